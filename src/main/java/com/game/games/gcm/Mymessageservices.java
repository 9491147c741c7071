/*
 * Logs every incoming Firebase message and turns a non-empty data payload into a notification.
 * showNotification reads title, body, channel and image from the data map, downloads the image
 * synchronously with getBitmapFromURL, and on Android O and up first registers a high-importance
 * channel under the given channel value. It then posts either a text-only notification or, when an
 * image value is given, one with a picture. Tapping either kind opens DashboardActivity.
 * Notification IDs come from the current time down to the second, so a new notification replaces
 * an older one only when their IDs match.
 */
package com.game.games.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.game.games.DashboardActivity;
import com.game.games.R;
import com.game.games.api.APIClient;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Receives Firebase messages; a message that carries data is shown as a notification.
 */
public class Mymessageservices extends FirebaseMessagingService {

    private static final String TAG = "FCM Service";
    private Context mContext;
    /**
     * Reassigned on every message and used only by the notification being built.
     */
    PendingIntent pendingIntent;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Notification Message Body: " + remoteMessage.getNotification().getBody());
        }

        if (remoteMessage.getData().size() > 0) {
            showNotification(remoteMessage);
        }

    }

    private void showNotification(RemoteMessage remoteMessage) {

        Map<String, String> params = remoteMessage.getData();

        String title = params.get("title");

        String message = params.get("body");

        String notification_action = params.get("click_action");

        // One value serves as both the channel's ID and its user-visible name.
        String channel = params.get("channel");

        String mediavalue = params.get("image");

        // Runs before the empty check below; an empty value makes new URL throw
        // MalformedURLException, an IOException, so imgbitmap comes back null.
        Bitmap imgbitmap = getBitmapFromURL(mediavalue);

        Intent intent = new Intent(this, DashboardActivity.class);

        // If DashboardActivity is already in the task, activities above it are finished and it
        // comes to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Every notification uses request code 0 and the same intent, so they resolve to one
        // shared PendingIntent; FLAG_IMMUTABLE is required when targeting Android 12 and up.
        pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        int importance;
        // Channels exist from API 26; creating one whose ID already exists keeps the importance
        // and other settings the user changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(channel, channel, importance);
            notificationChannel.setDescription(APIClient.app_name + " Notification");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            // Pattern: wait 0 ms, vibrate 1000, pause 500, vibrate 1000.
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // An empty image value picks the text-only layout; otherwise the picture layout is used.
        if (mediavalue.equals("")) {

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, channel);
            mBuilder.setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setVibrate(new long[]{0, 1000, 500, 1000})
                    .setContentText(message)
                    .setContentIntent(pendingIntent)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setContentInfo("info");
            mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

            Date date = new Date();
            // Day of month, 12-hour hour, minute and second; 15:45:12 on the 7th gives "07034512"
            // and ID 7034512, and the largest, "31125959", fits in an int. Because hh is 12-hour,
            // the same clock time in the morning and afternoon of one day gives the same ID.
            String strDateFormat = "ddhhmmss";
            DateFormat dateFormat = new SimpleDateFormat(strDateFormat, Locale.US);
            String formattedDate = dateFormat.format(date);
            int notificationId = Integer.parseInt(formattedDate);
            notificationManager.notify(notificationId, mBuilder.build());
        } else {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, channel);
            mBuilder.setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setContentIntent(pendingIntent)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(imgbitmap))
                    .setContentInfo("info");
            mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

            Date date = new Date();
            String strDateFormat = "ddhhmmss";
            DateFormat dateFormat = new SimpleDateFormat(strDateFormat, Locale.US);
            String formattedDate = dateFormat.format(date);
            int notificationId = Integer.parseInt(formattedDate);
            notificationManager.notify(notificationId, mBuilder.build());

        }

    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        System.out.println("My token id is refreshed");
    }

    /**
     * Opens the URL, decodes the stream into a Bitmap and returns it. It returns null on any
     * IOException, including a malformed URL, and BitmapFactory also returns null for data it
     * cannot decode. It blocks the calling thread until the download ends.
     */
    public static Bitmap getBitmapFromURL(String src) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            // The stream is closed before the finally block disconnects the connection.
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

}
