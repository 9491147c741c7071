/*
 * Shows the signed-in user's bid history in a searchable, pull-to-refresh list. onCreateView wires
 * up the views, reads the user slug from the local SQLite user details, and starts the first load;
 * swipe-to-refresh calls the same loader. fetch_all_user_bids blocks touch and shows a spinner,
 * then requests the list and installs a fresh GamePlayedAdapter on success. Both callbacks then
 * hide the spinner, re-enable touch and stop the refresh indicator. Search text is passed to the
 * current adapter's filter.
 */
package com.game.games.ui.gamesplayed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.game.games.R;
import com.game.games.api.APIClient;
import com.game.games.api.ApiInterface;
import com.game.games.controller.Methods;
import com.game.games.controller.SQLiteHandler;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GamesPlayedFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private ConstraintLayout loader;

    private ApiInterface apiInterface;

    private SQLiteHandler sqLiteHandler;
    private String userslug;

    private RecyclerView gamelist_rv;
    private GamePlayedAdapter gamePlayedAdapter;
    private SearchView filterdata_sv;

    private List<GamePlayedDataModel> gameplayedlist;
    private SwipeRefreshLayout swipeContainer;

    public GamesPlayedFragment() {

    }

    /**
     * Both values go into the arguments bundle, which Android keeps when it recreates the
     * fragment, and onCreate reads them back.
     */
    public static GamesPlayedFragment newInstance(String param1, String param2) {
        GamesPlayedFragment fragment = new GamesPlayedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_games_played, container, false);
        apiInterface = APIClient.getInstance().create(ApiInterface.class);

        sqLiteHandler = new SQLiteHandler(getContext());
        HashMap<String, String> user = sqLiteHandler.getUserDetails();
        // The slug identifies the user in every request this fragment sends. It is read again each
        // time the view is created.
        userslug = user.get("userslug");

        loader = view.findViewById(R.id.loader);
        filterdata_sv = view.findViewById(R.id.filterdata_sv);
        swipeContainer = view.findViewById(R.id.swipeContainer);

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetch_all_user_bids();
            }
        });

        filterdata_sv.setIconifiedByDefault(true);
        // Opens the search field straight away, even though the default state is the collapsed
        // icon.
        filterdata_sv.setIconified(false);

        gamelist_rv = view.findViewById(R.id.gamelist_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        gamelist_rv.setLayoutManager(linearLayoutManager);

        // Called after the refresh listener and layout manager are set, since the load's callbacks
        // use swipeContainer and gamelist_rv.
        fetch_all_user_bids();

        filterdata_sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // the adapter exists only after the first successful load
                if (gamePlayedAdapter != null) {
                    gamePlayedAdapter.getFilter().filter(s);
                }
                return false;
            }
        });
        return view;
    }

    private void fetch_all_user_bids() {
        loader.setVisibility(View.VISIBLE);
        // Touch stays disabled until a callback re-enables it, so both onResponse and onFailure
        // must reach enabletouch.
        Methods.disabletouch(getActivity());
        // The first argument names the server action. GamesWonFragment sends the same call with a
        // different action to get winnings.
        apiInterface.fetch_all_user_bids("fetch_all_user_bids","apptoken",userslug).enqueue(new Callback<GamePlayedModel>() {
            @Override
            public void onResponse(Call<GamePlayedModel> call, Response<GamePlayedModel> response) {
                // body() is null for non-success HTTP responses, and in that case the current list
                // is left as it was.
                GamePlayedModel responseModel = response.body();

                if (responseModel != null) {
                    gameplayedlist = responseModel.getData();
                    // A new adapter is built on every successful load, so text still in the search
                    // field stops filtering the rows until it changes.
                    if(gameplayedlist!=null && !responseModel.getError()) {
                        gamePlayedAdapter = new GamePlayedAdapter(getContext(), gameplayedlist);
                        gamelist_rv.setAdapter(gamePlayedAdapter);
                    }
                }

                loader.setVisibility(View.GONE);
                Methods.enabletouch(getActivity());
                swipeContainer.setRefreshing(false);

            }

            @Override
            public void onFailure(Call<GamePlayedModel> call, Throwable t) {
                // getContext() is null once the fragment is detached, so the toast is skipped
                // then.
                if (getContext() != null) Toast.makeText(getContext(), "Something went wrong. Please try again later..", Toast.LENGTH_SHORT).show();
                System.out.println("Bid Fetch Failure " + t.getMessage());
                loader.setVisibility(View.GONE);
                Methods.enabletouch(getActivity());
                swipeContainer.setRefreshing(false);

            }
        });
    }

}
