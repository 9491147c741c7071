/*
 * Shows one game's types as a three-column grid and, above them, its rules text, both fetched from
 * the server when the screen opens. The slug, title, type and the open and close times come from
 * the launching intent. Each of the two Retrofit calls raises the shared pendingcalls counter,
 * shows the loader and blocks touch. Every answer, whether success, error body or failure, goes
 * through call_answered, and only the last one lifts the loader and the touch lock. The grid
 * adapter gets the fetched list plus the intent values to forward when a cell is tapped.
 */
package com.game.games.gametype;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.game.games.R;
import com.game.games.api.APIClient;
import com.game.games.api.ApiInterface;
import com.game.games.controller.Methods;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameTypeActivity extends AppCompatActivity {

    //------Basic Parameter-----------
    private List<GameTypeDataModel> gametypelist;
    private RecyclerView gametype_rl;
    private GameTypeAdapter gameTypeAdapter;
    private TextView rules_tv;
    private String primaryslug;
    /**
     * type keys the rules request and is forwarded by the adapter; closemili and openmili stay
     * strings, and the adapter reads openmili as whole seconds.
     */
    private String type, gametitle,closemili,openmili;
    private ConstraintLayout loader;
    // Calls still pending; the loader stays until the last one answers.
    private int pendingcalls;

    //----api client---------
    private ApiInterface apiInterface;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_type);

        //---getting intent parameter---------

        primaryslug = getIntent().getStringExtra("slug");
        gametitle = getIntent().getStringExtra("gametitle");
        type = getIntent().getStringExtra("type");
        closemili = getIntent().getStringExtra("closemili");
        openmili = getIntent().getStringExtra("openmili");

        //-----finding and initialize id----------

        setTitle(gametitle);

        loader = findViewById(R.id.loader);
        rules_tv = findViewById(R.id.rules_tv);
        // One Retrofit proxy serves both fetches below.
        apiInterface = APIClient.getInstance().create(ApiInterface.class);

        //---game type list------
        gametype_rl = findViewById(R.id.gametype_rl);
        // Three columns per row; this is a grid, not a single list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gametype_rl.setLayoutManager(gridLayoutManager);

        //----all game type listing----
        fetch_all_game_types();
        //----rules-----
        fetch_rules();

    }

    private void fetch_all_game_types() {

        loader.setVisibility(View.VISIBLE);
        // Raised before the request goes out, so this call's own answer is always counted in the
        // total.
        pendingcalls++;
        Methods.disabletouch(GameTypeActivity.this);

        apiInterface.fetch_all_game_types("fetch_all_game_types","apptoken",primaryslug).enqueue(new Callback<GameTypeModel>() {
            @Override
            public void onResponse(Call<GameTypeModel> call, Response<GameTypeModel> response) {

                // body() is null for non-2xx responses.
                GameTypeModel gameTypeModel = response.body();
                // A null body or null data leaves gametypelist null, so no adapter is set and the
                // grid stays empty.
                gametypelist = gameTypeModel != null ? gameTypeModel.getData() : null;
                if (gametypelist != null) {
                    // When the server flags an error, the list is ignored even if it came back.
                    if (!gameTypeModel.getError()) {

                        // The adapter keeps gametypelist itself and the intent values it forwards
                        // to the bid screen.
                        gameTypeAdapter = new GameTypeAdapter(GameTypeActivity.this, gametypelist, primaryslug, type,closemili,openmili);
                        gametype_rl.setAdapter(gameTypeAdapter);
                    }
                }
                // Reached on every response path, so each call lowers the count exactly once.
                call_answered();
            }

            @Override
            public void onFailure(Call<GameTypeModel> call, Throwable t) {
                // Covers network and conversion failures; the call still counts as answered, or
                // the loader would never go away.
                Toast.makeText(GameTypeActivity.this, "Something went wrong. Please try again later..", Toast.LENGTH_SHORT).show();
                System.out.println("Game Fetch Failure " + t.getMessage());
                call_answered();
            }
        });
    }


    /**
     * Hides the loader and re-enables touch once the last pending call has answered.
     */
    private void call_answered() {
        // Pre-decrement: with two calls pending, the first answer takes the count from 2 to 1 and
        // keeps the loader; the second takes it to 0, hides it and restores touch.
        if (--pendingcalls == 0) {
            loader.setVisibility(View.GONE);
            Methods.enabletouch(GameTypeActivity.this);
        }
    }

    private void fetch_rules() {

        // The loader and the touch lock stay until both calls have answered.
        loader.setVisibility(View.VISIBLE);
        pendingcalls++;
        Methods.disabletouch(GameTypeActivity.this);

        // Rules are looked up by type, not by the game slug.
        apiInterface.fetch_gamerule("fetch_gamerule","apptoken",type).enqueue(new Callback<RuleModel>() {
            @Override
            public void onResponse(Call<RuleModel> call, Response<RuleModel> response) {

                RuleModel ruleModel = response.body();
                // A non-2xx response makes ruleModel null.
                if (ruleModel != null && !ruleModel.getError()) {
                    // On an error flag or null body the text view keeps whatever the layout gave
                    // it.
                    rules_tv.setText(ruleModel.getRule());
                }

                call_answered();
            }

            @Override
            public void onFailure(Call<RuleModel> call, Throwable t) {
                Toast.makeText(GameTypeActivity.this, "Something went wrong. Please try again later..", Toast.LENGTH_SHORT).show();
                System.out.println("Rule Fetch Failure " + t.getMessage());
                call_answered();
            }
        });
    }

}
