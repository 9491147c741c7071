package com.game.games.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.game.games.AppTest;
import com.game.games.DashboardActivity;
import com.game.games.R;
import com.game.games.controller.SQLiteHandler;
import com.game.games.controller.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivityTest extends AppTest {
    private static final String PLAYER = "{\"status\":\"Welcome\",\"error\":false,\"userslug\":\"p7\",\"playername\":\"Ravi\","
            + "\"phone\":\"9000000001\",\"email\":\"ravi@example.com\",\"referralno\":\"GM1007\",\"createdon\":\"2026-12-01 10:00\"}";

    private LoginActivity activity;
    private View root;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        root = activity.getWindow().getDecorView();
    }

    private void assertLoggedInAsRavi() {
        waitFor(activity::isFinishing);
        assertEquals(DashboardActivity.class.getName(), started(activity).getComponent().getClassName());
        assertTrue(new SessionManager(app).isLoggedIn());
        HashMap<String, String> user = new SQLiteHandler(app).getUserDetails();
        assertEquals("p7", user.get("userslug"));
        assertEquals("ravi@example.com", user.get("email"));
        assertEquals("GM1007", user.get("referralno"));
    }

    private void fillRegistration(String confirmPassword) {
        type(root, R.id.rname_et, "Ravi");
        type(root, R.id.rphone_et, "9000000001");
        type(root, R.id.remail_et, "ravi@example.com");
        type(root, R.id.rpassword_et, "secret");
        type(root, R.id.rconfirmpassword_et, confirmPassword);
    }

    private boolean shown(int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void logsInWithIdAndPassword() {
        answer("login_user", PLAYER);
        type(root, R.id.username_et, "9000000001");
        type(root, R.id.password_et, "secret");
        click(root, R.id.login_btn);
        Map<String, List<String>> form = sent("login_user");
        assertEquals(List.of("9000000001"), form.get("userid"));
        assertEquals(List.of("secret"), form.get("password"));
        assertLoggedInAsRavi();
    }

    @Test
    public void registersWithReferralCode() {
        answer("register_user", PLAYER);
        click(root, R.id.openregister_tv);
        assertTrue(shown(R.id.register_rl));
        assertFalse(shown(R.id.login_rl));
        fillRegistration("secret");
        type(root, R.id.rreferralcode_et, "GM1001");
        click(root, R.id.register_btn);
        Map<String, List<String>> form = sent("register_user");
        assertEquals(List.of("Ravi"), form.get("playername"));
        assertEquals(List.of("GM1001"), form.get("referralno"));
        assertLoggedInAsRavi();
    }

    @Test
    public void forgotPasswordSendsOtpThenLogsInWithIt() {
        answer("receive_otp", "{\"status\":\"OTP sent\",\"error\":false}");
        answer("login_user_with_otp", PLAYER);
        click(root, R.id.forgotpassword_tv);
        assertTrue(shown(R.id.forgotpassword_rl));
        type(root, R.id.fpusername_et, "9000000001");
        click(root, R.id.receiveotp_btn);
        assertEquals(List.of("9000000001"), sent("receive_otp").get("phone"));
        waitFor(() -> shown(R.id.otplogin_rl));
        assertFalse(shown(R.id.forgotpassword_rl));
        assertEquals("OTP sent", toast());
        type(root, R.id.otpusername_et, "9000000001");
        type(root, R.id.otp_et, "123456");
        type(root, R.id.otppassword_et, "fresh");
        click(root, R.id.otplogin_btn);
        Map<String, List<String>> form = sent("login_user_with_otp");
        assertEquals(List.of("123456"), form.get("otp"));
        assertEquals(List.of("fresh"), form.get("password"));
        assertLoggedInAsRavi();
    }

    @Test
    public void serverErrorShowsItsStatusAndLeavesSessionUnflagged() {
        answer("login_user", "{\"status\":\"Invalid id or password\",\"error\":true}");
        type(root, R.id.username_et, "9000000001");
        type(root, R.id.password_et, "wrong");
        click(root, R.id.login_btn);
        waitFor(() -> "Invalid id or password".equals(toast()));
        assertFalse(activity.isFinishing());
        assertFalse(new SessionManager(app).isLoggedIn());
    }

    /** Taps the button and waits until its call has answered and the loader is gone. */
    private void tapAndWait(int button, String action) {
        int before = count(action);
        click(root, button);
        View loader = root.findViewById(R.id.loader);
        waitFor(() -> count(action) > before && loader.getVisibility() == View.GONE);
    }

    @Test
    public void serverFailuresAndAnswersWithoutErrorFlagLeaveTheFormsUsable() {
        String failed = "Something went wrong. Please try again later..";
        answer("login_user", "{\"status\":\"Try later\"}");
        type(root, R.id.username_et, "9000000001");
        type(root, R.id.password_et, "secret");
        tapAndWait(R.id.login_btn, "login_user");
        assertEquals("Try later", toast());
        // no answer queued: the server says 404
        tapAndWait(R.id.login_btn, "login_user");
        assertEquals(failed, toast());
        assertFalse(new SessionManager(app).isLoggedIn());

        click(root, R.id.openregister_tv);
        fillRegistration("secret");
        tapAndWait(R.id.register_btn, "register_user");
        assertEquals(failed, toast());

        click(root, R.id.forgotpassword_tv);
        type(root, R.id.fpusername_et, "9000000001");
        tapAndWait(R.id.receiveotp_btn, "receive_otp");
        assertEquals(failed, toast());
        assertTrue(shown(R.id.forgotpassword_rl));
        answer("receive_otp", "{\"status\":\"OTP sent\",\"error\":false}");
        tapAndWait(R.id.receiveotp_btn, "receive_otp");
        type(root, R.id.otpusername_et, "9000000001");
        type(root, R.id.otp_et, "123456");
        type(root, R.id.otppassword_et, "fresh");
        tapAndWait(R.id.otplogin_btn, "login_user_with_otp");
        assertEquals(failed, toast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void invalidFormsSendNothing() {
        type(root, R.id.username_et, "  ");
        type(root, R.id.password_et, "secret");
        click(root, R.id.login_btn);
        assertEquals("Please Enter Valid Credentials", toast());

        click(root, R.id.openregister_tv);
        fillRegistration("other");
        click(root, R.id.register_btn);
        assertEquals("Passwords Doesn't Match.", toast());
        idle();
        assertTrue(requests.isEmpty());
    }

    @Test
    public void backFromSecondaryFormReturnsToLogin() {
        click(root, R.id.forgotpassword_tv);
        assertEquals("Forgot Password", ((TextView) root.findViewById(R.id.label)).getText().toString());
        activity.onBackPressed();
        assertTrue(shown(R.id.login_rl));
        assertFalse(shown(R.id.forgotpassword_rl));
        assertEquals("Login", ((TextView) root.findViewById(R.id.label)).getText().toString());
        assertFalse(activity.isFinishing());
        click(root, R.id.openregister_tv);
        click(root, R.id.openlogin_tv);
        assertTrue(shown(R.id.login_rl));
        assertFalse(shown(R.id.register_rl));
        assertNull(started(activity));
    }
}
