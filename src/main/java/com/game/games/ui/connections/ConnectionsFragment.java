/*
 * Shows the current user's connection tree. When the view is created, it reads the user's slug
 * from local SQLite storage, sets up a vertical list and starts one asynchronous fetch. The
 * response's data list is handed to ConnectionAdapter, which draws the nested levels itself. A
 * loader overlay and disabled touch cover the screen while the request is in flight, and both
 * callbacks undo them.
 */
package com.game.games.ui.connections;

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
import com.game.games.controller.SQLiteHandler;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConnectionsFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private ConstraintLayout loader;
    private ApiInterface apiInterface;
    private RecyclerView connections_rv;
    private SQLiteHandler sqLiteHandler;
    private String userslug;
    /**
     * Holds the list from the last successful response and is replaced whole on each fetch.
     */
    private List<ConnectionDataModel> connlist;
    public ConnectionsFragment() {
        // Required empty public constructor
    }

    public static ConnectionsFragment newInstance(String param1, String param2) {
        ConnectionsFragment fragment = new ConnectionsFragment();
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_connections, container, false);
        loader = view.findViewById(R.id.loader);
        connections_rv = view.findViewById(R.id.connections_rv);
        // The views and the API client must be set before fetch_all_connections runs, because it
        // uses loader and apiInterface right away.
        apiInterface = APIClient.getInstance().create(ApiInterface.class);

        sqLiteHandler = new SQLiteHandler(getContext());
        HashMap<String, String> user = sqLiteHandler.getUserDetails();
        // If the stored user map has no userslug entry, this is null and is sent as-is in the
        // request.
        userslug = user.get("userslug");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        connections_rv.setLayoutManager(layoutManager);

        fetch_all_connections();

        return view;
    }

    private void fetch_all_connections() {
        loader.setVisibility(View.VISIBLE);
        Methods.disabletouch(getActivity());

        // The first two arguments are fixed strings sent with every call; only the user slug
        // varies.
        Call<ConnectionModel> call = apiInterface.fetch_all_connections("fetch_all_connections", "apptoken", userslug);
        call.enqueue(new Callback<ConnectionModel>() {
            @Override
            public void onResponse(Call<ConnectionModel> call, Response<ConnectionModel> response) {
                ConnectionModel result = response.body();
                // A missing body, which Retrofit returns for a non-2xx reply, and a set error flag
                // both leave the list and adapter as they were, with no message shown.
                if (result != null && !result.getError()) {

                    connlist = result.getData();

                    ConnectionAdapter adapter = new ConnectionAdapter(getContext(), connlist);
                    connections_rv.setAdapter(adapter);
                }
                // This runs on every response path, so the loader and touch blocking never outlast
                // the request.
                loader.setVisibility(View.GONE);
                Methods.enabletouch(getActivity());
            }
            @Override
            public void onFailure(Call<ConnectionModel> call, Throwable t) {
                // getContext() is null if the fragment is detached when the callback fires, so the
                // toast is skipped then, but the loader is still hidden.
                if (getContext() != null) Toast.makeText(getContext(), "Something went wrong. Please try again later..", Toast.LENGTH_SHORT).show();
                System.out.println("Connection Fetch Failure " + t.getMessage());
                loader.setVisibility(View.GONE);
                Methods.enabletouch(getActivity());
            }
        });
    }
}
