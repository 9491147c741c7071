/*
 * Checks the dashboard's start-up and navigation. Without a session it hands over to login. With
 * one, it shows the home market list from a queued fetch_all_games answer and creates a
 * notification channel. Tests also tap market rows and switch screens through the navigation menu,
 * and logout must clear both the session and the stored user.
 */
package com.game.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.game.games.controller.SQLiteHandler;
import com.game.games.controller.SessionManager;
import com.game.games.gametype.GameTypeActivity;
import com.game.games.login.LoginActivity;
import com.game.games.news.NewsActivity;
import com.game.games.ui.account.AccountFragment;
import com.game.games.ui.connections.ConnectionsFragment;
import com.game.games.ui.dailywin.DailyWinFragment;
import com.game.games.ui.gamesplayed.GamesPlayedFragment;
import com.game.games.ui.gameswon.GamesWonFragment;
import com.game.games.ui.home.HomeFragment;
import com.game.games.ui.wallet.WalletFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DashboardActivityTest extends AppTest {
    /**
     * Two markets: Kalyan is Active and Milan is Closed, so only the first should open its game
     * types, carrying its slug, type, openmili and closemili.
     */
    static final String GAMES = "{\"status\":\"ok\",\"error\":false,\"data\":["
            + "{\"slug\":\"kalyan\",\"gametitle\":\"Kalyan\",\"opentime\":\"10:00\",\"closetime\":\"22:00\",\"livestatus\":\"Active\",\"result\":\"5-*\",\"type\":\"Main\",\"openmili\":\"100\",\"closemili\":\"200\"},"
            + "{\"slug\":\"milan\",\"gametitle\":\"Milan\",\"opentime\":\"13:00\",\"closetime\":\"15:00\",\"livestatus\":\"Closed\",\"result\":\"*-*\",\"type\":\"Main\",\"openmili\":\"1\",\"closemili\":\"2\"}]}";

    /**
     * Builds without logIn(), so each test chooses whether a session exists.
     */
    private DashboardActivity open() {
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    @Test
    public void loggedOutStartOpensLogin() {
        DashboardActivity activity = open();
        // With no session the dashboard finishes itself at once and starts LoginActivity.
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void loggedInStartShowsMarketsAndSubscribesToPush() {
        logIn();
        answer("fetch_all_games", GAMES);
        DashboardActivity activity = open();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Kalyan"));
        String shown = texts(root);
        assertTrue(shown.contains("Play Now"));
        // Row text in view order: title, result, open and close times, then the live status.
        assertTrue(shown.contains("Milan\n*-*\nOpen : 13:00\nClose : 15:00\nClosed"));
        // The push channel named DailyWin must exist after start-up.
        assertNotNull(activity.getSystemService(NotificationManager.class).getNotificationChannel("DailyWin"));
    }

    @Test
    public void tappingActiveMarketOpensItsGameTypesOnly() {
        logIn();
        answer("fetch_all_games", GAMES);
        DashboardActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.gamelist_rv);
        // Two attached children means both rows are bound and can take clicks.
        waitFor(() -> list.getChildCount() == 2);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping the Closed market starts no activity.
        assertNull(started(activity));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = started(activity);
        assertEquals(GameTypeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("kalyan", intent.getStringExtra("slug"));
        assertEquals("Main", intent.getStringExtra("type"));
        assertEquals("100", intent.getStringExtra("openmili"));
        assertEquals("200", intent.getStringExtra("closemili"));
    }

    @Test
    public void menuOpensEveryScreenAndLogsOut() {
        logIn();
        DashboardActivity activity = open();
        // items and screens are parallel arrays; the menu entry at each index must put the
        // fragment class at the same index into the container.
        int[] items = {R.id.nav_played, R.id.nav_won, R.id.nav_dailywin, R.id.nav_connections, R.id.nav_wallet, R.id.nav_account, R.id.nav_home};
        Class<?>[] screens = {GamesPlayedFragment.class, GamesWonFragment.class, DailyWinFragment.class, ConnectionsFragment.class, WalletFragment.class, AccountFragment.class, HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            assertTrue(shadowOf(activity).clickMenuItem(items[i]));
            idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            assertEquals(screens[i], shown.getClass());
        }
        // News opens its own activity instead of replacing the container fragment.
        shadowOf(activity).clickMenuItem(R.id.nav_news);
        assertEquals(NewsActivity.class.getName(), started(activity).getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.nav_logout);
        assertEquals(LoginActivity.class.getName(), started(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Logout clears both the session flag and the stored user row.
        assertFalse(new SessionManager(app).isLoggedIn());
        assertTrue(new SQLiteHandler(app).getUserDetails().isEmpty());
    }
}
