package com.game.games.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shared Retrofit client. The server's base URL is the system property "games.server" (default: the
 * server stand-in on this machine, see README); images are served under imagepath.
 */
public class APIClient {

    public static final String app_name = "Games";
    public static String imagepath;

    private static Retrofit retrofit;

    /**
     * The client is rebuilt whenever "games.server" names a base URL other than the cached one,
     * and imagepath is updated with it. imagepath stays null until the first call.
     */
    public static Retrofit getInstance() {
        // The value must end in "/", because Retrofit's builder rejects a base URL without it.
        String baseUrl = System.getProperty("games.server", "http://localhost:8080/");
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            imagepath = baseUrl + "images/";
        }
        return retrofit;
    }
}
