/*
 * Drives the single-digit bid screen with a wallet of 100 and an open time set relative to the
 * current second. Bids are added through the digit, points and session controls, and each add must
 * lower the shown wallet and raise the total. Deleting a bid gives its points back. Submitting
 * sends every bid as a repeated form key. The screen refuses wrong-length digits, points above the
 * wallet and Open bids after open time, and keeps the bids when the server refuses.
 */
package com.game.games.bid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.game.games.AppTest;
import com.game.games.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

public class DefaultBidActivityTest extends AppTest {
    /**
     * Seconds since the epoch; openmili and closemili are built from it, and close always falls
     * two hours away.
     */
    private final long now = System.currentTimeMillis() / 1000;
    private DefaultBidActivity activity;
    private View root;

    private void open(long openmili) {
        logIn();
        // The wallet of 100 is the ceiling that points are checked against.
        answer("fetch_userinfo", "{\"status\":\"ok\",\"error\":false,\"wallet\":\"100\"}");
        Intent intent = new Intent(app, DefaultBidActivity.class).putExtra("primaryslug", "kalyan").putExtra("slug", "k-single")
                .putExtra("gametype", "Single Digit").putExtra("fromtype", "single").putExtra("inputlength", "1").putExtra("type", "Main")
                .putExtra("openmili", String.valueOf(openmili)).putExtra("closemili", String.valueOf(now + 7200));
        activity = Robolectric.buildActivity(DefaultBidActivity.class, intent).setup().get();
        root = activity.getWindow().getDecorView();
        // The menu item exists only once the options menu is created, so both must be ready before
        // its title is read.
        waitFor(() -> activity.walletamount == 100f && activity.menuItem != null);
        assertEquals("₹ 100.0 /-", activity.menuItem.getTitle().toString());
        assertEquals("p1", sent("fetch_userinfo").get("userslug").get(0));
    }

    private void add(String digit, String points, int session) {
        type(root, R.id.digit_et, digit);
        type(root, R.id.points_et, points);
        // The session radio is picked before add is tapped.
        click(root, session);
        click(root, R.id.add_btn);
    }

    private void addTwo() {
        add("5", "10", R.id.open_rb);
        add("7", "20", R.id.close_rb);
        assertEquals(2, activity.bid_rv.getAdapter().getItemCount());
        // 10 + 20 points give the 30.0 total, and the shown wallet falls from 100 to 70.
        assertEquals("Total Points : 30.0", activity.totalpoints_tv.getText().toString());
        assertEquals("₹ 70.0 /-", activity.menuItem.getTitle().toString());
    }

    @Test
    public void addsBidsAndSubmitsThem() {
        open(now + 3600);
        addTwo();
        answer("place_new_bid_new_format", OK);
        click(root, R.id.submit_btn);
        Map<String, List<String>> form = sent("place_new_bid_new_format");
        assertEquals(List.of("kalyan"), form.get("gameslug"));
        assertEquals(List.of("k-single"), form.get("gametype"));
        assertEquals(List.of("p1"), form.get("playerslug"));
        assertEquals(List.of("30.0"), form.get("totalpoints"));
        // Repeated form keys keep the bids in the order they were added.
        assertEquals(List.of("Open", "Close"), form.get("bidtype[]"));
        assertEquals(List.of("5", "7"), form.get("digit[]"));
        assertEquals(List.of("10", "20"), form.get("points[]"));
        waitFor(activity::isFinishing);
        // The status text of the OK reply is shown as a toast.
        assertEquals("Done", toast());
    }

    @Test
    public void removingABidGivesItsPointsBack() {
        open(now + 3600);
        addTwo();
        idle();
        View secondDelete = activity.bid_rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_iv);
        // Deleting the 10-point bid returns its points: the wallet goes from 70 to 80 and the
        // total from 30 to 20.
        activity.bid_rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_iv).performClick();
        // tapped again before the list is laid out anew: its old place is gone, so nothing happens
        secondDelete.performClick();
        assertEquals(80f, activity.walletamount, 0.001);
        assertEquals("₹ 80.0 /-", activity.menuItem.getTitle().toString());
        assertEquals("Total Points : 20.0", activity.totalpoints_tv.getText().toString());
        // A layout pass lets the remaining bid take position 0.
        idle();
        activity.bid_rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_iv).performClick();
        // With no bids left, both the submit button and the table heading are hidden.
        assertEquals(View.GONE, activity.submit_btn.getVisibility());
        assertEquals(View.GONE, activity.bidtableheading_ll.getVisibility());
    }

    @Test
    public void refusesWrongDigitLengthPointsAboveWalletAndOpenAfterOpenTime() {
        // Open time was a minute ago, so only Close session bids may be placed.
        open(now - 60);
        // Two digits where inputlength is 1.
        add("55", "10", R.id.close_rb);
        assertEquals("Please Enter a 1 Digit Number", toast());
        // 150 points exceed the wallet of 100.
        add("5", "150", R.id.close_rb);
        assertEquals("Please Enter Valid Points", toast());
        add("5", "10", R.id.open_rb);
        assertEquals("Bidding Time is Over Now.", toast());
        // None of the refused attempts reached the list.
        assertEquals(0, activity.bid_rv.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.submit_btn.getVisibility());
        add("5", "10", R.id.close_rb);
        assertEquals(1, activity.bid_rv.getAdapter().getItemCount());
    }

    @Test
    public void serverErrorKeepsTheBids() {
        open(now + 3600);
        addTwo();
        answer("place_new_bid_new_format", FAILED);
        click(root, R.id.submit_btn);
        // The status text of FAILED arrives as a toast; the screen then stays open and keeps both
        // bids for another try.
        waitFor(() -> "Refused".equals(toast()));
        assertFalse(activity.isFinishing());
        assertEquals(2, activity.bid_rv.getAdapter().getItemCount());
        assertTrue(activity.submit_btn.isShown());
    }
}
