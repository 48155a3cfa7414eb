/*
 * Handles the reply to a feed search. A reply whose result field is 1 replaces the fragment's buzz
 * list with its buzzes array and shows the list. A request error, unreadable JSON or a missing
 * array clears the adapter and shows an empty-state message.
 */
package com.obrerio.ui.fragments;

import android.util.Log;

import com.koushikdutta.async.future.FutureCallback;
import com.obrerio.analytics.AnalyticsTracker;
import com.obrerio.core.AppLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FeedSearchCallback implements FutureCallback {
    final FeedFragment fragment;

    FeedSearchCallback(FeedFragment feedFragment) {
        this.fragment = feedFragment;
    }

    @Override
    public void onCompleted(Exception e, Object string) {
        onSearchResult(e, (String)string);
    }

    public void onSearchResult(Exception e, String result) {

        if (e == null) {
            Log.d("com.obrerio.loglevel", "Search result = " + result);

            try {
                // The reply text is parsed here, and parsed again below to read the array.
                if (new JSONObject(result).getInt("result") == 1) {
                    try {
                        fragment.buzzes = new JSONObject(result).getJSONArray("buzzes");
                        fragment.showState(false, false, "");
                        fragment.feedAdapter.setData(fragment.buzzes);
                    } catch (Exception error) {
                        AppLog.log("feed_everyone more items: " + error.getMessage());
                        fragment.feedAdapter.setData((JSONArray) null);
                        // The message depends on tagSearch: a term search suggests changing the
                        // term, and a place search suggests changing the location; both suggest a
                        // wider radius.
                        fragment.showState(false, true, fragment.tagSearch ? "There is no Buzz near you, try expanding search radius or changing search term" : "There is no Buzz near you, try changing location or expand search radius.");
                    }
                } else {
                    // Any other result value shows the empty state only when no buzzes are loaded,
                    // since isNull is true for an empty array; otherwise the current list stays.
                    if (fragment.buzzes.isNull(0)) {
                        AppLog.log("feed error first items: Json empty");
                        fragment.feedAdapter.setData((JSONArray) null);
                        fragment.showState(false, true, fragment.tagSearch ? "There is no Buzz near you, try expanding search radius or changing search term" : "There is no Buzz near you, try changing location or expand search radius.");
                    }
                }
                // Logged for every reply that parses, whatever its result value.
                new AnalyticsTracker(fragment.getActivity()).trackEvent("Feed", "Search", "SuccessfulSearch", "Searched the item");
            } catch (JSONException error) {
                AppLog.log("feed json error:" + error.getMessage());
                fragment.feedAdapter.setData((JSONArray) null);
                fragment.showState(false, true, fragment.tagSearch ? "There is no Buzz near you, try expanding search radius or changing search term" : "There is no Buzz near you, try changing location or expand search radius.");
            }
        } else {
            Log.d("search result", "result: " + e.getMessage());
            fragment.feedAdapter.setData((JSONArray) null);
            fragment.showState(false, true, fragment.tagSearch ? "There is no Buzz near you, try expanding search radius or changing search term" : "There is no Buzz near you, try changing location or expand search radius.");
        }
    }
}
