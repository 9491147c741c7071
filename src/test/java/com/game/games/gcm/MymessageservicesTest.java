package com.game.games.gcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.game.games.AppTest;
import com.game.games.DashboardActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class MymessageservicesTest extends AppTest {

    @Test
    public void dataMessageShowsNotificationThatOpensDashboardAndOthersShowNone() {
        Mymessageservices service = Robolectric.buildService(Mymessageservices.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("x").build());
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(0, posted.size());

        service.onMessageReceived(new RemoteMessage.Builder("x").addData("title", "Result out").addData("body", "Kalyan 5-7")
                .addData("channel", "Results").addData("image", "").build());
        posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Result out", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Kalyan 5-7", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
