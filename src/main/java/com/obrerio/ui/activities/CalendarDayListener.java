/*
 * Reacts to a tapped calendar day by looking that day up in the calendar JSON cached on
 * CalendarActivity and telling the activity whether the day has any events. An entry matches when
 * its "Date" string equals the date formatted with the activity's dateFormat, so the cache and the
 * formatter must use the same format. Month changes, long presses and view creation are ignored.
 */
package com.obrerio.ui.activities;

import android.view.View;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

import com.obrerio.ui.views.calendar.CalendarListener;

class CalendarDayListener extends CalendarListener {

    final CalendarActivity activity;

    CalendarDayListener(CalendarActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onSelectDate(final Date date, final View view) {
        boolean events = false;
        try {
            for(int i=0; i<new JSONArray(CalendarActivity.calendarJson).length(); i++){
                // The loop stops at the first entry for the date. events is true only if that
                // entry's "Events" array is non-empty, and it stays false when no entry matches.
                if(new JSONArray(CalendarActivity.calendarJson).getJSONObject(i).getString("Date").equals(this.activity.dateFormat.format(date))){
                    if(new JSONArray(CalendarActivity.calendarJson).getJSONObject(i).getJSONArray("Events").length()>0)
                        events = true;
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An invalid cache counts as no events for the date.
        this.activity.showEventsForDate(this.activity.dateFormat.format(date),events);
    }

    @Override
    public void onLongClickDate(final Date date, final View view) {

    }

    @Override
    public void onChangeMonth(final int year, final int month) {

    }
}
