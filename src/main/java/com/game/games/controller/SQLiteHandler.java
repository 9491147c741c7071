/*
 * Keeps the signed-in user's profile in a one-table local SQLite database. addUser empties the
 * table before inserting, so the table holds at most one row. updateUser edits that row in place
 * by userslug, getUserDetails reads it back into a map, and deleteUsers empties the table. Each
 * method opens and closes its own database handle.
 */
package com.game.games.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.HashMap;

public class SQLiteHandler extends SQLiteOpenHelper {

    private static final String TAG = "SQLiteHandler";

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "dailywin";

    // Login table name
    private static final String TABLE_USER = "user";

    // Login Table Columns names
    private static final String KEY_ID = "id";
    /**
     * getUserDetails reads columns by position, with id at 0 and these five at 1 to 5, so the
     * column order in onCreate must not change.
     */
    private static final String KEY_USERSLUG = "userslug";
    private static final String KEY_PLAYERNAME = "playername";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_REFCODE = "referralno";


    /**
     * Lets a caller choose another file name, cursor factory and version; the other constructor
     * fixes the name and uses version 1.
     */
    public SQLiteHandler(Context context, String name,
                         SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public SQLiteHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is declared UNIQUE, but addUser never sets it, so it stays NULL; SQLite accepts any
        // number of NULLs in a UNIQUE column, so inserts do not collide on it.
        String CREATE_LOGIN_TABLE = "CREATE TABLE " + TABLE_USER + "("
                + KEY_ID + " TEXT UNIQUE," + KEY_USERSLUG + " TEXT,"
                + KEY_PLAYERNAME + " TEXT," + KEY_PHONE + " TEXT,"
                + KEY_EMAIL + " TEXT," + KEY_REFCODE + " TEXT" + ")";
        db.execSQL(CREATE_LOGIN_TABLE);

        Log.d(TAG, "Database tables created");
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);

        // Create tables again
        onCreate(db);
    }

    /**
     * Storing user details in database
     */
    public void addUser(String userslug, String playername, String phone, String email, String referral) {

        // Emptying the table first leaves only the newest login's row. deleteUsers closes its
        // handle, so a fresh one is opened on the next line.
        deleteUsers();
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_USERSLUG, userslug);
        values.put(KEY_PLAYERNAME, playername);
        values.put(KEY_PHONE, phone);
        values.put(KEY_EMAIL, email);
        values.put(KEY_REFCODE, referral);


        // Inserting Row
        db.insert(TABLE_USER, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Only name, phone and email change. If no row has the given userslug, nothing is updated, and
     * userslug and referralno stay as stored.
     */
    public void updateUser(String playername, String phone, String email, String userslug) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_PLAYERNAME, playername);
        values.put(KEY_PHONE, phone);
        values.put(KEY_EMAIL, email);

        // Updating row
        db.update(TABLE_USER, values, KEY_USERSLUG + "=?", new String[]{String.valueOf(userslug)});
        db.close(); // Closing database connection
    }

    /**
     * Getting user data from database
     */
    public HashMap<String, String> getUserDetails() {
        // With no row, the map comes back empty and get on any key returns null.
        HashMap<String, String> user = new HashMap<String, String>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT  * FROM " + TABLE_USER;

        Cursor cursor = db.rawQuery(selectQuery, null);
        // Move to first row
        cursor.moveToFirst();
        // Only the first row is read, and addUser keeps the table to a single row.
        if (cursor.getCount() > 0) {
            user.put("userslug", cursor.getString(1));
            user.put("playername", cursor.getString(2));
            user.put("phone", cursor.getString(3));
            user.put("email", cursor.getString(4));
            user.put("referralno", cursor.getString(5));
        }
        cursor.close();
        db.close();
        // return user
        Log.d(TAG, "Fetching user information: " + user.toString());

        return user;
    }

    /**
     * Deletes all rows from the user table
     */
    public void deleteUsers() {
        // A null where clause deletes every row; addUser relies on this to start from an empty
        // table.
        SQLiteDatabase db = this.getWritableDatabase();
        // Delete All Rows
        db.delete(TABLE_USER, null, null);
        db.close();

        Log.d(TAG, "Deleted all user info from sqlite");
    }
}
