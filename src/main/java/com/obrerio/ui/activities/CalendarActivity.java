package com.obrerio.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obrerio.R;
import com.obrerio.ui.views.calendar.CalendarBaseFragment;
import com.obrerio.ui.views.calendar.CalendarListener;

import org.json.JSONArray;
import org.json.JSONException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The events calendar: a month grid with a dot for each event on its day; a picked day goes back
 * to the events page (result 100, "Date" and "HasEvents").
 */
public class CalendarActivity extends FragmentActivity {

    /**
     * Static so the calendar's views and tasks can read them; they hold the last load.
     */
    static String calendarJson;
    public static String eventsJson = "[]";
    public static List<String> eventDates = new ArrayList<>();

    final int[] viewIds = {R.id.calendarContainer, R.id.calendarLoader};
    /**
     * Locale.US keeps the MM/dd/yyyy text the same in every device locale.
     */
    final DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    CalendarBaseFragment calendarFragment;
    CalendarListener calendarListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        calendarListener = new CalendarDayListener(this);
        new CalendarLoadTask(this).execute(new Void[0]);
    }

    /** Keeps the days that have events, in the order of the server's list. */
    void loadEvents(String json) {
        List<String> dates = new ArrayList<>();
        try {
            JSONArray days = new JSONArray(json);
            for (int i = 0; i < days.length(); i++) {
                dates.add(days.getJSONObject(i).getString("Date"));
            }
            // Set only once every entry had a Date; on a parse failure the events text becomes an
            // empty list.
            eventsJson = json;
        } catch (JSONException e) {
            eventsJson = "[]";
        }
        // Replaced, not appended, so each load starts the dates anew.
        eventDates = dates;
    }

    void showEventsForDate(String date, boolean hasEvents) {
        // 100 is the result code the events page receives along with the chosen day.
        setResult(100, new Intent().putExtra("Date", date).putExtra("HasEvents", hasEvents));
        finish();
    }
}
