/*
 * Reads the cached people-search response from local file storage on a background thread. If the
 * text is a JSON object with "result" 1 and a non-empty "users" array, it puts those users on the
 * search screen and shows them. An empty text, any other result, or a parse error leaves the list
 * unchanged, and errors are logged.
 */
package com.obrerio.ui.activities;

import android.os.AsyncTask;

import org.json.JSONObject;

import com.obrerio.core.AppLog;
import com.obrerio.data.FileStorage;

class SearchCacheLoader extends AsyncTask {

    final SearchPeople activity;

    SearchCacheLoader(SearchPeople activity) {
        super();
        this.activity = activity;
    }

    protected String loadCachedResults(final Void... args) {
        return FileStorage.readFile(this.activity.getBaseContext(), "com.gobuzzina.people_search_cache.json");
    }

    protected void showCachedResults(final String jsonResponse) {
        super.onPostExecute(jsonResponse);
        if (!jsonResponse.isEmpty()) {
            try {
                final JSONObject jsonResult = new JSONObject(jsonResponse);
                if (jsonResult.getInt("result") == 1) {
                    // users is assigned before the length check, so an empty cached array still
                    // replaces the activity's users but does not update the view.
                    this.activity.users = jsonResult.getJSONArray("users");
                    if (this.activity.users.length() > 0) {
                        this.activity.updateViewState(true, false, false, "");
                        this.activity.adapter.setData(this.activity.users);
                    }
                }
            } catch (final Exception e) {
                AppLog.log("search cache error: " + e.getMessage());
            }
        }
    }

    @Override
    protected Object doInBackground(final Object[] args) {
        return this.loadCachedResults((Void[]) args);
    }

    @Override
    protected void onPostExecute(final Object result) {
        this.showCachedResults((String) result);
    }

}
