/*
 * Adds or removes a bookmark, stored as a to-do row, for a feed buzz in the local database, then
 * logs the change to analytics. It opens the DAO and runs both branches inside one try, so a
 * missing JSON key stops the rest of that branch. The DAO is closed after the catch, so it is
 * closed even when parsing fails.
 */
package com.obrerio.ui.fragments;

import android.util.Log;

import com.obrerio.analytics.AnalyticsTracker;
import com.obrerio.database.ReminderManager;
import com.obrerio.database.TodoDao;

import org.json.JSONException;
import org.json.JSONObject;

class BuzzBookmarkRunnable implements Runnable {
    final FeedFragment fragment;
    final boolean unbookmark;
    final JSONObject buzz;

    BuzzBookmarkRunnable(FeedFragment fragment, boolean unbookmark, JSONObject buzz) {
        this.fragment = fragment;
        this.unbookmark = unbookmark;
        this.buzz = buzz;
    }

    @Override
    public void run() {
        TodoDao dao = new TodoDao(fragment.getActivity());
        dao.open();
        try {
            if (unbookmark) {
                dao.deleteByType(buzz.getInt("id"));
                new AnalyticsTracker(fragment.getActivity()).trackEvent("Feed", "Bookmark", "Buzz", "Bookmark removed");
            } else {
                // getLong truncates the coordinates for this log line only, so 12.97 logs as 12;
                // the insert below reads them with getDouble.
                Log.d("com.obrerio.loglevel","Added lat:"+buzz.getJSONObject("place").getLong("lat")+",lng:"+buzz.getJSONObject("place").getLong("lng"));
                // Unescapes quotes in the place name before storing it, so Cafe\'s becomes Cafe's;
                // the place id, status and fixed defaults are stored with it.
                dao.insertTodo(buzz.getInt("id"), 1, buzz.getJSONObject("place").getString("name").replace("\\'", "'"),
                        buzz.getJSONObject("place").getInt("id"), buzz.getString("status"),
                        0L, 1, 0, 0L, 0L, 0, 0L, buzz.getJSONObject("place").getDouble("lat"),buzz.getJSONObject("place").getDouble("lng"));
                // The insert must come first, because the reminder needs the new to-do id, which
                // is looked up again by the buzz id just stored.
                ReminderManager.startTodoReminders(dao.getTodoIdByType(buzz.getInt("id")), fragment.getActivity());
                new AnalyticsTracker(fragment.getActivity()).trackEvent("Feed", "Bookmark", "Buzz", "Bookmark added");
            }
        } catch (JSONException error) {
            error.printStackTrace();
        }
        dao.close();
    }
}
