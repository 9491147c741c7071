/*
 * Binds a list of GameDataModel entries to game rows showing title, open and close times, result
 * and live status. For each row, binding decides whether the close time appears and whether the
 * active or inactive status label shows. A tap on an active row starts GameTypeActivity with that
 * game's slug, title, type and timing values as extras. The list passed in is used directly, so
 * its size is the row count.
 */
package com.game.games.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.game.games.R;
import com.game.games.gametype.GameTypeActivity;

import java.util.List;

public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.MyViewHolder> {
    Context context;
    List<GameDataModel> gamelist;
    public GameListAdapter(Context context, List<GameDataModel> gamelist) {
        this.context = context;
        this.gamelist = gamelist;
    }

    @NonNull
    @Override
    public GameListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.adapter_game_list,null);
        return new MyViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull GameListAdapter.MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Each row reads gamelist at this position, so the list must not change without notifying
        // the adapter.
        holder.gamename.setText(gamelist.get(position).getGametitle());
        holder.gameopentime.setText("Open : "+gamelist.get(position).getOpentime());
        holder.result.setText(gamelist.get(position).getResult());
        holder.gameclosetime.setText("Close : "+gamelist.get(position).getClosetime());

        // The inactive label shows the raw status string; it is visible only when that string is
        // not "Active".
        holder.gamestatusinactive.setText(gamelist.get(position).getLivestatus());

       // type must be non-null because equals is called on it; for example, type "DailyWin" gives
       // a row that shows only the open time.
       if(gamelist.get(position).getType().equals("DailyWin")){
       holder.gameclosetime.setVisibility(View.GONE);
       }else {
       // Both branches set visibility explicitly because a recycled holder keeps whatever the
       // previous row set.
       holder.gameclosetime.setVisibility(View.VISIBLE);
       }

        // livestatus must also be non-null; "active" in lower case counts as inactive and shows
        // the inactive label.
        if(gamelist.get(position).getLivestatus().equals("Active")){
          holder.gamestatusactive.setText("Play Now");
          holder.gamestatusactive.setVisibility(View.VISIBLE);
          holder.gamestatusinactive.setVisibility(View.GONE);

        }else {
            holder.gamestatusinactive.setVisibility(View.VISIBLE);
            holder.gamestatusactive.setVisibility(View.GONE);
        }

        // Only active games open the game type screen
        holder.complete_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rechecked at click time using the position captured at bind, so a tap on an
                // inactive row does nothing.
                if(gamelist.get(position).getLivestatus().equals("Active")){
                    // context must be an Activity context here, because no FLAG_ACTIVITY_NEW_TASK
                    // is added to the intent.
                    Intent intent = new Intent(context, GameTypeActivity.class);
                    intent.putExtra("slug",gamelist.get(position).getSlug());
                    intent.putExtra("gametitle",gamelist.get(position).getGametitle());
                    intent.putExtra("type",gamelist.get(position).getType());
                    intent.putExtra("closemili",gamelist.get(position).getClosemili());
                    intent.putExtra("openmili",gamelist.get(position).getOpenmili());

                    context.startActivity(intent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return gamelist.size();
    }

    public  class MyViewHolder extends RecyclerView.ViewHolder{
        private ConstraintLayout complete_cl;
        private TextView gamename,gameopentime,result,gameclosetime,gamestatusactive,gamestatusinactive;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
             complete_cl =itemView.findViewById(R.id.complete_cl);
             gamename =itemView.findViewById(R.id.gamename);
             gameopentime =itemView.findViewById(R.id.gameopentime);
             result =itemView.findViewById(R.id.result);
             gameclosetime =itemView.findViewById(R.id.gameclosetime);
             gamestatusactive =itemView.findViewById(R.id.gamestatusactive);
             gamestatusinactive =itemView.findViewById(R.id.gamestatusinactive);

        }
    }
}
