package com.obrerio.ui.fragments;

import org.json.JSONException;
import org.json.JSONObject;

import com.obrerio.analytics.AnalyticsTracker;
import com.obrerio.database.TodoDao;
import com.obrerio.util.DateFormatUtils;

class BookmarkRunnable implements Runnable
{
    final EventFragment fragment;
    final boolean isBookmarked;
    final JSONObject event;

    BookmarkRunnable(EventFragment fragment, boolean bookmarked, JSONObject jsonObject)
    {
        this.fragment = fragment;
        isBookmarked = bookmarked;
        event = jsonObject;
    }

    @Override
    public void run()
    {
        TodoDao dao = new TodoDao(fragment.getActivity());
        dao.open();
        try
        {
            // An event already bookmarked is removed; any other is added.
            if(isBookmarked)
            {
                dao.deleteByType(event.getInt("EventId"));
                AnalyticsTracker tracker = new AnalyticsTracker(fragment.getActivity());
                tracker.trackEvent("Events", "Bookmark", "Event", "Bookmark removed");
            }
            else
            {
                // Escaped apostrophes (a backslash then a quote) in EventLocationName become plain
                // ones. DateFormatUtils merges the date and time strings, and the coordinates
                // arrive as strings that are parsed to doubles.
                dao.insertTodo(event.getInt("EventId"), 2, event.getString("EventLocationName").replace("\\'", "'"), 0, event.getString("EventName"), DateFormatUtils.parseDateTime(event.getString("EventDate"), event.getString("EventTime")), 1, 0, 0L, 0L, 0, 0L, Double.parseDouble(event.getString("EventLat")), Double.parseDouble(event.getString("EventLng")));
                AnalyticsTracker tracker = new AnalyticsTracker(fragment.getActivity());
                tracker.trackEvent("Events", "Bookmark", "Event", "Bookmark added");
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Placed after the catch, so the DAO is still closed when a JSON key is missing.
        dao.close();
    }
}
