package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics: getInstance(context) the one instance, newTracker(id) a tracker.
 * There is no analytics server here, so nothing is sent anywhere.
 */
public class GoogleAnalytics {

    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public Tracker newTracker(String trackerId) {
        // The tracker id is ignored.
        return new Tracker();
    }
}
