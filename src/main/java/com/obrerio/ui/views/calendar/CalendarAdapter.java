package com.obrerio.ui.views.calendar;

import android.content.Context;
import android.widget.BaseAdapter;

import com.obrerio.ui.views.calendar.date.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * The days of one month's grid, weeks from Sunday: the month's days with the end of the month
 * before and the start of the one after filling the first and last weeks, six weeks in all when
 * the calendar data asks for it. Subclasses draw the cells.
 */
public abstract class CalendarAdapter extends BaseAdapter {

    protected Context context;
    protected int month;
    protected int year;
    protected ArrayList<CalendarDay> days = new ArrayList<>();
    protected CalendarDay minDay;
    protected CalendarDay maxDay;
    protected ArrayList<CalendarDay> disabledDays;
    protected HashMap<String, Object> calendarData;
    protected HashMap<String, Object> extraData;

    @SuppressWarnings("unchecked")
    public CalendarAdapter(Context context, int month, int year, HashMap<String, Object> calendarData,
                           HashMap<String, Object> extraData) {
        this.context = context;
        this.month = month;
        this.year = year;
        this.calendarData = calendarData;
        this.extraData = extraData;
        // Missing keys leave these null; this class only stores them for subclasses.
        minDay = (CalendarDay) calendarData.get(CalendarBaseFragment.MIN_DAY);
        maxDay = (CalendarDay) calendarData.get(CalendarBaseFragment.MAX_DAY);
        disabledDays = (ArrayList<CalendarDay>) calendarData.get(CalendarBaseFragment.DISABLED_DAYS);
        Calendar cursor = Calendar.getInstance();
        // Clearing first means the days carry no time of day from the current clock.
        cursor.clear();
        // Calendar months count from 0, so month 1-12 becomes 0-11.
        cursor.set(year, month - 1, 1);
        // Steps back to the Sunday on or before the 1st: a 1st on Wednesday (day 4) moves back 3
        // days.
        cursor.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - cursor.get(Calendar.DAY_OF_WEEK));
        boolean sixWeeks = Boolean.TRUE.equals(calendarData.get(CalendarBaseFragment.SIX_WEEKS));
        // Six weeks always gives 42 days. Otherwise days run to the first whole week after leaving
        // the month: a 28-day February starting on Sunday gives exactly 28.
        do {
            days.add(CalendarDay.from(cursor));
            cursor.add(Calendar.DAY_OF_MONTH, 1);
        } while (sixWeeks ? days.size() < 42
                : days.size() % 7 != 0 || cursor.get(Calendar.MONTH) == month - 1);
    }

    protected CalendarDay getToday() {
        return CalendarDay.today();
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
