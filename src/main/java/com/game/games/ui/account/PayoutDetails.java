/*
 * Fetches the player's payout entries and hands the same list to a bank adapter and a UPI adapter,
 * both supplied by each subclass. It also opens dialogs to add or edit entries. Dialog saves go
 * through save, which uses send and, on success, closes the dialog and calls
 * fetch_all_bank_accounts again so both lists are rebuilt from the server. AccountFragment also
 * uses send for its own profile and password requests. The view passed in must contain the loader,
 * both lists and both add buttons.
 */
package com.game.games.ui.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.game.games.R;
import com.game.games.api.APIClient;
import com.game.games.api.ApiInterface;
import com.game.games.api.StatusErrorModel;
import com.game.games.controller.Methods;
import com.game.games.controller.SQLiteHandler;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The player's payout entries as the account screen and the withdraw screen both show them: a
 * bank list and a UPI list over the same rows (view_payout_lists), the add controls, and the two
 * dialogs that add or edit an entry. Each screen supplies its own row adapters.
 */
public abstract class PayoutDetails {

    /**
     * Used for dialogs, toasts and touch blocking, and as the lists' layout context.
     */
    private final Activity activity;
    private final ConstraintLayout loader;
    private final RecyclerView bank_rv, upi_rv;
    private final ApiInterface apiInterface;
    /**
     * Read once from the local user row; the fetch and add requests are keyed by it, while edits
     * use the entry's own slug.
     */
    private final String userslug;

