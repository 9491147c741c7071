/*
 * Screen for the payout entries. onCreate sets the layout and the title, then builds a
 * PayoutDetails on the content view and starts its fetch of bank accounts. The anonymous subclass
 * decides which adapters show bank and UPI entries, and passes this activity to each of them. The
 * two public show methods forward to that same PayoutDetails, so they work only after onCreate has
 * set it.
 */
package com.game.games.ui.wallet;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.game.games.R;
import com.game.games.ui.account.BankDataModel;
import com.game.games.ui.account.BankDetailAdapterNew;
import com.game.games.ui.account.PayoutDetails;
import com.game.games.ui.account.UpiDetailAdapterNew;

import java.util.List;

/**
 * The payout entries, opened from the wallet's withdrawal dialog.
 */
public class WithdrawFolderActivity extends AppCompatActivity {

    private PayoutDetails payoutDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_folder);
        setTitle("Payout Details");

        // The overrides supply BankDetailAdapterNew and UpiDetailAdapterNew, and both take the
        // same BankDataModel list type.
        payoutDetails = new PayoutDetails(WithdrawFolderActivity.this, findViewById(android.R.id.content)) {
            @Override
            protected RecyclerView.Adapter<?> bankAdapter(List<BankDataModel> bankdetaillist) {
                return new BankDetailAdapterNew(WithdrawFolderActivity.this, bankdetaillist, WithdrawFolderActivity.this);
            }

            @Override
            protected RecyclerView.Adapter<?> upiAdapter(List<BankDataModel> bankdetaillist) {
                return new UpiDetailAdapterNew(WithdrawFolderActivity.this, bankdetaillist, WithdrawFolderActivity.this);
            }
        };
        // Called only after the field is assigned, so the adapters and the show methods all reach
        // one instance.
        payoutDetails.fetch_all_bank_accounts();
    }

    /**
     * Forwards to the PayoutDetails built in onCreate; calling this before onCreate would reach a
     * null field.
     */
    public void showAlertDialogBank(String slug, String bankname, String accountnumber, String ifsc, String bankaddress) {
        payoutDetails.showAlertDialogBank(slug, bankname, accountnumber, ifsc, bankaddress);
    }

    public void showAlertDialogPay(String slug, String accountnumber, String accounttype) {
        payoutDetails.showAlertDialogPay(slug, accountnumber, accounttype);
    }
}
