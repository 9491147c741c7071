/*
 * Binds a list of TransactionDataModel to rows inflated from adapter_wallet, one row per list
 * entry. Each holder looks up its three TextViews once, and binding only sets their text. The
 * amount is shown after the rupee sign and a space, so an amount of 10 reads "₹ 10".
 */
package com.game.games.ui.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.game.games.R;

import java.util.List;

/**
 * One row per wallet transaction: date, remark and amount.
 */
public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.MyViewHolder> {
    /**
     * Both are set only in the constructor; the list must not be null, since getItemCount and
     * binding read it directly.
     */
    Context context;
    List<TransactionDataModel> transactionlist;

    public WalletAdapter(Context context, List<TransactionDataModel> transactionlist) {
        this.context = context;
        this.transactionlist = transactionlist;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView date_tv, remark_tv, amount_tv;

        public MyViewHolder(View view) {
            super(view);
            date_tv = view.findViewById(R.id.date_tv);
            remark_tv = view.findViewById(R.id.remark_tv);
            amount_tv = view.findViewById(R.id.amount_tv);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater comes from the stored context rather than from the parent's.
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.adapter_wallet, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.date_tv.setText(transactionlist.get(position).getDate());
        holder.remark_tv.setText(transactionlist.get(position).getRemark());
        // The amount string is shown as received from the server, with no number formatting.
        holder.amount_tv.setText("\u20b9 " + transactionlist.get(position).getAmount());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list, so changes to it show only after the adapter is
        // notified.
        return transactionlist.size();
    }
}
