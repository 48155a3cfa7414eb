/*
 * When run, writes a people-search JSON response, exactly as given, to the same cache file that
 * SearchCacheLoader reads.
 */
package com.obrerio.ui.activities;

import com.obrerio.data.FileStorage;

class SearchCacheWriter implements Runnable {

    final SearchPeople activity;
    final String json;

    SearchCacheWriter(SearchPeople activity, String json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void run() {
        FileStorage.writeFile(this.activity.getBaseContext(), "com.gobuzzina.people_search_cache.json", this.json);
    }
}
