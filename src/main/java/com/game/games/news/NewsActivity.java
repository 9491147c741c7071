/*
 * Loads news items from the server once, when the screen is created, and shows them in a vertical
 * list. onCreate finds the loader overlay, creates the Retrofit service and gives the RecyclerView
 * its layout manager before it calls fetch_all_news. fetch_all_news shows the loader and blocks
 * touches, then enqueues the request. Both callbacks hide the loader and re-enable touch, so the
 * screen is unlocked whether the call succeeds, comes back flagged as an error, or fails.
 */
package com.game.games.news;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.game.games.R;
import com.game.games.api.APIClient;
import com.game.games.api.ApiInterface;
import com.game.games.controller.Methods;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsActivity extends AppCompatActivity {
    private ApiInterface apiInterface;
    /**
     * Assigned from the response body in onResponse, and stays null when the body or its data is
     * missing.
     */
    private List<NewsDataModel> newslist;
    private RecyclerView news_rv;
    private NewsAdapter newsAdapter;
    private ConstraintLayout loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        setTitle("News");
        loader=findViewById(R.id.loader);
        apiInterface = APIClient.getInstance().create(ApiInterface.class);
        news_rv=findViewById(R.id.news_rv);
        LinearLayoutManager layoutManager=new LinearLayoutManager(NewsActivity.this);
        news_rv.setLayoutManager(layoutManager);
        fetch_all_news();

    }

    private void fetch_all_news()
    {

        loader.setVisibility(View.VISIBLE);
        Methods.disabletouch(NewsActivity.this);
        // enqueue returns at once, and Retrofit on Android delivers these callbacks on the main
        // thread, so they can update views directly.
        apiInterface.fetch_all_news("fetch_all_news","apptoken").enqueue(new Callback<NewsModel>() {
            @Override
            public void onResponse(Call<NewsModel> call, Response<NewsModel> response) {

                NewsModel newsModel=response.body();
                // body() is null for non-2xx responses, so this covers that case as well as a body
                // with no data. A non-null newslist means newsModel is also non-null, which keeps
                // the getError call below from running on null.
                newslist=newsModel != null ? newsModel.getData() : null;
                if (newslist!=null && !newsModel.getError()) {
                    newsAdapter=new NewsAdapter(NewsActivity.this,newslist);
                    news_rv.setAdapter(newsAdapter);
                }
                loader.setVisibility(View.GONE);
                Methods.enabletouch(NewsActivity.this);
            }




            @Override
            public void onFailure(Call<NewsModel> call, Throwable t) {
                // Reached on network or conversion failures. It shows a toast, logs the message to
                // stdout and leaves the list empty.
                Toast.makeText(NewsActivity.this, "Something went wrong. Please try again later..", Toast.LENGTH_SHORT).show();
                System.out.println("News Fetch Failure "+t.getMessage());
                loader.setVisibility(View.GONE);
                Methods.enabletouch(NewsActivity.this);
            }
        });
    }
}
