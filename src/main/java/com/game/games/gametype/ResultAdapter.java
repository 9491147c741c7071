/*
 * Shows a list of results as rows, each row setting two text views from one entry's timeing and
 * result strings. Rows have no click handling, and the list is read directly for both binding and
 * the item count, so it must not be null.
 */
package com.game.games.gametype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.game.games.R;

import java.util.List;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.MyViewHolder>{

    Context context ;
    List<ResultDataModel> resultlist;

    /**
     * The list is stored as given; entries added to it later only appear after the adapter is
     * notified.
     */
    public ResultAdapter(Context context, List<ResultDataModel> resultlist) {
        this.context = context;
        this.resultlist = resultlist;
    }

    @Override
    public ResultAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.adapter_result, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ResultAdapter.MyViewHolder holder, int position) {

        // Strings are shown as received; TextView shows a null value as empty text.
        holder.time_tv.setText(resultlist.get(position).getTimeing());
        holder.result_tv.setText(resultlist.get(position).getResult());

    }

    @Override
    public int getItemCount() {
        return resultlist.size();
    }

    //------------ inner class --------------
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView time_tv;
        private TextView result_tv;

        public MyViewHolder(View view) {
            super(view);
            time_tv = view.findViewById(R.id.time_tv);
            result_tv = view.findViewById(R.id.result_tv);
        }
    }
}