    /**
     * Finds every view in the given layout up front, so a layout lacking the list or add-button
     * ids makes this constructor throw on the null view.
     */
    public PayoutDetails(Activity activity, View view) {
        this.activity = activity;
        loader = view.findViewById(R.id.loader);
        bank_rv = view.findViewById(R.id.bank_rv);
        upi_rv = view.findViewById(R.id.upi_rv);
        bank_rv.setLayoutManager(new LinearLayoutManager(activity));
        upi_rv.setLayoutManager(new LinearLayoutManager(activity));
        apiInterface = APIClient.getInstance().create(ApiInterface.class);
        userslug = new SQLiteHandler(activity).getUserDetails().get("userslug");

        view.findViewById(R.id.addbank_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty values open the dialog blank, and the empty slug marks the save as an add.
                showAlertDialogBank("", "", "", "", "");
            }
        });
        view.findViewById(R.id.addupi_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty accounttype matches no spinner entry, so the dialog opens on the first
                // UPI app.
                showAlertDialogPay("", "", "");
            }
        });
    }

    /**
     * Called with the full entry list on each successful fetch; the returned adapter replaces the
     * previous one.
     */
    protected abstract RecyclerView.Adapter<?> bankAdapter(List<BankDataModel> bankdetaillist);

    protected abstract RecyclerView.Adapter<?> upiAdapter(List<BankDataModel> bankdetaillist);

    public void fetch_all_bank_accounts() {
        loader.setVisibility(View.VISIBLE);
        Methods.disabletouch(activity);
        apiInterface.fetch_all_bank_accounts("fetch_all_bank_accounts", "apptoken", userslug).enqueue(new Callback<BankModel>() {
            @Override
            public void onResponse(Call<BankModel> call, Response<BankModel> response) {
                BankModel bankModel = response.body();
                // On a null body, an error answer or a null list, both lists keep their current
                // adapters.
                if (bankModel != null && !bankModel.getError() && bankModel.getData() != null) {
                    // Both adapters get the same list; which rows each displays is left to the
                    // adapter.
                    bank_rv.setAdapter(bankAdapter(bankModel.getData()));
                    upi_rv.setAdapter(upiAdapter(bankModel.getData()));
                }
                loader.setVisibility(View.GONE);
                Methods.enabletouch(activity);
            }

            @Override
            public void onFailure(Call<BankModel> call, Throwable t) {
                Toast.makeText(activity, "Something went wrong. Please try again later..", Toast.LENGTH_SHORT).show();
                System.out.println("Bank Fetch Failure " + t.getMessage());
                loader.setVisibility(View.GONE);
                Methods.enabletouch(activity);
            }
        });
    }

    /**
     * Cancelable, so tapping outside or pressing Back closes it and drops the typed values without
     * any request.
     */
    private Dialog showDialog(int layout) {
        Dialog alertDialog = new Dialog(activity);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setCancelable(true);
        alertDialog.setContentView(layout);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Edits the bank entry with this slug, or adds one for the player when the slug is empty.
     */
    public void showAlertDialogBank(final String slug, String bankname, String accountnumber, String ifsc, String bankaddress) {
        final Dialog alertDialog = showDialog(R.layout.alert_bank_details);
        final EditText bankname_et = alertDialog.findViewById(R.id.bankname_et);
        final EditText accountno_et = alertDialog.findViewById(R.id.accountno_et);
        final EditText ifsc_et = alertDialog.findViewById(R.id.ifsc_et);
        final EditText bankaddress_et = alertDialog.findViewById(R.id.bankaddress_et);
        bankname_et.setText(bankname);
        accountno_et.setText(accountnumber);
        ifsc_et.setText(ifsc);
        bankaddress_et.setText(bankaddress);

        alertDialog.findViewById(R.id.savebank_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four fields must be non-blank after trimming, but the values sent are the
                // untrimmed text.
                if (bankname_et.getText().toString().trim().isEmpty() ||
                        accountno_et.getText().toString().trim().isEmpty() ||
                        ifsc_et.getText().toString().trim().isEmpty() ||
                        bankaddress_et.getText().toString().trim().isEmpty()) {
                    Toast.makeText(activity, "Please Enter Valid Values", Toast.LENGTH_SHORT).show();
                } else if (slug.isEmpty()) {
                    // Arguments follow the interface's order, IFSC, account number, bank name,
                    // address, which differs from this method's parameter order.
                    save(apiInterface.add_new_bank_info("add_new_bank_info", "apptoken", userslug,
                            ifsc_et.getText().toString(), accountno_et.getText().toString(),
                            bankname_et.getText().toString(), bankaddress_et.getText().toString()), alertDialog);
                } else {
                    save(apiInterface.update_bank_info("update_bank_info", "apptoken", slug,
                            ifsc_et.getText().toString(), accountno_et.getText().toString(),
                            bankname_et.getText().toString(), bankaddress_et.getText().toString()), alertDialog);
                }
            }
        });
    }

    /**
     * Saves the player's entry for the chosen UPI app; the server replaces an entry of that app.
     */
    public void showAlertDialogPay(String slug, String accountnumber, String accounttype) {
        final Dialog alertDialog = showDialog(R.layout.alert_upi_details);
        final Spinner upitype_sp = alertDialog.findViewById(R.id.upitype_sp);
        final EditText upistring_et = alertDialog.findViewById(R.id.upistring_et);
        // getPosition gives -1 for a type not among the spinner's entries, and Math.max turns that
        // into the first entry.
        int position = ((ArrayAdapter<CharSequence>) upitype_sp.getAdapter()).getPosition(accounttype);
        upitype_sp.setSelection(Math.max(position, 0));
        upistring_et.setText(accountnumber);

        alertDialog.findViewById(R.id.saveupi_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (upistring_et.getText().toString().trim().isEmpty()) {
                    Toast.makeText(activity, "Please Enter Valid Values", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the player's slug and the selected app name identify the entry; no
                    // entry slug is sent.
                    save(apiInterface.add_upi_details("add_upi_details", "apptoken", userslug,
                            upitype_sp.getSelectedItem().toString(), upistring_et.getText().toString()), alertDialog);
                }
            }
        });
    }

    /**
     * Sends a request that answers status and error, shows the status, and runs onSuccess when
     * the server reports no error.
     */
    void send(Call<StatusErrorModel> call, final Runnable onSuccess) {
        // Touch is blocked while the request is in flight; both callbacks restore it and hide the
        // loader.
        loader.setVisibility(View.VISIBLE);
        Methods.disabletouch(activity);
        call.enqueue(new Callback<StatusErrorModel>() {
            @Override
            public void onResponse(Call<StatusErrorModel> call, Response<StatusErrorModel> response) {
                // The loader is hidden before the body is checked, so onSuccess runs with the
                // screen already usable again.
                loader.setVisibility(View.GONE);
                Methods.enabletouch(activity);
                StatusErrorModel statusErrorModel = response.body();
                // A null body, as for an unsuccessful HTTP answer, shows nothing and skips
                // onSuccess.
                if (statusErrorModel != null) {
                    Toast.makeText(activity, statusErrorModel.getStatus(), Toast.LENGTH_SHORT).show();
                    if (!statusErrorModel.getError()) {
                        onSuccess.run();
                    }
                }
            }

            @Override
            public void onFailure(Call<StatusErrorModel> call, Throwable t) {
                Toast.makeText(activity, "Something went wrong. Please try again later..", Toast.LENGTH_SHORT).show();
                System.out.println("Request Failure " + t.getMessage());
                loader.setVisibility(View.GONE);
                Methods.enabletouch(activity);
            }
        });
    }

    /**
     * Saves an entry from a dialog: on success the dialog closes and the lists reload.
     */
    private void save(Call<StatusErrorModel> call, final Dialog alertDialog) {
        // The dialog is dismissed first, then the reload shows the loader again until the fresh
        // list arrives.
        send(call, new Runnable() {
            @Override
            public void run() {
                alertDialog.dismiss();
                fetch_all_bank_accounts();
            }
        });
    }
}
