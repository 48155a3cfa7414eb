/*
 * Drives the launch path under Robolectric: each test lets the splash screen's delay run out on
 * the main looper, then checks which activity came next. With nothing stored in preferences the
 * next screen is sign-in. With a user id and a location name saved, it is the driver screen on its
 * first page; that screen shows a buzz posted beforehand through the backend and then starts the
 * feed tutorial.
 */
package com.obrerio.ui.activities;

import static com.obrerio.testing.AppRunner.texts;
import static com.obrerio.testing.AppRunner.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.obrerio.store.LocationPrefs;
import com.obrerio.store.UserPrefs;
import com.obrerio.testing.AppRunner;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher hands a new user to sign-in and a signed-in one to the feed. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void backend() {
        // Runs before each test. The second test registers a user and posts through this backend,
        // so it has to be ready before any activity is built.
        AppRunner.backend();
    }

    private Activity afterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen moves on only after DELAY milliseconds. Idling the main looper for
        // that long runs the delayed step now, after which the splash must already be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(SplashActivity.DELAY, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        return AppRunner.next(splash);
    }

    @Test
    public void newUserReachesSignIn() {
        Activity front = afterSplash();
        assertEquals(SigninActivity.class, front.getClass());
        assertTrue(texts(front.getWindow().getDecorView()).contains("Sign in with Google"));
    }

    @Test
    public void signedInUserReachesTheFeed() throws Exception {
        int ann = AppRunner.register("Ann", "ann@example.com", "pw");
        AppRunner.postBuzz(ann, "Fresh bread", "Try the #sourdough", 1, "Garden Bakery");
        // The user id and location name are written before the splash is built, so the launcher
        // sees a signed-in user with a chosen place and goes on past sign-in.
        UserPrefs.setUserId(RuntimeEnvironment.getApplication(), ann);
        LocationPrefs.setName(RuntimeEnvironment.getApplication(), "Central");

        final Activity front = afterSplash();
        assertEquals(DriverActivity.class, front.getClass());
        // The driver screen has to open on the first page of its pager.
        assertEquals(0, ((ViewPager) front.findViewById(com.obrerio.R.id.driverPager)).getCurrentItem());
        // The posted buzz appears only once the feed has loaded, so the test polls with until()
        // for its status text in the view tree instead of asserting at once.
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return texts(front.getWindow().getDecorView()).contains("Fresh bread");
            }
        });
        assertTrue(texts(front.getWindow().getDecorView()).contains("You recommend"));
        // The feed screen's next started activity must be the tutorial, with feed_tut_array as its
        // array extra. The test then builds that tutorial from the same intent and expects a
        // single click, with a null view, to finish it.
        android.content.Intent tutorial = shadowOf(front).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        assertEquals("feed_tut_array", tutorial.getStringExtra(TutorialActivity.EXTRA_ARRAY));
        TutorialActivity pages = Robolectric.buildActivity(TutorialActivity.class, tutorial).setup().get();
        pages.onClick(null);
        assertTrue(pages.isFinishing());
    }
}
