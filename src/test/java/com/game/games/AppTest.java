/*
 * Base for the Robolectric tests. Each test gets a MockWebServer whose dispatcher parses the form
 * body of every app request and records it in requests. It then replies with the next JSON queued
 * for that action through answer(), or with 404 when none is left. Tests queue answers, drive
 * screens with the view helpers and then read what was sent through sent() and count(). waitFor()
 * and idle() let callbacks land, and requests for actions in held block until release(), which
 * stopServer() also calls.
 */
package com.game.games;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.games.controller.SQLiteHandler;
import com.game.games.controller.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Shared setup: the app's server is a MockWebServer that answers each action with the JSON queued
 * for it and keeps the form fields of every request.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
    /**
     * Minimal success and refusal replies; the tests check that their status text, Done or
     * Refused, reaches a toast.
     */
    protected static final String OK = "{\"status\":\"Done\",\"error\":false}";
    protected static final String FAILED = "{\"status\":\"Refused\",\"error\":true}";

    protected final Application app = RuntimeEnvironment.getApplication();
    /**
     * Copy-on-write because the dispatch thread appends while the test thread iterates in sent()
     * and count().
     */
    protected final List<Map<String, List<String>>> requests = new CopyOnWriteArrayList<>();
    /**
     * Per-action FIFO of reply bodies, touched by both threads and so read or written only inside
     * synchronized(answers).
     */
    private final Map<String, Queue<String>> answers = new HashMap<>();
    private final MockWebServer server = new MockWebServer();
    /** Actions whose answers wait for release(), so their calls stay pending. */
    protected final Set<String> held = ConcurrentHashMap.newKeySet();
    /**
     * A count of one, so a single release() frees every held request, both those already waiting
     * and any that arrive later; each test instance gets a fresh latch.
     */
    private final CountDownLatch released = new CountDownLatch(1);

    @Before
    public void startServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                Map<String, List<String>> form = new HashMap<>();
                // Splits the urlencoded body on & and each pair at the first =. Repeated keys such
                // as digit[] collect their values in order, and a key with no = gets an empty
                // value.
                for (String pair : request.getBody().readUtf8().split("&")) {
                    String[] kv = pair.split("=", 2);
                    form.computeIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), k -> new ArrayList<>())
                            .add(kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
                // Requests without an action are never recorded, so count() and sent() see only
                // API calls.
                if (!form.containsKey("action")) return new MockResponse().setResponseCode(404); // images
                requests.add(form);
                // Blocks this server thread until release(), keeping the app's call in flight
                // meanwhile.
                if (held.contains(form.get("action").get(0))) released.await();
                String body;
                synchronized (answers) {
                    Queue<String> queue = answers.get(form.get("action").get(0));
                    // A missing or empty queue gives 404 rather than repeating an old answer, so
                    // each expected call needs its own answer().
                    body = queue == null || queue.isEmpty() ? null : queue.poll();
                }
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        // Points the games.server setting at this server's root URL.
        System.setProperty("games.server", server.url("/").toString());
    }

    @After
    public void stopServer() throws IOException {
        // Releases first so that no dispatch thread is left waiting on the latch during shutdown.
        release();
        server.shutdown();
    }

    protected void release() {
        released.countDown();
    }

    /** Queues the server's answer to the next request with this action. */
    protected void answer(String action, String json) {
        synchronized (answers) {
            answers.computeIfAbsent(action, k -> new ArrayDeque<>()).add(json);
        }
    }

    /** Waits for the app to send this action and returns its form fields. */
    protected Map<String, List<String>> sent(String action) {
        // Returns the most recent form for the action, because the loop keeps overwriting last;
        // fails with timed out if none arrives.
        waitFor(() -> count(action) > 0);
        Map<String, List<String>> last = null;
        for (Map<String, List<String>> form : requests) if (form.get("action").get(0).equals(action)) last = form;
        return last;
    }

    protected int count(String action) {
        int n = 0;
        for (Map<String, List<String>> form : requests) if (form.get("action").get(0).equals(action)) n++;
        return n;
    }

    protected static void waitFor(BooleanSupplier condition) {
        // Fails the test when Wait.until reports that the condition still does not hold after its
        // 5000 limit.
        assertTrue("timed out", Wait.until(condition, 5000));
    }

    protected static void idle() {
        // The condition never holds, so this always runs the full 300 limit, giving work posted to
        // the main thread time to run.
        Wait.until(() -> false, 300);
    }

    protected void logIn() {
        new SessionManager(app).setLogin(true);
        // Stores a user row whose first value, p1, is what the screens send as userslug or
        // playerslug.
        new SQLiteHandler(app).addUser("p1", "Asha", "9876543210", "asha@example.com", "GM1001");
    }

    /** Logs in, starts the dashboard and opens a screen from its menu. */
    protected DashboardActivity openFromMenu(int item) {
        logIn();
        // setup() carries the activity through create, start and resume, so its menu and first
        // fragment exist before the click.
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(item);
        idle();
        return activity;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent started(Activity activity) {
        // Returns null when the activity started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** The texts of the visible TextViews under root, one a line. */
    protected static String texts(View root) {
        // A view that is not visible hides its whole subtree; for example, the closed market row
        // yields Milan, *-*, its two times and Closed, one per line in child order.
        if (root.getVisibility() != View.VISIBLE) return "";
        if (root instanceof TextView) return ((TextView) root).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) all.append(texts(((ViewGroup) root).getChildAt(i)));
        }
        return all.toString();
    }
}
