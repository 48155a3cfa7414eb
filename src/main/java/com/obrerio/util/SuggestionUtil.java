package com.obrerio.util;

import com.obrerio.net.ApiClient;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Hashtag suggestions from the server for what has been typed; an empty list when there are none
 * or the server cannot be reached. Called off the main thread.
 */
public final class SuggestionUtil {

    private SuggestionUtil() {
    }

    public static ArrayList<String> getSuggestions(String prefix) {
        ArrayList<String> suggestions = new ArrayList<>();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("TagName", prefix));
        try {
            // Only JSON errors are caught here.
            JSONArray tags = new JSONArray(ApiClient.httpPost(params, ApiClient.allTagListUrl));
            for (int i = 0; i < tags.length(); i++) {
                // A bad entry stops the loop, but the tags read before it are still returned.
                suggestions.add(tags.getJSONObject(i).getString("TagName"));
            }
        } catch (JSONException e) {
            // no suggestions
        }
        return suggestions;
    }
}
