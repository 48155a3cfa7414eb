package com.obrerio.analytics;

import android.content.Context;

import com.google.android.gms.analytics.j;
import com.google.android.gms.analytics.m;
import com.google.android.gms.analytics.n;
import com.google.android.gms.analytics.q;

/**
 * Sends screen views and events through a tracker built once, at construction, from the fixed id.
 */
public class AnalyticsTracker {
    private q tracker;
    private final String trackerId = "UA-00000000-0";

    public AnalyticsTracker(Context context) {
        tracker = j.a(context).a(trackerId);
    }

    public void trackScreen(String screenName) {
        tracker.a(screenName);
        tracker.a(new m().a());
    }

    /**
     * The screen name is set on the tracker first so the event that follows is reported against
     * that screen.
     */
    public void trackEvent(String category, String action, String label, String screenName) {
        tracker.a(screenName);
        tracker.a(new n().a(category).b(action).c(label).a());
    }
}
