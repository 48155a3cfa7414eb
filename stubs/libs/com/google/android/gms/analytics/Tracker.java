package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Stand-in for an analytics Tracker: setScreenName sets the screen, send(hit) sends a hit; with no
 * analytics server here, both go nowhere.
 */
public class Tracker {

    Tracker() {
    }

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> hit) {
    }
}
