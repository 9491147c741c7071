/*
 * Builds a list of bids for one game type of one market and submits them in one request. onCreate
 * reads the market and type from the Intent extras, then fetch_userinfo loads the wallet balance.
 * add_bid checks each entry against the digit length, the remaining balance and the session clock,
 * appends it to BidAdapter's three parallel lists and lowers the local balance.
 * place_new_bid_new_format sends those lists with their total and closes the screen when the
 * server reports no error. The balance in the menu is this local figure, not re-read from the
 * server after each add.
 */
package com.game.games.bid;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.game.games.R;
import com.game.games.api.APIClient;
import com.game.games.api.ApiInterface;
import com.game.games.api.StatusErrorModel;
import com.game.games.controller.Methods;
import com.game.games.controller.SQLiteHandler;
import com.game.games.ui.account.ProfileInfoModel;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Collects bids (digit, session and points) for one game type of one market against the wallet
 * and submits them together. BidAdapter removes rows and gives their points back.
 */
public class DefaultBidActivity extends AppCompatActivity {

    /**
     * Balance as fetched by fetch_userinfo, minus the points of each row added; it is 0 until that
     * answer arrives, so add_bid refuses every bid before then.
     */
    float walletamount;
    /**
     * Set in onCreateOptionsMenu; the fetch callback may run before or after the menu exists,
     * hence its null check.
     */
    MenuItem menuItem;
    TextView totalpoints_tv;
    LinearLayout bidtableheading_ll;
    RecyclerView bid_rv;
    Button submit_btn;

