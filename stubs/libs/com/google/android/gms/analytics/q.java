package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Stand-in for an analytics Tracker (shrunk name q): a(name) sets the screen, a(hit) sends a hit;
 * with no analytics server here, both go nowhere.
 */
public class q {

    q() {
    }

    /** setScreenName */
    public void a(String screenName) {
    }

    /** send */
    public void a(Map<String, String> hit) {
    }
}
