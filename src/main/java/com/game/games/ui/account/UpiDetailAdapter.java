/*
 * Lists every saved payout entry whose type is not exactly "Bank Account", the inverse of the bank
 * adapter's test, and sends edit taps to AccountFragment.showAlertDialogPay. Entries that don't
 * match are collapsed to hidden 0x0 rows but still counted. Each visible row shows one line made
 * from the account type and the account number.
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

import java.util.List;

public class UpiDetailAdapter extends RecyclerView.Adapter<UpiDetailAdapter.MyViewHolder> {
    Context context;
    List<BankDataModel> bankdetaillist;
    AccountFragment accountFragment;


    public UpiDetailAdapter(Context context, List<BankDataModel> bankdetaillist, AccountFragment accountFragment) {
        this.context = context;
        this.bankdetaillist = bankdetaillist;
        this.accountFragment = accountFragment;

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
        View view = li.inflate(R.layout.adapter_upi_detail, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // Because the test is negated, any other type is shown here, including a differently cased
        // "bank account". Both branches reset visibility and size because a recycled holder would
        // otherwise keep the collapsed or expanded state of an earlier entry.
        if(!bankdetaillist.get(position).getAccountType().equals("Bank Account")) {

            holder.complete_cl.setVisibility(View.VISIBLE);
            holder.itemView.setVisibility(View.VISIBLE);

            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {

            holder.complete_cl.setVisibility(View.GONE);
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0,0));
        }
        // Example: type "Wallet" and number "98765" display as "Wallet - 98765". A null part would
        // appear as the text "null" through string concatenation.
        holder.gpay_tv.setText(bankdetaillist.get(position).getAccountType() + " - " +  bankdetaillist.get(position).getAccountnumber());

        holder.payedit_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes slug, number and type in that order. No bank name, IFSC code or address
                // is sent for these entries.
                accountFragment.showAlertDialogPay(bankdetaillist.get(position).getSlug(),bankdetaillist.get(position).getAccountnumber(),bankdetaillist.get(position).getAccountType());

            }
        });

    }

    @Override
    public int getItemCount() {
        return bankdetaillist.size();
    }

}
