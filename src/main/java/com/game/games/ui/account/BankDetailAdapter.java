/*
 * Lists saved payout entries whose type is exactly "Bank Account" in adapter_bank_detail rows and
 * sends edit requests back to AccountFragment. Every entry in bankdetaillist still takes a
 * position. onBindViewHolder shows the matching entries and collapses all others to hidden 0x0
 * rows, so the list can hold mixed account types. Tapping a row's edit icon passes that entry's
 * slug and bank fields to AccountFragment.showAlertDialogBank.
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

public class BankDetailAdapter extends RecyclerView.Adapter<BankDetailAdapter.MyViewHolder> {
    Context context;
    List<BankDataModel> bankdetaillist;
    /**
     * Receives edit taps, so it must be non-null before any edit icon is clicked.
     */
    AccountFragment accountFragment;

    public BankDetailAdapter(Context context, List<BankDataModel> bankdetaillist, AccountFragment accountFragment) {
        this.context = context;
        this.bankdetaillist = bankdetaillist;
        this.accountFragment = accountFragment;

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
        View view = li.inflate(R.layout.adapter_bank_detail, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {



        // This is an exact, case-sensitive match, and getAccountType must not return null. Both
        // branches set visibility and layout params because holders are recycled; otherwise a row
        // once collapsed to 0x0 would stay collapsed when reused for a bank entry. Example: types
        // [Bank Account, UPI, Bank Account] give 3 items, and the middle one has zero size.
        if(bankdetaillist.get(position).getAccountType().equals("Bank Account")) {

            holder.complete_cl.setVisibility(View.VISIBLE);
            holder.itemView.setVisibility(View.VISIBLE);

            // These explicit params are needed because the row was inflated with no parent, so it
            // has no size from its XML root.
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {

            holder.complete_cl.setVisibility(View.GONE);
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0,0));
        }


        holder.bankname_tv.setText(bankdetaillist.get(position).getBankname());
        holder.accountnumber_tv.setText(bankdetaillist.get(position).getAccountnumber());
        holder.ifsccode_tv.setText(bankdetaillist.get(position).getIfsccode());
        // The branch field shows the bank address.
        holder.branch_tv.setText(bankdetaillist.get(position).getBankaddress());

        holder.bankedit_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The fields are read from the list when the icon is tapped, in the order slug,
                // name, number, IFSC code, address.
                accountFragment.showAlertDialogBank(bankdetaillist.get(position).getSlug(),bankdetaillist.get(position).getBankname(),bankdetaillist.get(position).getAccountnumber(),bankdetaillist.get(position).getIfsccode(),bankdetaillist.get(position).getBankaddress());

            }
        });

    }

    @Override
    public int getItemCount() {
        return bankdetaillist.size();
    }

}
