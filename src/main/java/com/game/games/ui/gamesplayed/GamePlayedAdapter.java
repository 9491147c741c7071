/*
 * Shows a list of bid records in a RecyclerView and narrows it with a text search. The adapter
 * keeps two lists: the full list it was given, and the list that rows are actually bound from. The
 * second list starts as the same object and is swapped out by the filter. getFilter builds a
 * Filter: performFiltering picks matching rows from the full list, and publishResults installs
 * them and redraws. getItemCount and onBindViewHolder read only the swapped list, so a row
 * position always refers to it. Each row view is inflated once, and its six text views are cached
 * in a holder.
 */
package com.game.games.ui.gamesplayed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.game.games.R;

import java.util.ArrayList;
import java.util.List;

public class GamePlayedAdapter extends RecyclerView.Adapter<GamePlayedAdapter.MyViewHolder> implements Filterable {

    /**
     * Used only to get the layout inflater when rows are created.
     */
    Context context;

    List<GamePlayedDataModel> gameplayedlist;
    /**
     * Rows are bound and counted from this list, not from gameplayedlist directly. The two are the
     * same object until a filter result replaces this one.
     */
    List<GamePlayedDataModel> gameplayedlistFiltered;

    public GamePlayedAdapter(Context context, List<GamePlayedDataModel> gameplayedlist){
        this.context = context;
        this.gameplayedlist = gameplayedlist;
        // Because both fields share one reference, every row is visible before any search is
        // typed.
        gameplayedlistFiltered = gameplayedlist;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the row root's own layout_ attributes from the XML are ignored, and
        // RecyclerView applies its default layout parameters instead.
        @SuppressLint("InflateParams") View view = layoutInflater.inflate(R.layout.adapter_played_game, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.gamename.setText(gameplayedlistFiltered.get(position).getGametitle());
        // The reference is appended in parentheses only when it is present and is neither the
        // literal "NA" nor empty. For example, type "Single" with reference "Open" shows "Single
        // (Open)", while reference "NA" shows just "Single".
        if(gameplayedlistFiltered.get(position).getType_ref() != null && !gameplayedlistFiltered.get(position).getType_ref().equals("NA") && !gameplayedlistFiltered.get(position).getType_ref().equals("")) {
            holder.gametype.setText(gameplayedlistFiltered.get(position).getGametype() + " (" + gameplayedlistFiltered.get(position).getType_ref() + ")");
        }else {
            holder.gametype.setText(gameplayedlistFiltered.get(position).getGametype());
        }
        holder.digit.setText(gameplayedlistFiltered.get(position).getBid_digit());
        holder.result.setText(gameplayedlistFiltered.get(position).getResult());
        // The view named openclose shows the bid date.
        holder.openclose.setText(gameplayedlistFiltered.get(position).getBid_date());
        // The amount is shown as plain text after a fixed symbol and a space, with no number
        // formatting.
        holder.amount.setText("\u20b9 "+gameplayedlistFiltered.get(position).getBid_amount());
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so after a search the RecyclerView only asks for positions
        // inside it.
        return gameplayedlistFiltered.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is created on each call. Filter runs performFiltering on a worker thread
        // and then delivers the result to publishResults.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String key = charSequence.toString();
                // Only publishResults, on the UI thread, replaces the list the rows bind from.
                List<GamePlayedDataModel> filtered;
                // An empty query hands back the full source list itself rather than a copy, which
                // restores every row.
                if (key.isEmpty()) {
                    filtered = gameplayedlist;
                } else {
                    ArrayList<GamePlayedDataModel> lstFiltered = new ArrayList<>();
                    // A row matches on a case-insensitive substring test over seven fields, tried
                    // in the order shown. Null fields are skipped, and the else-if chain adds a
                    // row at most once even when several fields match. For example, key "5" keeps
                    // a row with amount "50" and digit "5" a single time. game_slug is not
                    // searched.
                    for (GamePlayedDataModel row : gameplayedlist) {
                        if (row.getType_ref()!=null && row.getType_ref().toLowerCase().contains(key.toLowerCase()))
                        {
                            lstFiltered.add(row);
                        }
                        else if (row.getBid_amount()!=null && row.getBid_amount().toLowerCase().contains(key.toLowerCase()))
                        {
                            lstFiltered.add(row);
                        }
                        else if (row.getBid_date()!=null && row.getBid_date().toLowerCase().contains(key.toLowerCase()))
                        {
                            lstFiltered.add(row);
                        }
                        else if (row.getBid_digit()!=null && row.getBid_digit().toLowerCase().contains(key.toLowerCase()))
                        {
                            lstFiltered.add(row);
                        }
                        else if (row.getGametitle()!=null && row.getGametitle().toLowerCase().contains(key.toLowerCase()))
                        {
                            lstFiltered.add(row);
                        }
                        else if (row.getGametype()!=null && row.getGametype().toLowerCase().contains(key.toLowerCase()))
                        {
                            lstFiltered.add(row);
                        }
                        else if (row.getResult()!=null && row.getResult().toLowerCase().contains(key.toLowerCase()))
                        {
                            lstFiltered.add(row);
                        }
                    }

                    filtered = lstFiltered;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps in the result and redraws every row, since no per-item change events are
                // worked out.
                gameplayedlistFiltered = (ArrayList<GamePlayedDataModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds the six text views of one row so that binding does not look them up again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView gamename,gametype,digit,result,openclose,amount;

        public MyViewHolder(View view) {
            super(view);

            gamename = view.findViewById(R.id.gamename);
            gametype = view.findViewById(R.id.gametype);
            digit = view.findViewById(R.id.digit);
            result = view.findViewById(R.id.result);
            openclose = view.findViewById(R.id.openclose);
            amount = view.findViewById(R.id.amount);
        }

    }
}
