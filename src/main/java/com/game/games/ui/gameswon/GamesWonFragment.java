/*
 * Shows the user's winning bids in the same searchable, pull-to-refresh list as the bid history
 * screen, reusing GamePlayedAdapter and its models. It differs from that screen in the layout it
 * inflates and the action name it sends, "fetch_all_winnings", through the same API method.
 * onCreateView reads the user slug, prepares the views and starts the first load. Each load
 * disables touch and shows a spinner until a callback restores them, and it replaces the adapter
 * on success.
 */
package com.game.games.ui.gameswon;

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
import com.game.games.ui.gamesplayed.GamePlayedAdapter;
import com.game.games.ui.gamesplayed.GamePlayedDataModel;
import com.game.games.ui.gamesplayed.GamePlayedModel;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GamesWonFragment extends Fragment {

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

    public GamesWonFragment() {

    }

    /**
     * Both values go into the arguments bundle, which Android keeps when it recreates the
     * fragment, and onCreate reads them back.
     */
    public static GamesWonFragment newInstance(String param1, String param2) {
        GamesWonFragment fragment = new GamesWonFragment();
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
        View view = inflater.inflate(R.layout.fragment_games_won, container, false);
        apiInterface = APIClient.getInstance().create(ApiInterface.class);

        sqLiteHandler = new SQLiteHandler(getContext());
        HashMap<String, String> user = sqLiteHandler.getUserDetails();
        // The slug identifies the user in every request; it is read again each time the view is
        // created.
        userslug = user.get("userslug");

        loader = view.findViewById(R.id.loader);
        filterdata_sv = view.findViewById(R.id.filterdata_sv);
        filterdata_sv.setIconifiedByDefault(true);
        // Opens the search field straight away, even though the default state is the collapsed
        // icon.
        filterdata_sv.setIconified(false);
        gamelist_rv = view.findViewById(R.id.gamelist_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        gamelist_rv.setLayoutManager(linearLayoutManager);

        // The request is queued before swipeContainer is looked up. This works because Retrofit
        // delivers the callback later on the main thread, after onCreateView has returned and the
        // field has been assigned.
        fetch_all_user_bids();
        swipeContainer = view.findViewById(R.id.swipeContainer);

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down reruns the same load, and both callbacks clear the indicator with
                // setRefreshing(false).
                fetch_all_user_bids();
            }
        });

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
        // The API method is shared with the bid history screen. Only this first argument selects
        // winnings rather than all bids.
        apiInterface.fetch_all_user_bids("fetch_all_winnings","apptoken",userslug).enqueue(new Callback<GamePlayedModel>() {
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
                // The failure message is printed to standard output, not to the Android log.
                System.out.println("Bid Fetch Failure " + t.getMessage());
                loader.setVisibility(View.GONE);
                Methods.enabletouch(getActivity());
                swipeContainer.setRefreshing(false);

            }
        });
    }

}
