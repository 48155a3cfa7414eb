package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Analytics (shrunk name j): a(context) the one instance, a(id) a tracker.
 * Nothing is sent anywhere: the hits are kept in memory, in the order they were sent.
 */
public class j {

    private static final j INSTANCE = new j();
    final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    /** getInstance */
    public static j a(Context context) {
        return INSTANCE;
    }

    /** newTracker */
    public q a(String trackerId) {
        return new q(this, trackerId);
    }
}
