/*
 * Checks DateFormatUtils against the yyyy-MM-dd HH:mm:ss strings the server sends. Recent times
 * read as relative ages and older ones as a calendar date. Comment and event dates come out in
 * short forms, and an event start becomes epoch milliseconds for a reminder. Text that does not
 * parse comes back unchanged, or as 0 for the reminder.
 */
package com.obrerio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

/** The server's date strings as the lists, the detail screens and the reminders read them. */
public class DateFormatUtilsTest {

    /**
     * Formats the moment millisAgo before now in the server's pattern. The extra 2000 ms used
     * below keeps each age past its minute, hour or day boundary while the test runs.
     */
    private static String serverTime(long millisAgo) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - millisAgo));
    }

    @Test
    public void buzzTimesReadAsHowLongAgo() {
        assertEquals("just now", DateFormatUtils.formatTime(serverTime(10 * 1000)));
        assertEquals("5 min ago", DateFormatUtils.formatTime(serverTime(5 * 60 * 1000 + 2000)));
        assertEquals("3 h ago", DateFormatUtils.formatTime(serverTime(3 * 3600 * 1000 + 2000)));
        assertEquals("2 d ago", DateFormatUtils.formatTime(serverTime(2 * 86400 * 1000L + 2000)));
        // A date years back is shown as day, month and year rather than an age.
        assertEquals("21 Aug 2015", DateFormatUtils.formatTime("2015-08-21 18:30:00"));
        assertEquals("not a time", DateFormatUtils.formatTime("not a time"));
    }

    @Test
    public void commentAndEventDatesAreShownShort() {
        assertEquals("21 Aug, 6:31 pm", DateFormatUtils.formatCommentTime("2015-08-21 18:31:00"));
        assertEquals("Fri, 21 Aug", DateFormatUtils.formatDate("2015-08-21"));
        // A date that is not in yyyy-MM-dd form is returned as given.
        assertEquals("08/21/2015", DateFormatUtils.formatDate("08/21/2015"));
        assertTrue(DateFormatUtils.todayDate().matches("\\d\\d/\\d\\d/\\d{4}"));
        assertEquals(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date()), DateFormatUtils.todayDate());
    }

    @Test
    public void eventStartIsParsedForTheReminderAndZeroWhenUnreadable() {
        Calendar start = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds, so the expected value matches a time parsed
        // from 19:30:00.
        start.clear();
        start.set(2026, Calendar.DECEMBER, 24, 19, 30);
        assertEquals(start.getTimeInMillis(), DateFormatUtils.parseDateTime("2026-12-24", "19:30:00"));
        assertEquals(0, DateFormatUtils.parseDateTime("24/12/2026", "evening"));
    }
}