    private ConstraintLayout loader;
    private TextInputEditText digit_et, points_et;
    private RadioButton open_rb;
    private ApiInterface apiInterface;
    private BidAdapter bidAdapter;
    /**
     * closemili and openmili are times in seconds, held as strings; add_bid multiplies them by
     * 1000 to compare them with the millisecond clock.
     */
    private String primaryslug, slug, userslug, closemili, openmili;
    /**
     * Exact number of characters the digit entry must have for this game type.
     */
    private int inputlength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_bid);

        primaryslug = getIntent().getStringExtra("primaryslug");
        slug = getIntent().getStringExtra("slug");
        // The extra must be a decimal integer string; a missing or non-numeric one makes parseInt
        // throw and onCreate fail.
        inputlength = Integer.parseInt(getIntent().getStringExtra("inputlength"));
        closemili = getIntent().getStringExtra("closemili");
        openmili = getIntent().getStringExtra("openmili");
        setTitle(getIntent().getStringExtra("gametype"));

        // The player's slug comes from the locally stored user row, not from the server.
        userslug = new SQLiteHandler(DefaultBidActivity.this).getUserDetails().get("userslug");
        apiInterface = APIClient.getInstance().create(ApiInterface.class);

        loader = findViewById(R.id.loader);
        digit_et = findViewById(R.id.digit_et);
        points_et = findViewById(R.id.points_et);
        open_rb = findViewById(R.id.open_rb);
        totalpoints_tv = findViewById(R.id.totalpoints_tv);
        bidtableheading_ll = findViewById(R.id.bidtableheading_ll);
        submit_btn = findViewById(R.id.submit_btn);
        bid_rv = findViewById(R.id.bid_rv);
        bid_rv.setLayoutManager(new LinearLayoutManager(DefaultBidActivity.this));
        // Starts with three empty lists kept index-aligned: row i is digit i, session i and points
        // i.
        bidAdapter = new BidAdapter(DefaultBidActivity.this, new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>(), DefaultBidActivity.this);
        bid_rv.setAdapter(bidAdapter);

        findViewById(R.id.add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_bid();
            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                place_new_bid_new_format();
            }
        });

        fetch_userinfo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Built from walletamount, which may still be 0 if the fetch has not returned;
        // fetch_userinfo retitles it when it does.
        menuItem = menu.add("₹ " + walletamount + " /-");
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    /**
     * Adds one row when the digit has the type's length, the points are above 0 and within the
     * wallet, and the session is still open (the clock rule of GameTypeAdapter).
     */
    private void add_bid() {
        String digit = digit_et.getText().toString();
        String points = points_et.getText().toString();
        // Any state other than the Open radio being checked counts as Close.
        String session = open_rb.isChecked() ? "Open" : "Close";
        // Close time passed blocks both sessions; open time passed blocks only Open. With openmili
        // 100 and closemili 200, at 150000 ms an Open bid is refused and a Close bid accepted;
        // from 200000 ms both are refused.
        long now = System.currentTimeMillis();

        if (digit.length() != inputlength) {
            Toast.makeText(DefaultBidActivity.this, "Please Enter a " + inputlength + " Digit Number", Toast.LENGTH_SHORT).show();
        } else if (points.isEmpty() || Float.parseFloat(points) <= 0 || Float.parseFloat(points) > walletamount) {
            Toast.makeText(DefaultBidActivity.this, "Please Enter Valid Points", Toast.LENGTH_SHORT).show();
        } else if (now - Long.parseLong(closemili) * 1000 >= 0
                || (session.equals("Open") && now - Long.parseLong(openmili) * 1000 >= 0)) {
            Toast.makeText(DefaultBidActivity.this, "Bidding Time is Over Now.", Toast.LENGTH_SHORT).show();
        } else {
            // All three lists grow together so their indexes stay aligned for the submit request.
            bidAdapter.get_digitarr().add(digit);
            bidAdapter.get_bidtypearr().add(session);
            bidAdapter.get_pointsarr().add(points);
            bidAdapter.notifyDataSetChanged();
            // The balance changes only locally here; nothing reaches the server until submit.
            walletamount = walletamount - Float.parseFloat(points);
            menuItem.setTitle("₹ " + walletamount + " /-");
            totalpoints_tv.setText("Total Points : " + bidAdapter.gettotalpoints());
            // The table, total and submit button appear with the first row.
            bidtableheading_ll.setVisibility(View.VISIBLE);
            bid_rv.setVisibility(View.VISIBLE);
            totalpoints_tv.setVisibility(View.VISIBLE);
            submit_btn.setVisibility(View.VISIBLE);
            // Inputs are cleared only on success, so a refused entry stays for correction.
            digit_et.setText("");
            points_et.setText("");
        }
    }

    private void fetch_userinfo() {
        loader.setVisibility(View.VISIBLE);
        // Touch stays disabled until one of the two callbacks re-enables it; each of them also
        // hides the loader.
        Methods.disabletouch(DefaultBidActivity.this);
        apiInterface.fetch_userinfo("fetch_userinfo", "apptoken", userslug).enqueue(new Callback<ProfileInfoModel>() {
            @Override
            public void onResponse(Call<ProfileInfoModel> call, Response<ProfileInfoModel> response) {
                ProfileInfoModel profileInfoModel = response.body();
                // A null body, as for an unsuccessful HTTP answer, or an error answer leaves the
                // balance at its previous value, which is 0 on first load.
                if (profileInfoModel != null && !profileInfoModel.getError()) {
                    walletamount = Float.parseFloat(profileInfoModel.getWallet());
                    if (menuItem != null) {
                        menuItem.setTitle("₹ " + walletamount + " /-");
                    }
                }
                loader.setVisibility(View.GONE);
                Methods.enabletouch(DefaultBidActivity.this);
            }

            @Override
            public void onFailure(Call<ProfileInfoModel> call, Throwable t) {
                Toast.makeText(DefaultBidActivity.this, "Something went wrong. Please try again later..", Toast.LENGTH_SHORT).show();
                System.out.println("Wallet Fetch Failure " + t.getMessage());
                loader.setVisibility(View.GONE);
                Methods.enabletouch(DefaultBidActivity.this);
            }
        });
    }

    private void place_new_bid_new_format() {
        loader.setVisibility(View.VISIBLE);
        Methods.disabletouch(DefaultBidActivity.this);
        // The three lists go in the aligned order built by add_bid, together with their total from
        // BidAdapter.
        apiInterface.place_new_bid_new_format("place_new_bid_new_format", "apptoken", primaryslug, slug, userslug,
                bidAdapter.gettotalpoints(), bidAdapter.get_bidtypearr(), bidAdapter.get_digitarr(), bidAdapter.get_pointsarr())
                .enqueue(new Callback<StatusErrorModel>() {
                    @Override
                    public void onResponse(Call<StatusErrorModel> call, Response<StatusErrorModel> response) {
                        StatusErrorModel statusErrorModel = response.body();
                        if (statusErrorModel != null) {
                            Toast.makeText(DefaultBidActivity.this, statusErrorModel.getStatus(), Toast.LENGTH_SHORT).show();
                            // Only an answer without error closes the screen; on an error the rows
                            // stay so the player can adjust and submit again.
                            if (!statusErrorModel.getError()) {
                                finish();
                            }
                        }
                        loader.setVisibility(View.GONE);
                        Methods.enabletouch(DefaultBidActivity.this);
                    }

                    @Override
                    public void onFailure(Call<StatusErrorModel> call, Throwable t) {
                        Toast.makeText(DefaultBidActivity.this, "Something went wrong. Please try again later..", Toast.LENGTH_SHORT).show();
                        System.out.println("Bid Failure " + t.getMessage());
                        loader.setVisibility(View.GONE);
                        Methods.enabletouch(DefaultBidActivity.this);
                    }
                });
    }
}
