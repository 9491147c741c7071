/*
 * Shows the same bank-account rows as the account-screen adapter, but sends edit taps to
 * WithdrawFolderActivity instead of AccountFragment. It reuses the adapter_bank_detail layout and
 * ids and shows only entries whose type is exactly "Bank Account". Every other entry becomes a
 * hidden 0x0 row but is still counted by getItemCount. The edit icon forwards the entry's slug,
 * bank name, account number, IFSC code and bank address to showAlertDialogBank.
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

public class BankDetailAdapterNew extends RecyclerView.Adapter<BankDetailAdapterNew.MyViewHolder> {
    Context context;
    List<BankDataModel> bankdetaillist;

    /**
     * Receives edit taps, so it must be non-null when an edit icon is clicked.
     */
    WithdrawFolderActivity withdrawFolderActivity;

    public BankDetailAdapterNew(Context ctx, List<BankDataModel> bankdetaillist, WithdrawFolderActivity withdrawFolderActivity)
    {
        this.context = ctx;
        this.bankdetaillist = bankdetaillist;
        this.withdrawFolderActivity = withdrawFolderActivity;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView bankname_tv, accountnumber_tv,ifsccode_tv,branch_tv;
        private ImageView bankedit_iv;
        private ConstraintLayout complete_cl;

        public MyViewHolder(View view) {
            super(view);
            bankname_tv = view.findViewById(R.id.bankname_tv);
            accountnumber_tv = view.findViewById(R.id.accountnumber_tv);
            ifsccode_tv = view.findViewById(R.id.ifsccode_tv);
            branch_tv = view.findViewById(R.id.branch_tv);
            bankedit_iv = view.findViewById(R.id.bankedit_iv);
            complete_cl = view.findViewById(R.id.complete_cl);
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No parent is passed, so the row's size comes only from the LayoutParams set in
        // onBindViewHolder.
        View view = li.inflate(R.layout.adapter_bank_detail, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {



        // Visibility and layout params are reset in both branches because recycled holders keep
        // the previous row's state. Without the visible branch, a holder once used for a hidden
        // entry would stay 0x0. getAccountType must be non-null.
        if(bankdetaillist.get(position).getAccountType().equals("Bank Account")) {

            holder.complete_cl.setVisibility(View.VISIBLE);
            holder.itemView.setVisibility(View.VISIBLE);

            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {

            holder.complete_cl.setVisibility(View.GONE);
            holder.itemView.setVisibility(View.GONE);
            // A zero-size row takes no space, so hidden entries leave no gap even though they keep
            // their positions.
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0,0));
        }


        holder.bankname_tv.setText(bankdetaillist.get(position).getBankname());
        holder.accountnumber_tv.setText(bankdetaillist.get(position).getAccountnumber());
        holder.ifsccode_tv.setText(bankdetaillist.get(position).getIfsccode());
        holder.branch_tv.setText(bankdetaillist.get(position).getBankaddress());

        holder.bankedit_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The argument order must match showAlertDialogBank's parameters: slug, bank name,
                // account number, IFSC code, address.
                withdrawFolderActivity.showAlertDialogBank(bankdetaillist.get(position).getSlug(),
                        bankdetaillist.get(position).getBankname(),
                        bankdetaillist.get(position).getAccountnumber(),
                        bankdetaillist.get(position).getIfsccode(),
                        bankdetaillist.get(position).getBankaddress());

            }
        });

    }

    @Override
    public int getItemCount() {
        return bankdetaillist.size();
    }

}
