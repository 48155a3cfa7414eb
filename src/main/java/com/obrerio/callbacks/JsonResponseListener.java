/*
 * Callback that delivers a JSONObject, or a JSON object together with its new bookmarked flag.
 */
package com.obrerio.callbacks;

import org.json.JSONObject;

public interface JsonResponseListener {
    void onJsonReceived(JSONObject response);
    void onBookmarkToggled(JSONObject event, boolean bookmarked);
}
