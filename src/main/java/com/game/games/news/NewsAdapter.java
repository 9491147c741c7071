/*
 * Binds a list of NewsDataModel entries to adapter_news rows, showing each entry's created date
 * and description.
 */
package com.game.games.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.game.games.R;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.MyViewHolder>
{
    Context context;
    /**
     * Stored by reference, not copied. It must be non-null because getItemCount reads its size.
     */
    List<NewsDataModel> newslist;


    public NewsAdapter(Context context, List<NewsDataModel> newslist) {
        this.context = context;
        this.newslist = newslist;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView date_tv,news_tv;

        public MyViewHolder(View view) {
            super(view);
            date_tv = view.findViewById(R.id.date_tv);
            news_tv = view.findViewById(R.id.news_tv);

        }

    }

    @Override
    public NewsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No parent is passed here, so the layout_ width and height attributes on the XML root are
        // not applied to the row.
        View view = li.inflate(R.layout.adapter_news, null);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // position indexes newslist directly. Only the date and description are shown; the slug is
        // not used here.
        holder.date_tv.setText(newslist.get(position).getCreateddate());
        holder.news_tv.setText(newslist.get(position).getNewsdesc());

    }

    @Override
    public int getItemCount() {
        return newslist.size();
    }

}
