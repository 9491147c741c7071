/*
 * Drives a one-screen account flow built from four stacked panels (login, register, forgot
 * password, OTP login), with one shown at a time under a shared title label. Button handlers check
 * the fields locally and only then call one of four request methods. Each request method shows the
 * loader, calls Methods.disabletouch, enqueues a Retrofit call and undoes both in each callback. A
 * successful login, registration or OTP login marks the session, stores the returned user in
 * SQLite and replaces this screen with the dashboard. A successful OTP request moves the user to
 * the OTP login panel.
 */
package com.game.games.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.game.games.DashboardActivity;
import com.game.games.R;
import com.game.games.api.APIClient;
import com.game.games.api.ApiInterface;
import com.game.games.api.StatusErrorModel;
import com.game.games.controller.Methods;
import com.game.games.controller.SQLiteHandler;
import com.game.games.controller.SessionManager;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    private SQLiteHandler sqLiteHandler;
    private SessionManager sessionManager;
    private ApiInterface apiInterface;

    /**
     * Overlay shown while a request is in flight; each request method makes it visible and each of
     * its callbacks hides it again.
     */
    private ConstraintLayout loader;

    /**
     * One animation instance shared by all four panels; it is attached to the login panel at start
     * and replayed on whichever panel a switch reveals.
     */
    private Animation topAnim;
    private TextView label, openregister_tv, openlogin_tv, forgotpassword_tv;
    private TextInputEditText
            username_et,
            password_et,
            rname_et,
            rphone_et,
            remail_et,
            rpassword_et,
            rreferralcode_et,
            rconfirmpassword_et,
            fpusername_et,
            otpusername_et,
            otp_et,
            otppassword_et;
    private TextInputLayout fpusername_til;
    /**
     * The four form panels; each switching handler hides the other three before showing the one it
     * opens.
     */
    private RelativeLayout login_rl, register_rl, forgotpassword_rl, otplogin_rl;
    private Button login_btn, register_btn, receiveotp_btn, otplogin_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        loader = findViewById(R.id.loader);

        // The API client, database helper and session are created before any listener is
        // registered, since every request callback uses them.
        apiInterface = APIClient.getInstance().create(ApiInterface.class);
        sqLiteHandler = new SQLiteHandler(LoginActivity.this);
        sessionManager = new SessionManager(getApplicationContext());


        topAnim = AnimationUtils.loadAnimation(this, R.anim.top_animation);

        username_et = findViewById(R.id.username_et);
        password_et = findViewById(R.id.password_et);
        rname_et = findViewById(R.id.rname_et);
        rphone_et = findViewById(R.id.rphone_et);
        remail_et = findViewById(R.id.remail_et);
        rpassword_et = findViewById(R.id.rpassword_et);
        rreferralcode_et = findViewById(R.id.rreferralcode_et);
        rconfirmpassword_et = findViewById(R.id.rconfirmpassword_et);
        fpusername_et = findViewById(R.id.fpusername_et);
        otpusername_et = findViewById(R.id.otpusername_et);
        otp_et = findViewById(R.id.otp_et);
        otppassword_et = findViewById(R.id.otppassword_et);

        fpusername_til = findViewById(R.id.fpusername_til);

        label = findViewById(R.id.label);
        openregister_tv = findViewById(R.id.openregister_tv);
        openlogin_tv = findViewById(R.id.openlogin_tv);
        forgotpassword_tv = findViewById(R.id.forgotpassword_tv);

        login_rl = findViewById(R.id.login_rl);
        register_rl = findViewById(R.id.register_rl);
        forgotpassword_rl = findViewById(R.id.forgotpassword_rl);
        otplogin_rl = findViewById(R.id.otplogin_rl);

        login_btn = findViewById(R.id.login_btn);
        register_btn = findViewById(R.id.register_btn);
        receiveotp_btn = findViewById(R.id.receiveotp_btn);
        otplogin_btn = findViewById(R.id.otplogin_btn);

        // setAnimation attaches the animation to the login panel, which is the one showing at
        // start; later switches use startAnimation to replay it at once.
        login_rl.setAnimation(topAnim);

        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked after trimming, but login_user sends the raw text, so " bob "
                // passes this check and is sent with its spaces.
                if (username_et.getText().toString().trim().isEmpty() ||
                        password_et.getText().toString().trim().isEmpty()) {
                    Toast.makeText(LoginActivity.this, "Please Enter Valid Credentials", Toast.LENGTH_SHORT).show();
                } else login_user();
            }
        });

        register_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone must be exactly 10 characters with no trimming, so a 9-digit number
                // fails and spaces count toward the length. The blank checks run before the
                // password comparison, so an empty form reports invalid values rather than a
                // mismatch.
                if (rname_et.getText().toString().trim().isEmpty() ||
                        rphone_et.getText().toString().length()!=10 ||
                        remail_et.getText().toString().trim().isEmpty() ||
                        rpassword_et.getText().toString().trim().isEmpty()) {
                    Toast.makeText(LoginActivity.this, "Please Enter Valid Values", Toast.LENGTH_SHORT).show();
                } else if (!rpassword_et.getText().toString().equals(rconfirmpassword_et.getText().toString())) {
                    Toast.makeText(LoginActivity.this, "Passwords Doesn't Match.", Toast.LENGTH_SHORT).show();
                } else register_user();
            }
        });

        otplogin_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three OTP fields must be non-blank; this username is typed separately from
                // the one entered when the code was requested.
                if (otpusername_et.getText().toString().trim().isEmpty() ||
                        otp_et.getText().toString().trim().isEmpty() ||
                        otppassword_et.getText().toString().trim().isEmpty()) {
                    Toast.makeText(LoginActivity.this, "Please Enter Valid Credentials", Toast.LENGTH_SHORT).show();
                } else login_user_with_otp();
            }
        });

        //Open Registration Form
        openregister_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each panel switch hides the keyboard, retitles the screen, hides the other three
                // panels and then reveals and animates the target one.
                Methods.hideKeyboard(LoginActivity.this);
                label.setText("Register");
                login_rl.setVisibility(View.GONE);
                forgotpassword_rl.setVisibility(View.GONE);
                otplogin_rl.setVisibility(View.GONE);
                register_rl.setVisibility(View.VISIBLE);
                register_rl.startAnimation(topAnim);
            }
        });

        //Back To Login Form
        openlogin_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Methods.hideKeyboard(LoginActivity.this);
                label.setText("Login");
                forgotpassword_rl.setVisibility(View.GONE);
                register_rl.setVisibility(View.GONE);
                otplogin_rl.setVisibility(View.GONE);
                login_rl.setVisibility(View.VISIBLE);
                login_rl.startAnimation(topAnim);
            }
        });

        //Open up Forgot Password Form
        forgotpassword_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Methods.hideKeyboard(LoginActivity.this);
                label.setText("Forgot Password");
                register_rl.setVisibility(View.GONE);
                login_rl.setVisibility(View.GONE);
                otplogin_rl.setVisibility(View.GONE);
                forgotpassword_rl.setVisibility(View.VISIBLE);
                forgotpassword_rl.startAnimation(topAnim);
            }
        });
        receiveotp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exact 10-character rule as the registration phone: "9876543210" passes,
                // while "987654321" is rejected without any request.
                if (fpusername_et.getText().toString().length()!=10){
                    Toast.makeText(LoginActivity.this, "Please Enter Valid Id", Toast.LENGTH_SHORT).show();
                } else {
                    receive_otp();
                }
            }
        });
    }

    /**
     * Signs in with the typed username and password and, on success, hands over to the dashboard.
     */
    private void login_user() {

        // Loader and touch blocking go up before the call and are released in both onResponse and
        // onFailure, so every outcome restores the screen.
        loader.setVisibility(View.VISIBLE);
        Methods.disabletouch(LoginActivity.this);
        // Field values are read at the moment of the call. The first argument names the operation,
        // and the second is the same fixed string in all four requests.
        apiInterface.login_user("login_user", "apptoken",
                        username_et.getText().toString(),
                        password_et.getText().toString())
                .enqueue(new Callback<LoginModel>() {
                    @Override
                    public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {

                        // body() is null for non-2xx responses, and a body without "error" has a
                        // null getError(); neither counts as success.
                        LoginModel loginModel = response.body();
                        // On success the session flag is set and the user stored before the
                        // dashboard starts. finish() removes this screen from the back stack, so
                        // Back from the dashboard does not return here.
                        if (loginModel != null && Boolean.FALSE.equals(loginModel.getError())) {
                            sessionManager.setLogin(true);
                            sqLiteHandler.addUser(loginModel.getUserslug(), loginModel.getPlayername(), loginModel.getPhone(), loginModel.getEmail(), loginModel.getReferralno());
                            startActivity(new Intent(LoginActivity.this, DashboardActivity.class));
                            finish();
                        } else
                            Toast.makeText(LoginActivity.this, loginModel != null ? loginModel.getStatus() : "Something went wrong. Please try again later..", Toast.LENGTH_SHORT).show();
                        // Runs on both branches, including after finish(), so the overlay and
                        // touch state are reset whatever the outcome.
                        loader.setVisibility(View.GONE);

                        Methods.enabletouch(LoginActivity.this);
                    }

                    @Override
                    public void onFailure(Call<LoginModel> call, Throwable t) {
                        Toast.makeText(LoginActivity.this, "Something went wrong. Please try again later..", Toast.LENGTH_SHORT).show();
                        System.out.println("Login Failure "+t.getMessage());
                        loader.setVisibility(View.GONE);
                        Methods.enabletouch(LoginActivity.this);
                    }
                });
    }

    /**
     * Registers a new account and, on success, signs the user straight in without a separate login
     * step.
     */
    private void register_user() {

        loader.setVisibility(View.VISIBLE);
        Methods.disabletouch(LoginActivity.this);
        // The referral code is sent as typed even when blank, since the register check does not
        // cover it.
        apiInterface.register_user("register_user", "apptoken",
                        rname_et.getText().toString(),
                        rphone_et.getText().toString(),
                        remail_et.getText().toString(),
                        rpassword_et.getText().toString(),
                        rreferralcode_et.getText().toString())
                .enqueue(new Callback<LoginModel>() {
                    @Override
                    public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {

                        LoginModel loginModel = response.body();
                        // Same success rule and hand-off as login_user: session flag, stored user,
                        // dashboard, then finish().
                        if (loginModel != null && Boolean.FALSE.equals(loginModel.getError())) {
                            sessionManager.setLogin(true);
                            sqLiteHandler.addUser(loginModel.getUserslug(), loginModel.getPlayername(), loginModel.getPhone(), loginModel.getEmail(), loginModel.getReferralno());
                            startActivity(new Intent(LoginActivity.this, DashboardActivity.class));
                            finish();
                        } else
                            Toast.makeText(LoginActivity.this, loginModel != null ? loginModel.getStatus() : "Something went wrong. Please try again later..", Toast.LENGTH_SHORT).show();

                        loader.setVisibility(View.GONE);
                        Methods.enabletouch(LoginActivity.this);
                    }

                    @Override
                    public void onFailure(Call<LoginModel> call, Throwable t) {
                        Toast.makeText(LoginActivity.this, "Something went wrong. Please try again later..", Toast.LENGTH_SHORT).show();
                        System.out.println("Register Failure "+t.getMessage());
                        loader.setVisibility(View.GONE);
                        Methods.enabletouch(LoginActivity.this);
                    }
                });
    }

    /**
     * Sends the username, the received code and the new password in one request; success logs the
     * user in exactly as a normal login does.
     */
    private void login_user_with_otp() {

        loader.setVisibility(View.VISIBLE);
        Methods.disabletouch(LoginActivity.this);
        apiInterface.login_user_with_otp("login_user_with_otp", "apptoken",
                        otpusername_et.getText().toString(),
                        otp_et.getText().toString(),
                        otppassword_et.getText().toString())
                .enqueue(new Callback<LoginModel>() {
                    @Override
                    public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {

                        LoginModel loginModel = response.body();
                        if (loginModel != null && Boolean.FALSE.equals(loginModel.getError())) {
                            sessionManager.setLogin(true);
                            sqLiteHandler.addUser(loginModel.getUserslug(), loginModel.getPlayername(), loginModel.getPhone(), loginModel.getEmail(), loginModel.getReferralno());
                            startActivity(new Intent(LoginActivity.this, DashboardActivity.class));
                            finish();
                        } else
                            Toast.makeText(LoginActivity.this, loginModel != null ? loginModel.getStatus() : "Something went wrong. Please try again later..", Toast.LENGTH_SHORT).show();
                        loader.setVisibility(View.GONE);

                        Methods.enabletouch(LoginActivity.this);
                    }

                    @Override
                    public void onFailure(Call<LoginModel> call, Throwable t) {
                        Toast.makeText(LoginActivity.this, "Something went wrong. Please try again later..", Toast.LENGTH_SHORT).show();
                        System.out.println("Login Failure "+t.getMessage());
                        loader.setVisibility(View.GONE);
                        Methods.enabletouch(LoginActivity.this);
                    }
                });
    }

    /**
     * Asks the server to send a code for the entered 10-character id; the reply decides whether
     * the OTP panel opens.
     */
    private void receive_otp() {

        loader.setVisibility(View.VISIBLE);
        Methods.disabletouch(LoginActivity.this);
        apiInterface.receive_otp("receive_otp", "apptoken",
                        fpusername_et.getText().toString())
                .enqueue(new Callback<StatusErrorModel>() {
                    @Override
                    public void onResponse(Call<StatusErrorModel> call, Response<StatusErrorModel> response) {

                        StatusErrorModel statusErrorModel = response.body();
                        // Only a confirmed send switches to the OTP panel, and the title is set to
                        // "Login" rather than a separate OTP title.
                        if (statusErrorModel != null && Boolean.FALSE.equals(statusErrorModel.getError())) {
                            Methods.hideKeyboard(LoginActivity.this);
                            label.setText("Login");
                            register_rl.setVisibility(View.GONE);
                            login_rl.setVisibility(View.GONE);
                            forgotpassword_rl.setVisibility(View.GONE);
                            otplogin_rl.setVisibility(View.VISIBLE);
                            otplogin_rl.startAnimation(topAnim);
                        }
                        // Unlike the other requests, the server's status message is shown on
                        // success as well as on failure.
                        Toast.makeText(LoginActivity.this, statusErrorModel != null ? statusErrorModel.getStatus() : "Something went wrong. Please try again later..", Toast.LENGTH_SHORT).show();
                        loader.setVisibility(View.GONE);

                        Methods.enabletouch(LoginActivity.this);
                    }

                    @Override
                    public void onFailure(Call<StatusErrorModel> call, Throwable t) {
                        Toast.makeText(LoginActivity.this, "Something went wrong. Please try again later..", Toast.LENGTH_SHORT).show();
                        System.out.println("Forgot Password Failure "+t.getMessage());
                        loader.setVisibility(View.GONE);
                        Methods.enabletouch(LoginActivity.this);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back from any secondary panel returns to the login panel instead of closing the
        // activity; only when the login panel is showing does the default Back behaviour run.
        if (register_rl.getVisibility() == View.VISIBLE || forgotpassword_rl.getVisibility() == View.VISIBLE || otplogin_rl.getVisibility() == View.VISIBLE) {
            Methods.hideKeyboard(LoginActivity.this);
            register_rl.setVisibility(View.GONE);
            forgotpassword_rl.setVisibility(View.GONE);
            otplogin_rl.setVisibility(View.GONE);
            login_rl.setVisibility(View.VISIBLE);
            label.setText("Login");
            login_rl.startAnimation(topAnim);
        } else {
            super.onBackPressed();
        }
    }
}
