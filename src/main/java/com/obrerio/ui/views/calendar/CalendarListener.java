package com.obrerio.ui.views.calendar;

import android.view.View;

import java.util.Date;

/**
 * Told what happens on a CalendarBaseFragment: a day picked or long-pressed, the month changed,
 * the grid shown.
 */
public abstract class CalendarListener {

    /**
     * Only this callback must be implemented; the others do nothing unless overridden.
     */
    public abstract void onSelectDate(Date date, View view);

    public void onLongClickDate(Date date, View view) {
    }

    public void onChangeMonth(int month, int year) {
    }

    public void onViewCreated() {
    }
}
