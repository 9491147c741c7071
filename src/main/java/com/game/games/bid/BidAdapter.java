/*
 * Shows a list of pending bids in a RecyclerView and lets the user remove rows before pressing the
 * owning activity's submit button. Rows come from three parallel lists (digit, bid type and
 * points) that share indices and are held by reference, so the adapter and DefaultBidActivity see
 * the same data. Deleting a row refunds its points to the activity's wallet amount, refreshes the
 * total and hides the bid table once the list is empty.
 */
package com.game.games.bid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.game.games.R;

import java.util.ArrayList;
import java.util.List;

public class BidAdapter extends RecyclerView.Adapter<BidAdapter.MyViewHolder> {

    private Context context;

    /**
     * All three lists must stay the same length: getItemCount uses digitarr alone, so a shorter
     * bid type or points list would throw IndexOutOfBoundsException during binding.
     */
    private ArrayList<String> digitarr, bidtypearr, pointsarr;

    /**
     * The adapter writes straight into this activity's fields and views, so those members must be
     * set up before any row can be deleted.
     */
    private DefaultBidActivity defaultBidActivity;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView srno_tv, digit_tv, bidtype_tv, points_tv;
        private ImageView delete_iv;

        public MyViewHolder(View view) {
            super(view);
            digit_tv = view.findViewById(R.id.digit_tv);
            bidtype_tv = view.findViewById(R.id.bidtype_tv);
            points_tv = view.findViewById(R.id.points_tv);
            delete_iv = view.findViewById(R.id.delete_iv);
        }
    }


    public BidAdapter(Context context, ArrayList<String> digitarr, ArrayList<String> bidtypearr, ArrayList<String> pointsarr, DefaultBidActivity defaultBidActivity) {
        this.context = context;
        this.digitarr = digitarr;
        this.bidtypearr = bidtypearr;
        this.pointsarr = pointsarr;
        this.defaultBidActivity = defaultBidActivity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = layoutInflater.inflate(R.layout.adapter_bids, null);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Row i reads index i of all three lists, which is why every add or remove has to touch
        // them together.
        holder.digit_tv.setText(digitarr.get(position));
        holder.bidtype_tv.setText(bidtypearr.get(position));
        holder.points_tv.setText(pointsarr.get(position));


        holder.delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the row's place now, not at bind: earlier removals shift it
                int position = holder.getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                // refund the removed bid's points to the wallet
                defaultBidActivity.walletamount = defaultBidActivity.walletamount + Float.parseFloat(pointsarr.get(position));
                // A wallet of 100.0 with a removed row of "25" becomes 125.0, shown as ₹ 125.0 /-;
                // parseFloat throws on a non-numeric points string.
                defaultBidActivity.menuItem.setTitle("₹ " + defaultBidActivity.walletamount + " /-");
                // The same index is removed from each list to keep them aligned.
                digitarr.remove(position);
                bidtypearr.remove(position);
                pointsarr.remove(position);
                defaultBidActivity.totalpoints_tv.setText("Total Points : " + gettotalpoints());
                // Rebinds every row and re-attaches each listener; the listener itself reads its
                // position from the holder at click time.
                notifyDataSetChanged();

                // Once the last row is gone, the heading, list, submit button and total are hidden
                // together.
                if (digitarr.size() < 1) {

                    defaultBidActivity.bidtableheading_ll.setVisibility(View.GONE);
                    defaultBidActivity.bid_rv.setVisibility(View.GONE);
                    defaultBidActivity.submit_btn.setVisibility(View.GONE);
                    defaultBidActivity.totalpoints_tv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return digitarr.size();
    }


    /**
     * Sums the points as floats, so ["10","20.5"] gives "30.5" and an empty list gives "0.0"; a
     * non-numeric entry throws NumberFormatException.
     */
    String gettotalpoints()
    {
        float tp = 0;
        for(int i=0;i<pointsarr.size();i++)
        {
            tp+=Float.parseFloat(pointsarr.get(i));
        }

        return String.valueOf(tp);
    }

   /**
    * Returns the live list, not a copy, so the caller sees later deletions and any change it makes
    * shows up here.
    */
   List<String> get_digitarr()
    {
        return digitarr;
    }

    List<String> get_bidtypearr()
    {
        return bidtypearr;
    }

    List<String> get_pointsarr()
    {
        return pointsarr;
    }
}
