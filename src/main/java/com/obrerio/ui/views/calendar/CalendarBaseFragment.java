/*
 * A month view built in code from a header, weekday names and a 7-column grid whose adapter a
 * subclass supplies for each month. onCreateView reads the month, year and six-week flag from the
 * arguments, with today as the default, then shows the first month. The previous and next buttons
 * wrap the month across years, rebuild the grid, and report the change. Taps and long presses turn
 * the cell's CalendarDay into a Date for the CalendarListener. calendarData is the one map
 * adapters read the range, disabled days and six-week flag from.
 */
package com.obrerio.ui.views.calendar;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrerio.ui.views.calendar.date.CalendarDay;

import java.text.DateFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

/**
 * A month grid with buttons for the month before and after. Its arguments give the month (1-12)
 * and year shown first and "sixWeeksInCalendar"; subclasses make each month's adapter in
 * createCalendarAdapter(month, year). A tapped day goes to the CalendarListener.
 */
public class CalendarBaseFragment extends Fragment {

    /**
     * These keys are read from calendarData by CalendarAdapter; onCreateView fills only SIX_WEEKS.
     */
    public static final String MIN_DAY = "minDay";
    public static final String MAX_DAY = "maxDay";
    public static final String DISABLED_DAYS = "disabledDays";
    public static final String SIX_WEEKS = "sixWeeksInCalendar";

    public static int disabledTextColor = Color.GRAY;
    public static int disabledBackgroundResource = -1;

    protected HashMap<String, Object> extraData = new HashMap<>();
    /**
     * Kept across month changes and returned by reference, so entries put through getCalendarData
     * reach every adapter made afterwards.
     */
    private final HashMap<String, Object> calendarData = new HashMap<>();
    private CalendarListener calendarListener;
    private int month;
    private int year;
    private TextView title;
    private GridView grid;

    /** The adapter of one month's grid; called with the month (1-12) first, then the year. */
    public CalendarAdapter createCalendarAdapter(int month, int year) {
        // A subclass must override this: showMonth calls it from onCreateView, so the base class
        // fails as soon as its view is built.
        throw new UnsupportedOperationException("A calendar needs a cell adapter");
    }

    public HashMap<String, Object> getCalendarData() {
        return calendarData;
    }

    public void setCalendarListener(CalendarListener listener) {
        calendarListener = listener;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CalendarDay today = CalendarDay.today();
        // With no arguments, the current month and year are shown and the six-week flag is true.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        month = args.getInt("month", today.getMonth());
        year = args.getInt("year", today.getYear());
        calendarData.put(SIX_WEEKS, args.getBoolean(SIX_WEEKS, true));

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(getActivity());
        header.setGravity(Gravity.CENTER_VERTICAL);
        Button previous = new Button(getActivity());
        previous.setText("<");
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Month 1 of year Y goes to month 12 of Y-1; any other month just steps back
                // within the same year.
                showMonth(month == 1 ? 12 : month - 1, month == 1 ? year - 1 : year);
            }
        });
        title = new TextView(getActivity());
        title.setGravity(Gravity.CENTER);
        Button next = new Button(getActivity());
        next.setText(">");
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Month 12 of year Y goes to month 1 of Y+1.
                showMonth(month == 12 ? 1 : month + 1, month == 12 ? year + 1 : year);
            }
        });
        header.addView(previous);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(next);
        root.addView(header);

        LinearLayout weekdays = new LinearLayout(getActivity());
        // getShortWeekdays is indexed by Calendar.SUNDAY (1) through SATURDAY (7), with index 0
        // empty, so the header starts on Sunday like the adapter's weeks.
        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        for (int i = 1; i <= 7; i++) {
            TextView name = new TextView(getActivity());
            name.setText(names[i]);
            name.setGravity(Gravity.CENTER);
            weekdays.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(weekdays);

        grid = new GridView(getActivity());
        grid.setNumColumns(7);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View cell, int position, long id) {
                if (calendarListener != null) {
                    // The cell's item is the adapter's CalendarDay, and toDate gives that day's
                    // local midnight.
                    calendarListener.onSelectDate(((CalendarDay) parent.getItemAtPosition(position)).toDate(), cell);
                }
            }
        });
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View cell, int position, long id) {
                if (calendarListener != null) {
                    calendarListener.onLongClickDate(((CalendarDay) parent.getItemAtPosition(position)).toDate(), cell);
                }
                // Returning true consumes the long press, so no click follows it, even when no
                // listener is set.
                return true;
            }
        });
        root.addView(grid);
        // The month and year are already stored, so changed is false and the first display does
        // not call onChangeMonth.
        showMonth(month, year);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener has to be set before the view is created to hear this.
        if (calendarListener != null) {
            calendarListener.onViewCreated();
        }
    }

    private void showMonth(int newMonth, int newYear) {
        // The comparison is made before the fields are overwritten.
        boolean changed = newMonth != month || newYear != year;
        month = newMonth;
        year = newYear;
        // getMonths is 0-based, so month 1 reads index 0.
        title.setText(new DateFormatSymbols(Locale.getDefault()).getMonths()[month - 1] + " " + year);
        // A fresh adapter is built for every month shown.
        grid.setAdapter(createCalendarAdapter(month, year));
        if (changed && calendarListener != null) {
            calendarListener.onChangeMonth(month, year);
        }
    }
}
