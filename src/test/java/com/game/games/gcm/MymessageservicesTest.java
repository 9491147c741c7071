package com.game.games.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.game.games.AppTest;
import com.game.games.DashboardActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;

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

    @Test
    public void imageMessageClosesItsDownloadAndShowsTheNotification() throws Exception {
        try (ServerSocket images = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            CompletableFuture<Boolean> closedByApp = CompletableFuture.supplyAsync(() -> {
                try (Socket socket = images.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                    while (!request.readLine().isEmpty()) { }
                    // more than the decoder reads of a body that is no image
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 16384\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    socket.getOutputStream().write(new byte[16384]);
                    socket.setSoTimeout(3000);
                    return socket.getInputStream().read() == -1;
                } catch (IOException e) {
                    return false;
                }
            });
            Mymessageservices service = Robolectric.buildService(Mymessageservices.class).create().get();
            service.onMessageReceived(new RemoteMessage.Builder("x").addData("title", "Result out").addData("body", "Kalyan 5-7")
                    .addData("channel", "Results").addData("image", "http://localhost:" + images.getLocalPort() + "/result.png").build());
            assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
            assertTrue(closedByApp.get());
        }
    }
}
