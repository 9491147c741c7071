/*
 * Routes the player on launch: without a stored login it opens LoginActivity and finishes.
 * Otherwise it shows the dashboard layout, calls Methods.fcmfunction with the app name, and fills
 * one container with the fragment picked from the options menu. SessionManager and SQLiteHandler
 * hold the login state and the local user rows, and logout clears both before returning to login.
 * Razorpay's payment callbacks arrive here and are passed on only when WalletFragment is the
 * fragment in the container.
 */
package com.game.games;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.game.games.api.APIClient;
import com.game.games.controller.Methods;
import com.game.games.controller.SQLiteHandler;
import com.game.games.controller.SessionManager;
import com.game.games.login.LoginActivity;
import com.game.games.news.NewsActivity;
import com.game.games.ui.account.AccountFragment;
import com.game.games.ui.connections.ConnectionsFragment;
import com.game.games.ui.dailywin.DailyWinFragment;
import com.game.games.ui.gamesplayed.GamesPlayedFragment;
import com.game.games.ui.gameswon.GamesWonFragment;
import com.game.games.ui.home.HomeFragment;
import com.game.games.ui.wallet.WalletFragment;
import com.razorpay.PaymentResultListener;

/**
 * The launcher: a logged-out player is sent to LoginActivity; a logged-in one sees one fragment
 * at a time, chosen from the options menu, starting with the home list.
 */
public class DashboardActivity extends AppCompatActivity implements PaymentResultListener {

    /**
     * Built first in onCreate, before the login check, so it exists on every path; logout calls
     * it.
     */
    private SessionManager sessionManager;
    /**
     * Created only once the login check passes; logout uses it to delete the stored user rows.
     */
    private SQLiteHandler sqLiteHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(getApplicationContext());
        // The return after openLogin keeps the layout and home fragment from being set up for an
        // activity that is already finishing.
        if (!sessionManager.isLoggedIn()) {
            openLogin();
            return;
        }
        setContentView(R.layout.activity_dashboard);
        sqLiteHandler = new SQLiteHandler(DashboardActivity.this);
        Methods.fcmfunction(DashboardActivity.this, APIClient.app_name);
        // On recreation the fragment manager restores whatever fragment was in the container, so
        // home is added only on a fresh start.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment(), "Home");
        }
    }

    private void openLogin() {
        startActivity(new Intent(DashboardActivity.this, LoginActivity.class));
        finish();
    }

    /**
     * The replace is not added to the back stack, so Back leaves the activity instead of stepping
     * to the previous fragment; the title follows the fragment shown.
     */
    private void showFragment(Fragment fragment, CharSequence title) {
        setTitle(title);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            showFragment(new HomeFragment(), item.getTitle());
        } else if (id == R.id.nav_played) {
            showFragment(new GamesPlayedFragment(), item.getTitle());
        } else if (id == R.id.nav_won) {
            showFragment(new GamesWonFragment(), item.getTitle());
        } else if (id == R.id.nav_dailywin) {
            showFragment(new DailyWinFragment(), item.getTitle());
        } else if (id == R.id.nav_connections) {
            showFragment(new ConnectionsFragment(), item.getTitle());
        } else if (id == R.id.nav_wallet) {
            showFragment(new WalletFragment(), item.getTitle());
        } else if (id == R.id.nav_account) {
            showFragment(new AccountFragment(), item.getTitle());
        } else if (id == R.id.nav_news) {
            // News opens as its own activity without finishing this one, so Back returns to the
            // dashboard.
            startActivity(new Intent(DashboardActivity.this, NewsActivity.class));
        } else if (id == R.id.nav_logout) {
            // Order matters: the session is cleared and the stored user rows are deleted before
            // login opens and this activity finishes, so the next launch starts logged out.
            sessionManager.logoutUser();
            sqLiteHandler.deleteUsers();
            openLogin();
        } else {
            // Ids not in this menu fall through to the default handling; every branch above
            // reports the item as handled.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    // Razorpay reports the checkout result to the Activity that opened it; the wallet shown handles it.
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        if (walletShown() != null) {
            walletShown().onPaymentSuccess(razorpayPaymentID);
        }
    }

    @Override
    public void onPaymentError(int code, String response) {
        if (walletShown() != null) {
            walletShown().onPaymentError(code, response);
        }
    }

    /**
     * Null when the container holds any other fragment or none, in which case both payment
     * callbacks drop the result.
     */
    private WalletFragment walletShown() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        return fragment instanceof WalletFragment ? (WalletFragment) fragment : null;
    }
}
