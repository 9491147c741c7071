/*
 * Shows the non-bank payout entries in adapter_upi_detail rows on the withdraw screen and forwards
 * edit taps to WithdrawFolderActivity.showAlertDialogPay. It mirrors the account-screen UPI
 * adapter. Entries whose type is exactly "Bank Account" stay in the count but are collapsed to
 * hidden 0x0 rows. Each visible row shows the account type and account number joined by " - ".
 */
package com.game.games.ui.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.game.games.R;
import com.game.games.ui.wallet.WithdrawFolderActivity;

import java.util.List;

public class UpiDetailAdapterNew extends RecyclerView.Adapter<UpiDetailAdapterNew.MyViewHolder> {
    Context context;
    List<BankDataModel> bankdetaillist;
    /**
     * Receives edit taps, so it must be non-null before an edit icon is clicked.
     */
    WithdrawFolderActivity withdrawFolderActivity;


    public UpiDetailAdapterNew(Context ctx, List<BankDataModel> bankdetaillist, WithdrawFolderActivity withdrawFolderActivity)
    {
        this.context = ctx;
        this.bankdetaillist = bankdetaillist;
        this.withdrawFolderActivity = withdrawFolderActivity;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView gpay_tv;
        private ImageView payedit_iv;
        private ConstraintLayout complete_cl;

        public MyViewHolder(View view) {
            super(view);
            gpay_tv = view.findViewById(R.id.gpay_tv);
            payedit_iv = view.findViewById(R.id.payedit_iv);
            complete_cl = view.findViewById(R.id.complete_cl);
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the row's width and height come only from the LayoutParams
        // set during binding.
        View view = li.inflate(R.layout.adapter_upi_detail, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // getAccountType must be non-null. Recycled holders carry the previous entry's visibility
        // and size, so both branches set them again.
        if(!bankdetaillist.get(position).getAccountType().equals("Bank Account")) {

            holder.complete_cl.setVisibility(View.VISIBLE);
            holder.itemView.setVisibility(View.VISIBLE);

            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {

            holder.complete_cl.setVisibility(View.GONE);
            holder.itemView.setVisibility(View.GONE);
            // Zero size keeps hidden entries from leaving a gap between visible rows.
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0,0));
        }
        // With type "Wallet" and number "98765" this reads "Wallet - 98765".
        holder.gpay_tv.setText(bankdetaillist.get(position).getAccountType() + " - " +  bankdetaillist.get(position).getAccountnumber());

        holder.payedit_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The arguments go as slug, account number, account type, the order
                // showAlertDialogPay expects.
                withdrawFolderActivity.showAlertDialogPay(bankdetaillist.get(position).getSlug(),bankdetaillist.get(position).getAccountnumber(),bankdetaillist.get(position).getAccountType());

            }
        });

    }

    @Override
    public int getItemCount() {
        return bankdetaillist.size();
    }

}
