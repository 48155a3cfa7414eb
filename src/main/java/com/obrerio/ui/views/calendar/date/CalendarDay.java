/*
 * Holds a day as year, 1-based month and day of month. from adds one to Calendar's 0-based month,
 * and toDate subtracts it again. Ordering, equality and the hash all use one packed integer key.
 */
package com.obrerio.ui.views.calendar.date;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * One day of the calendar: year, month (1-12) and day of month; written as "yyyy-MM-dd".
 */
public class CalendarDay {

    private final int year;
    private final int month;
    private final int day;

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static CalendarDay from(Calendar calendar) {
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static CalendarDay today() {
        return from(Calendar.getInstance());
    }

    /** Midnight at the start of this day, local time. */
    public Date toDate() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time-of-day fields, so the result is midnight and not the current
        // time.
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTime();
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    private int key() {
        // Year Y, month 3, day 7 gives Y*10000 + 307. Because month and day stay below 100,
        // comparing keys orders days the way the calendar does.
        return (year * 100 + month) * 100 + day;
    }

    public boolean isBefore(CalendarDay other) {
        return key() < other.key();
    }

    public boolean isAfter(CalendarDay other) {
        return key() > other.key();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CalendarDay && ((CalendarDay) other).key() == key();
    }

    @Override
    public int hashCode() {
        return key();
    }

    @Override
    public String toString() {
        // Locale.US keeps the digits ASCII whatever the default locale is; the year is padded to
        // four digits.
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
