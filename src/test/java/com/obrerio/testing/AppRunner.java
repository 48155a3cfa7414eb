package com.obrerio.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrerio.backend.BackendServer;
import com.obrerio.net.ApiClient;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * What the tests need of the host: the backend stand-in, started once and reset per test; users
 * and buzzes made on it the way the app makes them; the main looper run until a condition holds;
 * the screen an activity started; and the texts a view shows.
 */
public final class AppRunner {

    private AppRunner() {
    }

    /**
     * Call this before every test: it resets the debounce flag and the server state left by an
     * earlier test.
     */
    public static BackendServer backend() {
        try {
            // Butter Knife debounces taps through a flag shared by every view; a test that ends
            // between a tap and its follow-up must not leave the next test's taps ignored.
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so it is set with a null target.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        BackendServer server = BackendServer.start();
        // Reset so users, buzzes and follows from an earlier test do not leak into this one.
        server.reset();
        return server;
    }

    /** The device as after signing in as this user in the city "Central", the tutorials seen. */
    public static void signedIn(int userId) {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        com.obrerio.store.UserPrefs.setUserId(app, userId);
        com.obrerio.store.LocationPrefs.setName(app, "Central");
        for (String shown : new String[]{"feed_tutorial_shown", "addbuzz_tut", "todo_tutorial_shown"}) {
            // commit writes synchronously, so the flags are in place before any screen reads them.
            com.obrerio.core.PreferenceHelper.getPreferences(app).edit().putBoolean(shown, true).commit();
        }
    }

    /** Registers a user as the registration screen does; returns the new user's id. */
    public static int register(String name, String email, String password) throws Exception {
        List<NameValuePair> form = new ArrayList<>();
        form.add(new BasicNameValuePair("Name", name));
        form.add(new BasicNameValuePair("Email", email));
        form.add(new BasicNameValuePair("Password", password));
        // The server answers JSON carrying the new id under "UserId".
        return new JSONObject(ApiClient.httpPost(form, ApiClient.registerUrl)).getInt("UserId");
    }

    /** Posts a buzz as the add-buzz screen does; returns the server's answer. */
    public static JSONObject postBuzz(int userId, String status, String comment, int categoryId, String place)
            throws Exception {
        MultipartEntity entity = new MultipartEntity();
        // The same multipart fields the add-buzz screen sends, with place coordinates and address
        // left empty.
        String[][] parts = {{"user_id", String.valueOf(userId)}, {"comment", comment}, {"status", status},
                {"category_id", String.valueOf(categoryId)}, {"place_name", place}, {"lat", ""}, {"lng", ""},
                {"address", ""}, {"BuzzId", "0"}};
        for (String[] part : parts) {
            entity.addPart(part[0], new StringBody(part[1]));
        }
        HttpPost post = new HttpPost(ApiClient.addBuzzUrl);
        post.setEntity(entity);
        return new JSONObject(EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity()));
    }

    /** Runs the main looper, letting background work finish, until the condition holds. */
    public static void until(Condition condition) {
        // 20 s in all. Each round runs 10 ms of main-looper time, then sleeps 10 ms of real time
        // so background threads can move on.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            if (condition.holds()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag. The loop goes on until the condition holds or the
                // deadline passes.
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("Condition not met in time");
    }

    /** Taps a view, as a finger does, and lets the tap's own follow-up run. */
    public static void click(View view) {
        view.performClick();
        // idle runs only what is queued on the main looper. Work on other threads needs until.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that the given one started last, created and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        // getNextStartedActivity consumes the intent, so a second call sees the one started after
        // it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("No activity was started");
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup creates, starts and resumes the activity and makes it visible, so its views
            // can be found and tapped.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every text the visible views under this one show. */
    public static String texts(View view) {
        StringBuilder all = new StringBuilder();
        collect(view, all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        // A hidden or gone view is skipped with all its children, even visible ones.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Each text ends in a newline; a label "A" and a button "B" give "A\nB\n".
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), all);
            }
        }
    }

    /** A state the test waits for. */
    public interface Condition {
        boolean holds();
    }
}
