package com.obrerio.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times and dates as the app stores, sends and shows them. The server writes buzz and comment
 * times as "yyyy-MM-dd HH:mm:ss", event dates as "yyyy-MM-dd" and event times as "HH:mm:ss"; the
 * event list and the calendar name a day as "MM/dd/yyyy".
 */
public final class DateFormatUtils {

    /**
     * Each call builds its own format, since SimpleDateFormat is not thread-safe. Locale.US keeps
     * digits and month names the same on every device.
     */
    private static final String SERVER_TIME = "yyyy-MM-dd HH:mm:ss";

    private DateFormatUtils() {
    }

    /** Now, in epoch milliseconds, as the to-do and notification tables store it. */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /** The event's start in epoch milliseconds, or 0 when the date or time cannot be read. */
    public static long parseDateTime(String date, String time) {
        try {
            // parse reads only what the pattern covers, so the seconds of "HH:mm:ss" are ignored.
            // "10:30:45" gives 10:30 in the device's time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(date + " " + time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Today as the event list and the calendar name a day. */
    public static String todayDate() {
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());
    }

    /** How long ago a buzz was posted: "just now", "5 min ago", "3 h ago", "2 d ago", else its date. */
    public static String formatTime(String serverTime) {
        Date time = parse(serverTime);
        if (time == null) {
            return serverTime;
        }
        // Whole minutes, truncated. A time ahead of the clock gives a negative count and so "just
        // now"; 90 gives "1 h ago" and 3000 gives "2 d ago".
        long minutes = (getCurrentTime() - time.getTime()) / 60000;
        if (minutes < 1) {
            return "just now";
        } else if (minutes < 60) {
            return minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + " h ago";
        } else if (minutes < 7 * 24 * 60) {
            return minutes / (24 * 60) + " d ago";
        }
        // A week or older shows the date itself.
        return new SimpleDateFormat("d MMM yyyy", Locale.US).format(time);
    }

    /** A comment's time as "d MMM, h:mm am". */
    public static String formatCommentTime(String serverTime) {
        Date time = parse(serverTime);
        // An unreadable time is shown as received.
        return time == null ? serverTime
                : new SimpleDateFormat("d MMM, h:mm a", Locale.US).format(time).replace("AM", "am").replace("PM", "pm");
    }

    /** An event's day as "Sat, 12 Dec"; the caller adds the time. */
    public static String formatDate(String eventDate) {
        try {
            return new SimpleDateFormat("EEE, d MMM", Locale.US)
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(eventDate));
        } catch (ParseException e) {
            return eventDate;
        }
    }

    private static Date parse(String serverTime) {
        try {
            return new SimpleDateFormat(SERVER_TIME, Locale.US).parse(serverTime);
        } catch (ParseException e) {
            return null;
        }
    }
}
