/*
 * Renders a tree of connection records in a RecyclerView, one row per ConnectionDataModel. Each
 * row's level string picks which of three name/bid/commission column sets is visible. Rows at
 * level 1 and 2 build a fresh ConnectionAdapter over their own child list and attach it to the
 * row's inner RecyclerView, so the tree is drawn by nesting adapters. Level 3 rows get no inner
 * adapter, which ends the nesting there. The context passed in is reused for inflation and for
 * every nested adapter and layout manager.
 */
package com.game.games.ui.connections;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.game.games.R;

import java.util.List;

public class ConnectionAdapter extends RecyclerView.Adapter<ConnectionAdapter.MyViewHolder> {
    /**
     * Shared by this adapter and handed unchanged to every child adapter it creates.
     */
    Context context;
    /**
     * The items to show; this may be null, which getItemCount treats as an empty list.
     */
    List<ConnectionDataModel> conndatalist;

    public ConnectionAdapter(Context context, List<ConnectionDataModel> conndatalist) {
        this.context = context;
        this.conndatalist = conndatalist;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The row is inflated through the stored context rather than the parent's, so the layout
        // comes from the context given to the constructor.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.adapter_connections, null);
        return new ConnectionAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Level is compared as a string, so the value must be exactly "1", "2" or "3". Any other
        // value leaves the holder's visibility and text as they were last set. Calling equals on
        // it requires getLevel() to be non-null.
        if(conndatalist.get(position).getLevel().equals("1"))
        {
            // One column set is shown per row, and the other two are set to GONE so they take no
            // space. This also clears what a previously bound row showed in them.
            holder.name1.setVisibility(View.VISIBLE);
            holder.bidd1.setVisibility(View.VISIBLE);
            holder.comm1.setVisibility(View.VISIBLE);

            holder.name2.setVisibility(View.GONE);
            holder.bidd2.setVisibility(View.GONE);
            holder.comm2.setVisibility(View.GONE);

            holder.name3.setVisibility(View.GONE);
            holder.bidd3.setVisibility(View.GONE);
            holder.comm3.setVisibility(View.GONE);

            holder.name1.setText(conndatalist.get(position).getPlayername());
            holder.bidd1.setText(conndatalist.get(position).getTotalbid());
            holder.comm1.setText(conndatalist.get(position).getToalcommision());

            // A new layout manager and adapter are created on every bind. The child list comes
            // from getData(), and a null list gives an empty inner list because getItemCount
            // returns 0.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            holder.conndatalist_rv.setLayoutManager(layoutManager);
            ConnectionAdapter adapter = new ConnectionAdapter(context, conndatalist.get(position).getData());
            holder.conndatalist_rv.setAdapter(adapter);

        }else if(conndatalist.get(position).getLevel().equals("2"))
        {
            holder.name2.setVisibility(View.VISIBLE);
            holder.bidd2.setVisibility(View.VISIBLE);
            holder.comm2.setVisibility(View.VISIBLE);

            holder.name1.setVisibility(View.GONE);
            holder.bidd1.setVisibility(View.GONE);
            holder.comm1.setVisibility(View.GONE);

            holder.name3.setVisibility(View.GONE);
            holder.bidd3.setVisibility(View.GONE);
            holder.comm3.setVisibility(View.GONE);

            holder.name2.setText(conndatalist.get(position).getPlayername());
            holder.bidd2.setText(conndatalist.get(position).getTotalbid());
            holder.comm2.setText(conndatalist.get(position).getToalcommision());

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            holder.conndatalist_rv.setLayoutManager(layoutManager);
            ConnectionAdapter adapter = new ConnectionAdapter(context, conndatalist.get(position).getData());
            holder.conndatalist_rv.setAdapter(adapter);

        }else if(conndatalist.get(position).getLevel().equals("3"))
        {
            // Level 3 fills only the third column set and attaches no inner adapter.
            holder.name3.setVisibility(View.VISIBLE);
            holder.bidd3.setVisibility(View.VISIBLE);
            holder.comm3.setVisibility(View.VISIBLE);

            holder.name1.setVisibility(View.GONE);
            holder.bidd1.setVisibility(View.GONE);
            holder.comm1.setVisibility(View.GONE);

            holder.name2.setVisibility(View.GONE);
            holder.bidd2.setVisibility(View.GONE);
            holder.comm2.setVisibility(View.GONE);

            holder.name3.setText(conndatalist.get(position).getPlayername());
            holder.bidd3.setText(conndatalist.get(position).getTotalbid());
            holder.comm3.setText(conndatalist.get(position).getToalcommision());
        }

    }

    @Override
    public int getItemCount() {
        // A missing list counts as zero rows, so records with no children can be nested without
        // error.
        return conndatalist == null ? 0 : conndatalist.size();
    }

    /**
     * Holds the inner list and the nine text views, looked up once per inflated row. The 1/2/3
     * suffix matches the level whose columns they hold.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView conndatalist_rv;
        private TextView name1,name2,name3;
        private TextView bidd1,bidd2, bidd3;
        private TextView comm1, comm2, comm3;
        public MyViewHolder(View view) {
            super(view);

            conndatalist_rv = view.findViewById(R.id.conndatalist_rv);
            name1 = view.findViewById(R.id.name1);
            name2 = view.findViewById(R.id.name2);
            name3 = view.findViewById(R.id.name3);
            bidd1 = view.findViewById(R.id.bidd1);
            bidd2 = view.findViewById(R.id.bidd2);
            bidd3 = view.findViewById(R.id.bidd3);
            comm1 = view.findViewById(R.id.comm1);
            comm2 = view.findViewById(R.id.comm2);
            comm3 = view.findViewById(R.id.comm3);
        }
    }
}
