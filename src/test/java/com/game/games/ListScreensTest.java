/*
 * Covers the dashboard's list screens and the news screen against queued server answers. Each test
 * opens a screen, waits for the rows to appear in the visible text, and checks the form fields the
 * screen sent. Further tests cover search filtering, pull-to-refresh, picking a date and nested
 * connections. One test leaves every list screen while its call is still held, to show that late
 * failures keep the home screen in place.
 */
package com.game.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.game.games.api.APIClient;
import com.game.games.news.NewsActivity;
import com.game.games.ui.home.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import okhttp3.OkHttpClient;

public class ListScreensTest extends AppTest {
    /**
     * Two bids: a pending Open single digit on Kalyan and a settled Close jodi on Milan.
     */
    private static final String BIDS = "{\"status\":\"ok\",\"error\":false,\"data\":["
            + "{\"gametitle\":\"Kalyan\",\"gametype\":\"Single Digit\",\"bid_digit\":\"5\",\"bid_date\":\"12-12-2026\",\"bid_amount\":\"10\",\"type_ref\":\"Open\",\"result\":\"Result Pending\"},"
            + "{\"gametitle\":\"Milan\",\"gametype\":\"Jodi Digit\",\"bid_digit\":\"42\",\"bid_date\":\"11-12-2026\",\"bid_amount\":\"20\",\"type_ref\":\"Close\",\"result\":\"42\"}]}";

    private static RecyclerView.Adapter<?> adapter(View root, int id) {
        return ((RecyclerView) root.findViewById(id)).getAdapter();
    }

    @Test
    public void gamesPlayedListFilterAndRefresh() throws ReflectiveOperationException {
        // Queued twice: the first answer feeds the opening load and the second feeds the
        // pull-to-refresh.
        answer("fetch_all_user_bids", BIDS);
        answer("fetch_all_user_bids", BIDS);
        View root = openFromMenu(R.id.nav_played).getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Milan"));
        assertEquals("p1", sent("fetch_all_user_bids").get("userslug").get(0));
        // Row layout: title, type with the session in brackets, date, digit, result, then the
        // amount after the rupee sign.
        assertTrue(texts(root).contains("Kalyan\nSingle Digit (Open)\n12-12-2026\n5\nResult Pending\n₹ 10\n"));

        SearchView search = root.findViewById(R.id.filterdata_sv);
        // Only Milan's row matches jodi, although its type is written Jodi Digit; clearing the
        // query brings both rows back.
        search.setQuery("jodi", false);
        waitFor(() -> adapter(root, R.id.gamelist_rv).getItemCount() == 1);
        search.setQuery("", false);
        waitFor(() -> adapter(root, R.id.gamelist_rv).getItemCount() == 2);

        SwipeRefreshLayout swipe = root.findViewById(R.id.swipeContainer);
        // The refresh listener has no public getter, so the test reads SwipeRefreshLayout's
        // private mListener field and calls it the way a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is set first so that the wait below can see the screen turn the spinner off
        // after the second answer.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor(() -> count("fetch_all_user_bids") == 2 && !swipe.isRefreshing());
    }

    @Test
    public void gamesWonListShowsWinnings() {
        answer("fetch_all_winnings", BIDS);
        View root = openFromMenu(R.id.nav_won).getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Jodi Digit (Close)"));
        assertEquals("p1", sent("fetch_all_winnings").get("userslug").get(0));
    }

    @Test
    public void dailyResultsForTodayAndAPickedDate() {
        Calendar now = Calendar.getInstance();
        // Calendar months start at zero, hence the +1, and the day is not padded, so 5 November
        // 2026 gives 5-11-2026.
        String today = now.get(Calendar.DAY_OF_MONTH) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.YEAR);
        // Two answers: today's report first, then the report for the date picked below.
        answer("fetch_all_dailywins_report", "{\"status\":\"ok\",\"error\":false,\"data\":[{\"timeing\":\"Morning (09:00)\",\"result\":\"3\"}]}");
        answer("fetch_all_dailywins_report", "{\"status\":\"ok\",\"error\":false,\"data\":[{\"timeing\":\"Evening (23:30)\",\"result\":\"8\"}]}");
        View root = openFromMenu(R.id.nav_dailywin).getWindow().getDecorView();
        assertEquals(today, sent("fetch_all_dailywins_report").get("tarikh").get(0));
        waitFor(() -> texts(root).contains("Morning (09:00)\n3\n"));

