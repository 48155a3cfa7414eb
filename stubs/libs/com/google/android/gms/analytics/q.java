package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for an analytics Tracker (shrunk name q): a(name) sets the screen, a(hit) sends a hit
 * for that screen to the in-memory store of j.
 */
public class q {

    private final j analytics;
    private final String trackerId;
    private String screenName;

    q(j analytics, String trackerId) {
        this.analytics = analytics;
        this.trackerId = trackerId;
    }

    /** setScreenName */
    public void a(String screenName) {
        this.screenName = screenName;
    }

    /** send */
    public void a(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(hit);
        sent.put("&tid", trackerId);
        if (screenName != null) {
            sent.put("&cd", screenName);
        }
        analytics.hits.add(sent);
    }
}
