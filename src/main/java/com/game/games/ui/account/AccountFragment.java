/*
 * Fills the account screen from the server profile and lets the player save profile changes and a
 * new password, each after local field checks. Both saves go through PayoutDetails.send, which
 * shows the server's status and runs a follow-up only on success. After a profile save the
 * follow-up updates the stored user row; after a password change it clears the password fields.
 * The payout lists and their dialogs live in a PayoutDetails built over the same view with this
 * screen's row adapters. Those adapters receive this fragment, whose two public dialog methods
 * forward to PayoutDetails.
 */
package com.game.games.ui.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.game.games.R;
import com.game.games.api.APIClient;
import com.game.games.api.ApiInterface;
import com.game.games.controller.Methods;
import com.game.games.controller.SQLiteHandler;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The player's profile (shown and edited), password change, own referral code and payout entries.
 */
public class AccountFragment extends Fragment {

    private ConstraintLayout loader;
    private ApiInterface apiInterface;
    private SQLiteHandler sqLiteHandler;
    /**
     * Every request on this screen is keyed by this slug.
     */
    private String userslug;
    private TextInputEditText name_et, phone_et, email_et, oldpassword_et, newpassword_et, confirmpassword_et;
    /**
     * Owns the payout lists and dialogs and also sends this screen's own save requests.
     */
    private PayoutDetails payoutDetails;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        apiInterface = APIClient.getInstance().create(ApiInterface.class);
        sqLiteHandler = new SQLiteHandler(getContext());
        HashMap<String, String> user = sqLiteHandler.getUserDetails();
        // The slug and, a few lines down, the referral code both come from the locally stored user
        // row, not from the server.
        userslug = user.get("userslug");

        loader = view.findViewById(R.id.loader);
        name_et = view.findViewById(R.id.name_et);
        phone_et = view.findViewById(R.id.phone_et);
        email_et = view.findViewById(R.id.email_et);
        oldpassword_et = view.findViewById(R.id.oldpassword_et);
        newpassword_et = view.findViewById(R.id.newpassword_et);
        confirmpassword_et = view.findViewById(R.id.confirmpassword_et);
        ((TextView) view.findViewById(R.id.referralcode_tv)).setText("Your Referral Code : " + user.get("referralno"));

        // Phone must be exactly 10 characters, counted untrimmed; name and email need only be
        // non-blank after trimming.
        view.findViewById(R.id.update_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the registration form's checks
                if (name_et.getText().toString().trim().isEmpty() ||
                        phone_et.getText().toString().length() != 10 ||
                        email_et.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getContext(), "Please Enter Valid Values", Toast.LENGTH_SHORT).show();
                } else update_user_info();
            }
        });
        view.findViewById(R.id.changepassword_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Old and new passwords must be non-blank; the confirmation is compared untrimmed
                // and must match the new password exactly, spaces included.
                if (oldpassword_et.getText().toString().trim().isEmpty() ||
                        newpassword_et.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getContext(), "Please Enter Valid Values", Toast.LENGTH_SHORT).show();
                } else if (!newpassword_et.getText().toString().equals(confirmpassword_et.getText().toString())) {
                    Toast.makeText(getContext(), "Passwords Doesn't Match.", Toast.LENGTH_SHORT).show();
                } else change_password();
            }
        });

        // The anonymous subclass picks this screen's row adapters; both lists get the same full
        // entry list from fetch_all_bank_accounts.
        payoutDetails = new PayoutDetails(getActivity(), view) {
            @Override
            protected RecyclerView.Adapter<?> bankAdapter(List<BankDataModel> bankdetaillist) {
                return new BankDetailAdapter(getContext(), bankdetaillist, AccountFragment.this);
            }

            @Override
            protected RecyclerView.Adapter<?> upiAdapter(List<BankDataModel> bankdetaillist) {
                return new UpiDetailAdapter(getContext(), bankdetaillist, AccountFragment.this);
            }
        };
        // The profile and payout fetches run at once and share the loader view found in this
        // layout.
        fetch_userinfo();
        payoutDetails.fetch_all_bank_accounts();
        return view;
    }

    /**
     * Forwards to PayoutDetails; a non-empty slug edits that bank entry, an empty one adds.
     */
    public void showAlertDialogBank(String slug, String bankname, String accountnumber, String ifsc, String bankaddress) {
        payoutDetails.showAlertDialogBank(slug, bankname, accountnumber, ifsc, bankaddress);
    }

    /**
     * Forwards to PayoutDetails, which preselects the spinner entry equal to accounttype.
     */
    public void showAlertDialogPay(String slug, String accountnumber, String accounttype) {
        payoutDetails.showAlertDialogPay(slug, accountnumber, accounttype);
    }

    private void fetch_userinfo() {
        loader.setVisibility(View.VISIBLE);
        Methods.disabletouch(getActivity());
        apiInterface.fetch_userinfo("fetch_userinfo", "apptoken", userslug).enqueue(new Callback<ProfileInfoModel>() {
            @Override
            public void onResponse(Call<ProfileInfoModel> call, Response<ProfileInfoModel> response) {
                ProfileInfoModel profileInfoModel = response.body();
                // Fields are filled only from a non-null, error-free answer; otherwise they keep
                // what they held.
                if (profileInfoModel != null && !profileInfoModel.getError()) {
                    name_et.setText(profileInfoModel.getPlayername());
                    phone_et.setText(profileInfoModel.getPhone());
                    email_et.setText(profileInfoModel.getEmail());
                }
                loader.setVisibility(View.GONE);
                Methods.enabletouch(getActivity());
            }

            @Override
            public void onFailure(Call<ProfileInfoModel> call, Throwable t) {
                // The context check covers a callback that arrives after the fragment has been
                // detached.
                if (getContext() != null) Toast.makeText(getContext(), "Something went wrong. Please try again later..", Toast.LENGTH_SHORT).show();
                System.out.println("Profile Fetch Failure " + t.getMessage());
                loader.setVisibility(View.GONE);
                Methods.enabletouch(getActivity());
            }
        });
    }

    private void update_user_info() {
        // Values are captured before sending, so the local row is updated with exactly what the
        // server accepted, even if the fields change meanwhile.
        final String playername = name_et.getText().toString();
        final String phone = phone_et.getText().toString();
        final String email = email_et.getText().toString();
        payoutDetails.send(apiInterface.update_user_info("update_user_info", "apptoken", userslug, playername, phone, email),
                new Runnable() {
                    @Override
                    public void run() {
                        sqLiteHandler.updateUser(playername, phone, email, userslug);
                    }
                });
    }

    private void change_password() {
        // The password fields are cleared only after the server reports success; on an error they
        // keep their contents.
        payoutDetails.send(apiInterface.change_password("change_password", "apptoken", userslug,
                oldpassword_et.getText().toString(), newpassword_et.getText().toString()), new Runnable() {
            @Override
            public void run() {
                oldpassword_et.setText("");
                newpassword_et.setText("");
                confirmpassword_et.setText("");
            }
        });
    }
}
