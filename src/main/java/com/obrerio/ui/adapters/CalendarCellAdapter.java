/*
 * Renders each day cell of a month grid for the calendar base adapter. It inflates or reuses a
 * custom cell, then sets the date text colour and background by three tests: whether the day falls
 * outside the shown month, whether it is disabled, and whether it is today. It then adds one dot
 * for each event recorded for that day. The event data is static state on CalendarActivity:
 * eventsJson is parsed once in the constructor, and the position of a day in eventDates picks its
 * entry in the parsed array.
 */
package com.obrerio.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrerio.R;
import com.obrerio.ui.activities.CalendarActivity;
import com.obrerio.ui.views.calendar.CalendarAdapter;
import com.obrerio.ui.views.calendar.CalendarBaseFragment;
import com.obrerio.ui.views.calendar.date.CalendarDay;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

public class CalendarCellAdapter extends CalendarAdapter {

    /**
     * Four colour resources for event dots; addMarker draws its index with nextInt(4), so the
     * range 0 to 3 must stay matched to this array's length.
     */
    private int[] markerColors = {
        R.color.app_black,
        R.color.app_red,
        R.color.app_dark_brown,
        R.color.app_dark_green
    };
    private JSONArray events;
    private boolean useDefaultBackground = false;
    private LayoutInflater layoutInflater;
    /**
     * Padding of the inflated cell layout, captured when a cell is first inflated and reapplied at
     * the end of every getView, because setting a background drawable can replace a view's
     * padding.
     */
    private int paddingTop;
    private int paddingLeft;
    private int paddingBottom;
    private int paddingRight;

    public CalendarCellAdapter(Context context, int month, int year,
            HashMap<String, Object> caldroidData,
            HashMap<String, Object> extraData) {
        super(context, month, year, caldroidData, extraData);
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If eventsJson fails to parse, events stays null; the marker loop in getView then throws
        // inside its catch-all, and no dots are drawn.
        try {
            this.events = new JSONArray(CalendarActivity.eventsJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one bold dot TextView to the given layout, with 2 pixels of right padding to space
     * it from the next dot.
     */
    private void addMarker(int event, LinearLayout l){

        TextView marker = new TextView(context);
        marker.setText(".");
        marker.setTextSize(20);
        marker.setTypeface(null, Typeface.BOLD);
        marker.setTextColor(context.getResources().getColor(markerColors[new Random().nextInt(4)]));
        marker.setPadding(0, 0, 2, 0);
        l.addView(marker);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // For reuse

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.calendar_custom_cell, null);
            paddingTop = convertView.getPaddingTop();
            paddingLeft = convertView.getPaddingLeft();
            paddingBottom = convertView.getPaddingBottom();
            paddingRight = convertView.getPaddingRight();
        }

        final TextView dateText = (TextView) convertView.findViewById(R.id.date);
        final LinearLayout markerLayout = (LinearLayout) convertView.findViewById(R.id.markerLayout);
        // A recycled cell still holds the dots of the day it showed before, so every child after
        // the first is removed before new markers go in.
        markerLayout.removeViews(1, markerLayout.getChildCount() - 1);

        dateText.setTextColor(Color.BLACK);
        CalendarDay dateTime = days.get(position);
        Resources resources = context.getResources();

        if (dateTime.getMonth() != month) {
            dateText.setTextColor(resources
                    .getColor(R.color.caldroid_darker_gray));
        }

        // Days out of range or disabled
        useDefaultBackground = false;
        // A day is disabled when it lies before minDay, lies after maxDay, or appears in
        // disabledDays; a null bound or a null list skips that test.
        if((minDay != null && dateTime.isBefore(minDay))
                || (maxDay != null && dateTime.isAfter(maxDay)) || (disabledDays != null && disabledDays.indexOf(dateTime) != -1)){

            dateText.setTextColor(CalendarBaseFragment.disabledTextColor);

            if (CalendarBaseFragment.disabledBackgroundResource == -1) {
                convertView.setBackgroundResource(R.drawable.disable_cell);
            } else {
                convertView.setBackgroundResource(CalendarBaseFragment.disabledBackgroundResource);
            }

            // A disabled today keeps the disabled text colour but swaps the disabled background
            // for the today background.
            if (dateTime.equals(getToday())) {
                convertView.setBackgroundResource(R.drawable.cell_today);
            }

        } else {
            useDefaultBackground = true; // so that default logic for highlighting corresponds.
        }

        if(useDefaultBackground){
            // An enabled today gets white text on the today background; every other enabled day
            // gets cell_bg.
            if (dateTime.equals(getToday()))
            {
                convertView.setBackgroundResource(R.drawable.cell_today);
                dateText.setTextColor(context.getResources().getColor(R.color.app_white));
            }
            else
            {
                convertView.setBackgroundResource(R.drawable.cell_bg);
            }
        }

        dateText.setText(dateTime.getDay() + "");
        // Event dates are keyed as MM/dd/yyyy
        String format = dateTime.toString().substring(0,10).split("-")[1] + "/" + dateTime.toString().substring(0,10).split("-")[2] + "/" + dateTime.toString().substring(0,10).split("-")[0];

        if (CalendarActivity.eventDates.contains(format)){

            // The position found in eventDates is used directly as the index into events, so both
            // must list the days in the same order.
            int index = CalendarActivity.eventDates.indexOf(format);

            try {
                // Adds one dot for each entry of that day's Events array; a missing key or a bad
                // index stops the loop but keeps any dots already added.
                for (int n = 0; n < events.getJSONObject(index).getJSONArray("Events").length(); n++){
                        addMarker(events.getJSONObject(index).getJSONArray("Events").getInt(n), markerLayout);
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        convertView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return convertView;
    }
}
