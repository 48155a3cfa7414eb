package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics (shrunk name j): a(context) the one instance, a(id) a tracker.
 * There is no analytics server here, so nothing is sent anywhere.
 */
public class j {

    private static final j INSTANCE = new j();

    /** getInstance */
    public static j a(Context context) {
        return INSTANCE;
    }

    /** newTracker */
    public q a(String trackerId) {
        return new q();
    }
}
