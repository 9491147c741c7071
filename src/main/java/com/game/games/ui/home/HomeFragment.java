/*
 * Shows the day's markets in a vertical list that is filled from a single fetch_all_games request
 * each time the view is created. While the request runs, the loader overlay is shown and touch is
 * disabled on the hosting activity. Both callbacks hide the loader and enable touch again. A reply
 * with a body, no error flag and data gets a GameListAdapter over that data. Any other reply
 * leaves the list empty with no message, and a failed call shows a toast.
 */
package com.game.games.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.game.games.R;
import com.game.games.api.APIClient;
import com.game.games.api.ApiInterface;
import com.game.games.controller.Methods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the day's markets through GameListAdapter.
 */
public class HomeFragment extends Fragment {

    private ConstraintLayout loader;
    private ApiInterface apiInterface;
    private RecyclerView gamelist_rv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        loader = view.findViewById(R.id.loader);
        apiInterface = APIClient.getInstance().create(ApiInterface.class);
        gamelist_rv = view.findViewById(R.id.gamelist_rv);
        gamelist_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Runs on every view creation, so returning to this screen fetches the markets again.
        fetch_all_games();
        return view;
    }

    private void fetch_all_games() {
        // Shown and disabled here, then undone in both callbacks; a new exit path that skipped
        // enabletouch would leave the screen unresponsive.
        loader.setVisibility(View.VISIBLE);
        Methods.disabletouch(getActivity());
        apiInterface.fetch_all_games("fetch_all_games", "apptoken").enqueue(new Callback<GameModel>() {
            @Override
            public void onResponse(Call<GameModel> call, Response<GameModel> response) {
                GameModel result = response.body();
                // A null body, error set to true or absent data all fall through without setting
                // an adapter.
                if (result != null && !result.getError() && result.getData() != null) {
                    gamelist_rv.setAdapter(new GameListAdapter(getContext(), result.getData()));
                }
                loader.setVisibility(View.GONE);
                Methods.enabletouch(getActivity());
            }

            @Override
            public void onFailure(Call<GameModel> call, Throwable t) {
                // The context is null once the fragment is detached, so the toast is skipped then.
                if (getContext() != null) Toast.makeText(getContext(), "Something went wrong. Please try again later..", Toast.LENGTH_SHORT).show();
                System.out.println("Game Fetch Failure " + t.getMessage());
                loader.setVisibility(View.GONE);
                Methods.enabletouch(getActivity());
            }
        });
    }
}
