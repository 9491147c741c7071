/*
 * Fills each grid cell with a game type's name and image and makes the cell open the bid screen.
 * The image URL is APIClient.imagepath followed by the entry's image value, loaded with Picasso. A
 * tap compares the current time with openmili. Before that moment every type opens
 * DefaultBidActivity. From that moment on, a type named exactly "Jodi Digit" is refused with a
 * toast and the others still open. The bid screen gets the entry's slug, type name, fromtype and
 * inputlength plus the slug, type and both times received from GameTypeActivity.
 */
package com.game.games.gametype;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.game.games.R;
import com.game.games.api.APIClient;
import com.game.games.bid.DefaultBidActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GameTypeAdapter extends RecyclerView.Adapter<GameTypeAdapter.MyViewHolder>{

    Context context ;
    List<GameTypeDataModel> gametypelist;
    //----intent parameter-----
    private String type;
    private String primaryslug, closemili, openmili;

    /**
     * The list reference is stored as given and read directly by getItemCount and every bind, so
     * it must not be null.
     */
    public GameTypeAdapter(Context context, List<GameTypeDataModel> gametypelist, String primaryslug, String type, String closemili, String openmili) {
        this.context = context;
        this.gametypelist = gametypelist;
        //---intent-----
        this.primaryslug = primaryslug;
        this.type = type;
        this.closemili = closemili;
        this.openmili = openmili;
    }

    @Override
    public GameTypeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.adapter_gametype, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GameTypeAdapter.MyViewHolder holder, final int position) {

        holder.gametype.setText(gametypelist.get(position).getGametype());
        // Plain concatenation, so image must be a path relative to imagepath.
        Picasso.get().load(APIClient.imagepath+gametypelist.get(position).getImage()).into(holder.gametype_img);

        // openmili is seconds, so "36000" becomes 36,000,000 ms; it is parsed again on every bind,
        // and a non-numeric value throws NumberFormatException here.
        long openTimeMilli = Long.parseLong(openmili)*1000;

        holder.gametype_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vw) {

                // Measured at the tap, so a cell bound before the open time is refused after it.
                long currentTimeMilli = System.currentTimeMillis();
                long diff = currentTimeMilli - openTimeMilli;
                if(diff>=0)
                {
                    // Exact, case-sensitive match on the type name; only this one type is blocked
                    // once the open time has passed.
                    if(gametypelist.get(position).getGametype().equals("Jodi Digit")){
                        Toast.makeText(context, "Bidding Time is Over Now.", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        // These extras are the same as in the else branch below; the bid screen
                        // gets the same keys either way, so change both together.
                        Intent intent = new Intent(context, DefaultBidActivity.class);
                        intent.putExtra("primaryslug", primaryslug);
                        intent.putExtra("slug", gametypelist.get(position).getSlug());
                        intent.putExtra("gametype", gametypelist.get(position).getGametype());
                        intent.putExtra("fromtype", gametypelist.get(position).getFromtype());
                        intent.putExtra("inputlength", gametypelist.get(position).getInputlength());
                        intent.putExtra("type", type);
                        intent.putExtra("closemili", closemili);
                        intent.putExtra("openmili", openmili);
                        // Started from the context given to the constructor, which
                        // GameTypeActivity passes as itself.
                        context.startActivity(intent);
                    }
                }
                else{
                    Intent intent = new Intent(context, DefaultBidActivity.class);
                    intent.putExtra("primaryslug", primaryslug);
                    intent.putExtra("slug", gametypelist.get(position).getSlug());
                    intent.putExtra("gametype", gametypelist.get(position).getGametype());
                    intent.putExtra("fromtype", gametypelist.get(position).getFromtype());
                    intent.putExtra("inputlength", gametypelist.get(position).getInputlength());
                    intent.putExtra("type", type);
                    intent.putExtra("closemili", closemili);
                    intent.putExtra("openmili", openmili);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One cell per list entry.
        return gametypelist.size();
    }

    /**
     * Looks up the cell's root, name and image views once, when the cell is created, so binds only
     * set their contents.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout gametype_cl;
        private TextView gametype;
        private ImageView gametype_img;

        public MyViewHolder(View view) {
            super(view);

            gametype_cl = view.findViewById(R.id.gametype_cl);
            gametype = view.findViewById(R.id.gametype);
            gametype_img = view.findViewById(R.id.gametype_img);

        }

    }
}
