/*
 * Callback for a JSON object response and for following or unfollowing an int user id.
 */
package com.obrerio.callbacks;

import org.json.JSONObject;

public interface JsonIntListener {
    void onFollow(int userId);
    void onJsonReceived(JSONObject response);
    void onUnfollow(int userId);
}
