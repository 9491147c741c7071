package com.game.games.ui.wallet;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.game.games.R;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONObject;

/*
* {@link WalletFragment} shows two options
* 1. Deposit
* 2. Withdraw
* */
public class WalletFragment extends Fragment implements PaymentResultListener {
    private static final String TAG = "WalletFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private View alertViewWithdraw, alertViewDeposit;
    private Dialog alertDialog;
    private Button withdrawalrequest_btn, depositamount_btn;
    private RecyclerView wallet_rv;
    private LinearLayout withdraw_ll, deposit_ll;
    private WalletAdapter walletAdapter;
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
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

        // Checkout is warmed up here so the first startPayment call opens faster; it needs a
        // non-null activity, which holds while the view is being created.
        Checkout.preload(getActivity());

        LayoutInflater inflater1 = LayoutInflater.from(getContext());
        // Both dialog layouts are inflated once with no parent and reused, so one Dialog can
        // switch between them through setContentView without inflating again.
        alertViewWithdraw = inflater1.inflate(R.layout.alert_withdrawal_request, null);
        alertViewDeposit = inflater1.inflate(R.layout.alert_deposit_amount, null);
        // A single Dialog serves both withdraw and deposit; whichever show method ran last decides
        // which layout is on screen.
        alertDialog = new Dialog(getContext());

        //remove the dialog title
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //set cancelable true, so that it can be cancelled from outside touch
        alertDialog.setCancelable(true);

        //set the custom dialog components - texts and button
        withdrawalrequest_btn = alertViewWithdraw.findViewById(R.id.withdrawalrequest_btn);
        depositamount_btn = alertViewDeposit.findViewById(R.id.depositamount_btn);
        wallet_rv = root.findViewById(R.id.wallet_rv);
        withdraw_ll = root.findViewById(R.id.withdraw_ll);
        deposit_ll = root.findViewById(R.id.deposit_ll);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        wallet_rv.setLayoutManager(linearLayoutManager);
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
                // This only shows a toast and closes the dialog; no request leaves this class.
                Toast.makeText(getContext(), "Requested Successfully", Toast.LENGTH_SHORT).show();
                hideAlertDialog();
            }
        });
        depositamount_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order id passed here is fixed, so every deposit opens checkout with the same
                // order_id.
                startPayment("123456");
            }
        });

        return root;
    }

    private void hideAlertDialog() {
        // dismiss is skipped when the dialog is not showing, so the payment callbacks can call
        // this even after the user has closed it.
        if (alertDialog.isShowing())
            alertDialog.dismiss();
    }

    private void showAlertDialogWithdraw() {
        alertDialog.setContentView(alertViewWithdraw);
        // The window exists only after setContentView, so the transparent background is set after
        // the content and before show.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    private void showAlertDialogDeposit() {
        alertDialog.setContentView(alertViewDeposit);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }


    public void startPayment(String orderId) {
        /*
          You need to pass current activity in order to let Razorpay create CheckoutActivity
         */

        checkout = new Checkout();


        // Checkout is rebuilt on every call, so the key and image must be set again each time
        // before open.
        checkout.setKeyID("YOUR_RAZORPAY_KEY_ID");

        checkout.setImage(R.drawable.rzp_logo);

        final FragmentActivity activity = getActivity();

        try {
            JSONObject options = new JSONObject();

            options.put("name", "Game");
            options.put("description", "For Games");
            options.put("image", R.drawable.rzp_logo);
            options.put("order_id", orderId);
            options.put("theme.color", "#528FF0");
            options.put("currency", "INR");
            // The amount is in currency subunits, so "100" with INR means 1 rupee, i.e. 100 paise.
            options.put("amount", "100");//pass amount in currency subunits
            options.put("prefill.email", "user@mail.example");
            options.put("prefill.contact","5550100000");

            // Checkout needs the current activity to start its own screen; if the fragment is
            // detached this is null and the failure lands in the catch below.
            checkout.open(activity, options);

        } catch(Exception e) {
            // Any failure building options or opening checkout is only logged; the user sees no
            // message and the dialog stays open.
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
        // Payment success closes whichever dialog is open and shows a toast; the payment id is not
        // stored.
        Toast.makeText(getContext(),"Deposited Successfully",Toast.LENGTH_SHORT).show();
        hideAlertDialog();
    }

    /**
     * The name of the function has to be
     * onPaymentError
     */
    @SuppressWarnings("unused")
    @Override
    public void onPaymentError(int code, String response) {
        // On failure the dialog stays open so the user can retry; the gateway response is shown
        // first, then a generic message.
        Toast.makeText(getContext(),response,Toast.LENGTH_SHORT).show();
        Toast.makeText(getContext(),"Transaction Failed",Toast.LENGTH_SHORT).show();
    }
}
