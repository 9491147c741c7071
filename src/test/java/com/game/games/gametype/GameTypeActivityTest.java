package com.game.games.gametype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.game.games.AppTest;
import com.game.games.R;
import com.game.games.bid.DefaultBidActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GameTypeActivityTest extends AppTest {
    private final long now = System.currentTimeMillis() / 1000;

    private GameTypeActivity open(long openmili) {
        answer("fetch_all_game_types", "{\"status\":\"ok\",\"error\":false,\"data\":["
                + "{\"slug\":\"k-single\",\"gametype\":\"Single Digit\",\"fromtype\":\"single\",\"inputlength\":\"1\",\"image\":\"single.png\"},"
                + "{\"slug\":\"k-jodi\",\"gametype\":\"Jodi Digit\",\"fromtype\":\"jodi\",\"inputlength\":\"2\",\"image\":\"jodi.png\"}]}");
        answer("fetch_gamerule", "{\"status\":\"ok\",\"error\":false,\"rule\":\"Minimum bid 10 points.\"}");
        Intent intent = new Intent(app, GameTypeActivity.class).putExtra("slug", "kalyan").putExtra("gametitle", "Kalyan")
                .putExtra("type", "Main").putExtra("openmili", String.valueOf(openmili)).putExtra("closemili", String.valueOf(now + 7200));
        GameTypeActivity activity = Robolectric.buildActivity(GameTypeActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.gametype_rl);
        waitFor(() -> grid.getChildCount() == 2);
        return activity;
    }

    private Intent tap(GameTypeActivity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.gametype_rl);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return started(activity);
    }

    @Test
    public void showsTheMarketsTypesAndRules() {
        GameTypeActivity activity = open(now + 3600);
        assertEquals("kalyan", sent("fetch_all_game_types").get("gameslug").get(0));
        assertEquals("Main", sent("fetch_gamerule").get("gametype").get(0));
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Minimum bid 10 points."));
        assertTrue(texts(root).contains("Single Digit\nJodi Digit\n"));
        assertEquals("Kalyan", activity.getTitle().toString());
    }

    @Test
    public void afterOpenTimeJodiIsRefusedAndOtherTypesOpenTheBidScreen() {
        GameTypeActivity activity = open(now - 60);
        assertNull(tap(activity, 1));
        assertEquals("Bidding Time is Over Now.", toast());
        Intent intent = tap(activity, 0);
        assertEquals(DefaultBidActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("kalyan", intent.getStringExtra("primaryslug"));
        assertEquals("k-single", intent.getStringExtra("slug"));
        assertEquals("Single Digit", intent.getStringExtra("gametype"));
        assertEquals("1", intent.getStringExtra("inputlength"));
        assertEquals("Main", intent.getStringExtra("type"));
        assertEquals(String.valueOf(now - 60), intent.getStringExtra("openmili"));
        assertEquals(String.valueOf(now + 7200), intent.getStringExtra("closemili"));
    }

    @Test
    public void beforeOpenTimeJodiOpensTheBidScreen() {
        GameTypeActivity activity = open(now + 3600);
        assertEquals("k-jodi", tap(activity, 1).getStringExtra("slug"));
    }

    @Test
    public void jodiIsRefusedOnceOpenTimePassesWithTheScreenOpen() throws InterruptedException {
        GameTypeActivity activity = open(now + 2);
        Thread.sleep((now + 2) * 1000 - System.currentTimeMillis() + 100);
        assertNull(tap(activity, 1));
        assertEquals("Bidding Time is Over Now.", toast());
    }

    @Test
    public void loaderStaysUntilBothCallsAnswerEvenWithServerErrors() {
        held.add("fetch_gamerule");
        Intent intent = new Intent(app, GameTypeActivity.class).putExtra("slug", "kalyan").putExtra("type", "Main").putExtra("openmili", "0");
        GameTypeActivity activity = Robolectric.buildActivity(GameTypeActivity.class, intent).setup().get();
        View loader = activity.findViewById(R.id.loader);
        sent("fetch_all_game_types");
        idle();
        assertEquals(View.VISIBLE, loader.getVisibility());
        release();
        waitFor(() -> loader.getVisibility() == View.GONE);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
