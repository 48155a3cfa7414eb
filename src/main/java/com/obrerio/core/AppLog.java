package com.obrerio.core;

import android.util.Log;

/**
 * Debug log of the app, under its own tag; a null message is logged as "null".
 */
public final class AppLog {

    private static final String TAG = "com.obrerio.loglevel";

    /**
     * Static logging only; no instances.
     */
    private AppLog() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
