/*
 * Shows five collapsible category rows, each a header above a nested vertical list. Each row is
 * inflated from one layout, and its inner list gets a linear layout manager on bind. A tap on the
 * header slides that list up and hides it, or shows it again and slides it back.
 */
package com.game.games.ui.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.game.games.R;

public class GameCategoryAdapter extends RecyclerView.Adapter<GameCategoryAdapter.MyViewHolder> {
    Context context;
    public GameCategoryAdapter(Context context) {
       this.context = context;
    }

    @NonNull
    @Override
    public GameCategoryAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       // With a null parent the row root's XML layout params are dropped, so its size comes from
       // the RecyclerView's default params instead.
       View v = inflater.inflate(R.layout.adapter_game_category_list,null);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull GameCategoryAdapter.MyViewHolder holder, int position) {
        // A new manager is made on every bind because a layout manager can belong to only one
        // RecyclerView, and holders are rebound as they recycle.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        holder.gamelist_rv.setLayoutManager(layoutManager);

        // Tapping the category header slides the game list up and hides it, or shows it again
        holder.categoryname_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.gamelist_rv.getVisibility() == View.VISIBLE) {
                    // Moves the list up by its own measured height; it stays VISIBLE until the
                    // animation ends, so a second tap mid-slide takes this branch again.
                    holder.gamelist_rv.animate().translationY(-holder.gamelist_rv.getHeight()).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // A view's animator is reused across animations, so the listener is
                            // cleared first; left attached, it would also fire after the show
                            // animation and hide the list again.
                            holder.gamelist_rv.animate().setListener(null);
                            holder.gamelist_rv.setVisibility(View.GONE);
                        }
                    });
                }else if(holder.gamelist_rv.getVisibility() != View.VISIBLE ) {

                    // Made visible before animating so the slide back to translation zero is
                    // drawn.
                    holder.gamelist_rv.setVisibility(View.VISIBLE);
                    holder.gamelist_rv.animate().translationY(0);

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count is fixed at five.
        return 5;
    }

    public  class MyViewHolder extends RecyclerView.ViewHolder{

      private LinearLayout categoryname_ll;
      private RecyclerView gamelist_rv;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            categoryname_ll = itemView.findViewById(R.id.categoryname_ll);
            gamelist_rv = itemView.findViewById(R.id.gamelist_rv);
        }


    }
}
