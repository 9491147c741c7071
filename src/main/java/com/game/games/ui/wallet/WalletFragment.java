/*
 * Shows the signed-in user's transactions for today in a list and lets them request a withdrawal
 * or make a deposit through one shared dialog. Both wallet actions go through send, which shows
 * the server status and, when there is no error, closes the dialog and reloads the list. A deposit
 * is a chain of steps: the amount is checked and stored in depositamount, the server returns an
 * order id, Razorpay checkout opens for that order, and onPaymentSuccess reports the payment id
 * back to the server. onCreateView must run first, because it sets up the service, the user
 * details and the views that every later step reads.
 */
package com.game.games.ui.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.game.games.R;
import com.game.games.api.APIClient;
import com.game.games.api.ApiInterface;
import com.game.games.api.StatusErrorModel;
import com.game.games.controller.SQLiteHandler;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONObject;

import java.util.Calendar;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
* {@link WalletFragment} shows two options
* 1. Deposit
* 2. Withdraw
* */
public class WalletFragment extends Fragment implements PaymentResultListener {
    /**
     * Tag for the Log.e call in startPayment.
     */
    private static final String TAG = "WalletFragment";
    /**
     * Argument keys: newInstance writes them and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Values passed to newInstance; they stay null when the fragment has no arguments.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Both dialog layouts are inflated once and swapped into the single alertDialog, so any text
     * typed into them is kept between openings.
     */
    private View alertViewWithdraw, alertViewDeposit;
    /**
     * One dialog serves both actions; the content view set last decides which form it shows.
     */
    private Dialog alertDialog;
    private Button withdrawalrequest_btn, depositamount_btn;
    private RecyclerView wallet_rv;
    private LinearLayout withdraw_ll, deposit_ll;
    private WalletAdapter walletAdapter;
    private EditText withdrawamount_et, depositamount_et;
    /**
     * Retrofit service built in onCreateView; every server call in this class goes through it.
     */
    private ApiInterface apiInterface;
    /**
     * Stored user details; this class reads the keys "userslug", "email" and "phone".
     */
    private HashMap<String, String> user;
    /**
     * Digits-only deposit amount in whole rupees, set just before the order request and read later
     * by startPayment and onPaymentSuccess, so a new deposit overwrites it.
     */
    private String depositamount;
    //for razor pay
    private Checkout checkout;
    public WalletFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment WalletFragment.
     */
    public static WalletFragment newInstance(String param1, String param2) {
        WalletFragment fragment = new WalletFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // The arguments Bundle is kept and restored with the fragment, which is why the values go
        // through arguments and not a constructor.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_wallet, container, false);

        // Preloads Razorpay checkout before the user taps deposit.
        Checkout.preload(getActivity());

        LayoutInflater dialogInflater = LayoutInflater.from(getContext());
        // Inflated with no parent because these views are attached later as the dialog's content.
        alertViewWithdraw = dialogInflater.inflate(R.layout.alert_withdrawal_request, null);
        alertViewDeposit = dialogInflater.inflate(R.layout.alert_deposit_amount, null);
        alertDialog = new Dialog(getContext());

        //remove the dialog title
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //set cancelable true, so that it can be cancelled from outside touch
        alertDialog.setCancelable(true);

        //set the custom dialog components - texts and button
        withdrawalrequest_btn = alertViewWithdraw.findViewById(R.id.withdrawalrequest_btn);
        // These three views are looked up in the dialog layouts, not in root, because they only
        // exist in the inflated alert views.
        depositamount_btn = alertViewDeposit.findViewById(R.id.depositamount_btn);
        withdrawamount_et = alertViewWithdraw.findViewById(R.id.withdrawamount_et);
        depositamount_et = alertViewDeposit.findViewById(R.id.depositamount_et);
        wallet_rv = root.findViewById(R.id.wallet_rv);
        withdraw_ll = root.findViewById(R.id.withdraw_ll);
        deposit_ll = root.findViewById(R.id.deposit_ll);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        wallet_rv.setLayoutManager(linearLayoutManager);
        // apiInterface and user must be set before the first fetch and before any click listener
        // can fire.
        apiInterface = APIClient.getInstance().create(ApiInterface.class);
        user = new SQLiteHandler(getContext()).getUserDetails();
        // Loads the list as soon as the view is built.
        fetch_user_transactions();
        withdraw_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAlertDialogWithdraw();
            }
        });
        deposit_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAlertDialogDeposit();
            }
        });

        withdrawalrequest_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejects only empty or all-space input, so "  " is refused while "50" is sent;
                // the text is sent as typed, without the trim.
                if (withdrawamount_et.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getContext(), "Please Enter Valid Amount", Toast.LENGTH_SHORT).show();
                } else {
                    send(apiInterface.add_new_withdraw_request("add_new_withdraw_request", "apptoken",
                            user.get("userslug"), withdrawamount_et.getText().toString()));
                }
            }
        });
        // Opens the payout details screen from inside the withdrawal dialog.
        alertViewWithdraw.findViewById(R.id.payoutdetails_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), WithdrawFolderActivity.class));
            }
        });
        depositamount_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // a whole number of rupees above 0
                String amount = depositamount_et.getText().toString();
                // The regex refuses "abc", "12.5" and "-5"; "0" passes the regex but parses to 0
                // and is refused, while "150" is accepted.
                if (!amount.matches("[0-9]+") || Integer.parseInt(amount) <= 0) {
                    Toast.makeText(getContext(), "Please Enter Valid Amount", Toast.LENGTH_SHORT).show();
                } else {
                    // Saved before the asynchronous order call because startPayment and
                    // onPaymentSuccess read the field later.
                    depositamount = amount;
                    generateorderidrazor();
                }
            }
        });

        return root;
    }

    private void fetch_user_transactions() {
        // Builds today's date without zero padding; Calendar.MONTH counts from zero, so the fifth
        // of March gives "5-3-" followed by the year.
        Calendar calendar = Calendar.getInstance();
        // d-M-yyyy, as DailyWinFragment sends dates
        String today = calendar.get(Calendar.DAY_OF_MONTH) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.YEAR);
        apiInterface.fetch_user_transactions("fetch_user_transactions", "apptoken", user.get("userslug"), today).enqueue(new Callback<TransactionModel>() {
            @Override
            public void onResponse(Call<TransactionModel> call, Response<TransactionModel> response) {
                TransactionModel result = response.body();
                // The adapter is replaced only when the body exists, error is false and data is
                // not null; otherwise the list keeps whatever it showed before.
                if (result != null && !result.getError() && result.getData() != null) {
                    // A new adapter is built on every load, including the reload after a
                    // successful request.
                    walletAdapter = new WalletAdapter(getContext(), result.getData());
                    wallet_rv.setAdapter(walletAdapter);
                }
            }

            @Override
            public void onFailure(Call<TransactionModel> call, Throwable t) {
                // getContext is checked because the fragment may be detached by the time the
                // callback runs.
                if (getContext() != null) Toast.makeText(getContext(), "Something went wrong. Please try again later..", Toast.LENGTH_SHORT).show();
                System.out.println("Transaction Fetch Failure " + t.getMessage());
            }
        });
    }

    private void generateorderidrazor() {
        // The amount goes to the server as the rupee string; the returned order id is what
        // checkout is opened with.
        apiInterface.generateorderidrazor("generateorderidrazor", "apptoken", depositamount).enqueue(new Callback<OrderIdModel>() {
            @Override
            public void onResponse(Call<OrderIdModel> call, Response<OrderIdModel> response) {
                OrderIdModel orderIdModel = response.body();
                // With an error the server's status is shown; an empty body does nothing at all.
                if (orderIdModel != null && !orderIdModel.getError()) {
                    startPayment(orderIdModel.getOrderid());
                } else if (orderIdModel != null) {
                    if (getContext() != null) Toast.makeText(getContext(), orderIdModel.getStatus(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OrderIdModel> call, Throwable t) {
                if (getContext() != null) Toast.makeText(getContext(), "Something went wrong. Please try again later..", Toast.LENGTH_SHORT).show();
                System.out.println("Order Id Failure " + t.getMessage());
            }
        });
    }

    /**
     * Shows the server's status; on success closes the dialog and reloads the transactions.
     */
    private void send(Call<StatusErrorModel> call) {
        // Shared by withdrawals and deposits, so both get the same toast, dismiss and reload
        // behaviour.
        call.enqueue(new Callback<StatusErrorModel>() {
            @Override
            public void onResponse(Call<StatusErrorModel> call, Response<StatusErrorModel> response) {
                StatusErrorModel statusErrorModel = response.body();
                if (statusErrorModel != null) {
                    if (getContext() != null) Toast.makeText(getContext(), statusErrorModel.getStatus(), Toast.LENGTH_SHORT).show();
                    // On an error the dialog stays open with its input, so the user can correct it
                    // and submit again.
                    if (!statusErrorModel.getError()) {
                        hideAlertDialog();
                        fetch_user_transactions();
                    }
                }
            }

            @Override
            public void onFailure(Call<StatusErrorModel> call, Throwable t) {
                if (getContext() != null) Toast.makeText(getContext(), "Something went wrong. Please try again later..", Toast.LENGTH_SHORT).show();
                System.out.println("Wallet Request Failure " + t.getMessage());
            }
        });
    }

    private void hideAlertDialog() {
        // Skips dismiss when the dialog is already closed, for example after an outside touch.
        if (alertDialog.isShowing())
            alertDialog.dismiss();
    }

    private void showAlertDialogWithdraw() {
        // Setting the content view replaces whichever form was shown before.
        alertDialog.setContentView(alertViewWithdraw);
        // Clears the window's default background so only the inflated layout is drawn.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    private void showAlertDialogDeposit() {
        alertDialog.setContentView(alertViewDeposit);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }


    /**
     * Opens Razorpay checkout for the given order; the result comes back through onPaymentSuccess
     * or onPaymentError.
     */
    public void startPayment(String orderId) {
        /*
          You need to pass current activity in order to let Razorpay create CheckoutActivity
         */

        checkout = new Checkout();


        checkout.setKeyID("YOUR_RAZORPAY_KEY_ID");

        checkout.setImage(R.drawable.rzp_logo);

        // Checkout needs the host activity to start its own screen.
        final FragmentActivity activity = getActivity();

        try {
            JSONObject options = new JSONObject();

            options.put("name", "Game");
            options.put("description", "For Games");
            options.put("image", R.drawable.rzp_logo);
            // Ties this payment to the order the server created.
            options.put("order_id", orderId);
            options.put("theme.color", "#528FF0");
            // With depositamount "150" the amount put next is 150 × 100 = 15000 paise.
            options.put("currency", "INR");
            // The amount is in currency subunits: rupees times 100 gives paise.
            options.put("amount", String.valueOf(Integer.parseInt(depositamount) * 100));//pass amount in currency subunits
            // Prefills the checkout form from the stored user details.
            options.put("prefill.email", user.get("email"));
            options.put("prefill.contact", user.get("phone"));

            // Opening checkout hands control to Razorpay; this method returns before the payment
            // ends.
            checkout.open(activity, options);

        } catch(Exception e) {
            // Any exception while building options or opening checkout is only logged, and the
            // user sees no message.
            Log.e(TAG, "Error in starting Razorpay Checkout", e);
        }
    }

    /**
     * The name of the function has to be
     * onPaymentSuccess
     */
    @SuppressWarnings("unused")
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        // The payment id is recorded as the deposit's reference.
        send(apiInterface.add_new_deposit("add_new_deposit", "apptoken", user.get("userslug"),
                depositamount, razorpayPaymentID, "Razorpay"));
    }

    /**
     * The name of the function has to be
     * onPaymentError
     */
    @SuppressWarnings("unused")
    @Override
    public void onPaymentError(int code, String response) {
        // First shows Razorpay's response text, then a generic failure message; depositamount is
        // left as it was.
        Toast.makeText(getContext(),response,Toast.LENGTH_SHORT).show();
        Toast.makeText(getContext(),"Transaction Failed",Toast.LENGTH_SHORT).show();
    }
}
