/*
 * A Robolectric test run as a start command; it asserts nothing and prints screen text as its
 * output. It starts BackendServer, launches SplashActivity with the launcher intent and prints its
 * screen. It then moves the main looper forward two seconds so the splash can start its next
 * screen. Finally it builds that screen from the recorded intent, gives it five more seconds of
 * looper time and prints it.
 */
package com.obrerio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrerio.backend.BackendServer;
import com.obrerio.ui.activities.SplashActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: does the host's part only. It starts the backend stand-in, launches
 * the launcher activity as the home screen would, lets its delay pass, and prints the screen in
 * front and the text it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        System.out.println("Backend stand-in at " + BackendServer.start().baseUrl());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        print(splash);
        // Two seconds of virtual time let the splash's delayed step run. If no activity has been
        // started by then, next is null and the next line fails.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric only records started activities, so the next screen is built by hand from
        // the recorded intent.
        Activity front = Robolectric.buildActivity(activityClass(next), next).setup().get();
        // Fifty steps of 100 ms give the screen five seconds of virtual time for work that is
        // posted to the main looper.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        print(front);
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The intent's component names the activity class. A name that cannot be loaded ends
            // the run with IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + "\n" + text);
    }

    private static void collect(View view, StringBuilder text) {
        // Invisible or gone views are skipped, together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Shown text wins; an empty field prints its hint in brackets instead.
            if (shown.length() > 0) {
                text.append("  ").append(shown).append('\n');
            } else if (hint != null) {
                text.append("  [").append(hint).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
