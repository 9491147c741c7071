/*
 * Static helpers for activities: one sets up a notification channel and subscribes the device to a
 * Firebase messaging topic, one hides the soft keyboard, and a pair blocks and restores touch
 * input on a window.
 */
package com.game.games.controller;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class Methods {


    /**
     * The channel id and name are fixed, and channel_id names only the messaging topic to
     * subscribe to. Channels exist only from Android O, so older versions skip that step, and
     * creating the same channel id again does not add a second channel. The subscription's result
     * is not acted on.
     */
    public static void fcmfunction(Context context, String channel_id) {

        String CHANNEL_ID = "DailyWin";// The id of the channel.
        CharSequence name = "DailyWin";// The user-visible name of the channel.
        int importance = NotificationManager.IMPORTANCE_LOW;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
        }

        FirebaseMessaging.getInstance().subscribeToTopic(channel_id)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        task.isSuccessful();
                    }
                });
    }


    public static void hideKeyboard(Activity fragmentActivity) {
        InputMethodManager inputManager = (InputMethodManager) fragmentActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View v = fragmentActivity.getCurrentFocus();
        // With nothing focused, a new unattached View stands in so the call below always has a
        // view to take a window token from.
        if (v == null) {
            v = new View(fragmentActivity);
        }
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore every touch until enabletouch clears it, so the
     * two calls must be paired or the screen stays unresponsive. Any exception, such as from a
     * null window, is swallowed.
     */
    public static void disabletouch(Activity activity) {
        try {
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
        }
    }

    public static void enabletouch(Activity activity) {
        try {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
        }
    }


}
