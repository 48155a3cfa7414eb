/*
 * Creates one Google Analytics Tracker when constructed and sends screen-view and event hits
 * through it. Both send methods set the tracker's screen name before sending, so each hit is
 * reported under the screen name passed with it.
 */
package com.obrerio.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsTracker {
    private Tracker tracker;
    private final String trackerId = "UA-00000000-0";

    public AnalyticsTracker(Context context) {
        tracker = GoogleAnalytics.getInstance(context).newTracker(trackerId);
    }

    public void trackScreen(String screenName) {
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * The screen name set here stays on the tracker, so later hits carry it until another call
     * changes it.
     */
    public void trackEvent(String category, String action, String label, String screenName) {
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }
}
