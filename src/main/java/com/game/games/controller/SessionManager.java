/*
 * Stores a single logged-in flag in a private SharedPreferences file: setLogin writes it,
 * isLoggedIn reads it with false as the default, and logoutUser wipes the file.
 */
package com.game.games.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SessionManager {

    private static String TAG = "SessionManager";

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Shared preferences file name
    private static final String PREF_NAME = "AndroidHiveLogin";

    private static final String KEY_IS_LOGGED_IN = "isLoggedIn";

    public SessionManager(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * commit writes synchronously, so the flag is saved before this returns; the one editor made
     * in the constructor is reused for every write.
     */
    public void setLogin(boolean isLoggedIn) {

        editor.putBoolean(KEY_IS_LOGGED_IN, isLoggedIn);

        // commit changes
        editor.commit();

        Log.d(TAG, "User login session modified!");
    }

    public boolean isLoggedIn(){
        return pref.getBoolean(KEY_IS_LOGGED_IN, false);
    }


    // To Logout From the App
    public void logoutUser(){
        // clear removes every key in this preferences file, not only the login flag, so isLoggedIn
        // returns false afterwards.
        editor.clear();
        editor.commit();
    }
}