        click(root, R.id.datebtn);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 10 is November in the picker's zero-based months, so the request must carry
        // 5-11-2026.
        picker.updateDate(2026, 10, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> texts(root).contains("Evening (23:30)\n8\n"));
        assertEquals("5-11-2026", sent("fetch_all_dailywins_report").get("tarikh").get(0));
        assertTrue(texts(root).contains("5-11-2026"));
        // The new report replaces the old rows instead of being added after them.
        assertFalse(texts(root).contains("Morning"));
    }

    @Test
    public void connectionsShowThreeLevels() {
        // Three nested levels, which the screen must list parent first, each as name, total bid
        // and commission.
        answer("fetch_all_connections", "{\"status\":\"ok\",\"error\":false,\"data\":[{\"playername\":\"Ravi\",\"level\":\"1\",\"totalbid\":\"100\",\"toalcommision\":\"5\",\"connection\":["
                + "{\"playername\":\"Meena\",\"level\":\"2\",\"totalbid\":\"50\",\"toalcommision\":\"1.5\",\"connection\":["
                + "{\"playername\":\"Kiran\",\"level\":\"3\",\"totalbid\":\"10\",\"toalcommision\":\"0.1\",\"connection\":[]}]}]}]}");
        View root = openFromMenu(R.id.nav_connections).getWindow().getDecorView();
        assertEquals("p1", sent("fetch_all_connections").get("playerslug").get(0));
        waitFor(() -> texts(root).contains("Ravi\n100\n5\nMeena\n50\n1.5\nKiran\n10\n0.1\n"));
    }

    @Test
    public void leavingListScreensBeforeTheirCallsFailShowsTheNextScreen() {
        String[] actions = {"fetch_all_user_bids", "fetch_all_winnings", "fetch_all_dailywins_report", "fetch_all_connections"};
        for (String action : actions) {
            // Each list action is held so that its request stays open, and is answered with text
            // that is not JSON, so releasing it ends the call in failure.
            held.add(action);
            answer(action, "not json");
        }
        DashboardActivity activity = openFromMenu(R.id.nav_played);
        // Walks through every other list screen to home while all four calls are still pending.
        for (int item : new int[]{R.id.nav_won, R.id.nav_dailywin, R.id.nav_connections, R.id.nav_home}) {
            shadowOf(activity).clickMenuItem(item);
            idle();
        }
        release();
        // every call has run its callback (posted to the main thread), so idle() delivers them
        waitFor(() -> ((OkHttpClient) APIClient.getInstance().callFactory()).dispatcher().runningCallsCount() == 0);
        idle();
        // The late failure callbacks must leave the home screen showing.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        // Exactly four requests: one per list screen opened, with none repeated.
        assertEquals(4, requests.stream().filter(form -> List.of(actions).contains(form.get("action").get(0))).count());
    }

    @Test
    public void newsListsItsItems() {
        answer("fetch_all_news", "{\"status\":\"ok\",\"error\":false,\"data\":[{\"slug\":\"n1\",\"createddate\":\"1-12-2026\",\"newsdesc\":\"Welcome\"},"
                + "{\"slug\":\"n2\",\"createddate\":\"10-12-2026\",\"newsdesc\":\"Deposits are instant\"}]}");
        // The news screen is opened without logging in.
        View root = Robolectric.buildActivity(NewsActivity.class).setup().get().getWindow().getDecorView();
        waitFor(() -> texts(root).contains("1-12-2026\nWelcome\n10-12-2026\nDeposits are instant\n"));
    }
}
