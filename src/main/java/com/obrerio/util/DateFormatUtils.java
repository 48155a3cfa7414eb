package com.obrerio.util;

/**
 * Times and dates as the app stores, sends and shows them.
 */
public final class DateFormatUtils {

    private DateFormatUtils() {
    }

    /** Now, in epoch milliseconds, as the to-do and notification tables store it. */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
