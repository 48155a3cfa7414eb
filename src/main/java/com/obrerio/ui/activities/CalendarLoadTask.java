/*
 * Downloads the calendar events JSON on a background thread. Back on the UI thread it caches the
 * JSON in CalendarActivity's static calendarJson, loads the events, shows the first of the two
 * views in viewIds and hides the second, and puts a new BuzzCalendarFragment into the first. The
 * raw AsyncTask callbacks only cast their arguments and forward them to fetchCalendarJson and
 * showCalendar.
 */
package com.obrerio.ui.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import java.util.Calendar;

import com.obrerio.net.ApiClient;
import com.obrerio.ui.fragments.BuzzCalendarFragment;
import com.obrerio.util.AppUtils;

class CalendarLoadTask extends AsyncTask{

    final CalendarActivity activity;

    CalendarLoadTask(CalendarActivity activity) {
        super();
        this.activity = activity;
    }

    protected String fetchCalendarJson(final Void... args) {
        return ApiClient.httpGet(ApiClient.calendarEventsUrl);
    }

    protected void showCalendar(final String jsonResult) {
        super.onPostExecute(jsonResult);
        Log.d("Calendar json", "Json = "+jsonResult);
        // CalendarDayListener reads this static field when a day is tapped, so it is set here,
        // before the calendar fragment exists.
        CalendarActivity.calendarJson = jsonResult;
        this.activity.loadEvents(CalendarActivity.calendarJson);
        // viewIds[0] is both the view made visible and the container whose content the fragment
        // replaces; viewIds[1] is hidden.
        AppUtils.setVisible(this.activity.findViewById(this.activity.viewIds[0]), true);
        AppUtils.setVisible(this.activity.findViewById(this.activity.viewIds[1]), false);
        final Bundle bundle = new Bundle();
        final Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so October (9) is passed as 10. The calendar opens on the
        // current month and year.
        bundle.putInt("month", calendar.get(Calendar.MONTH) + 1);
        bundle.putInt("year", calendar.get(Calendar.YEAR));
        bundle.putBoolean("enableSwipe", true);
        bundle.putBoolean("sixWeeksInCalendar", true);
        bundle.putBoolean("squareTextViewCell", true);
        this.activity.calendarFragment = new BuzzCalendarFragment();
        this.activity.calendarFragment.setArguments(bundle);
        // The activity's calendarListener receives the new fragment's day callbacks.
        this.activity.calendarFragment.setCalendarListener(this.activity.calendarListener);
        this.activity.getSupportFragmentManager()
                .beginTransaction()
                .replace(this.activity.viewIds[0], this.activity.calendarFragment)
                .commit();
    }

    @Override
    protected Object doInBackground(final Object[] args) {
        return this.fetchCalendarJson((Void[]) args);
    }

    @Override
    protected void onPostExecute(final Object result) {
        this.showCalendar((String) result);
    }

}
