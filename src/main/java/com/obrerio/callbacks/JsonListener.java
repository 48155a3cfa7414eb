/*
 * Callback with one method that delivers a parsed JSONObject.
 */
package com.obrerio.callbacks;

import org.json.JSONObject;

public interface JsonListener {
    void onJsonReceived(JSONObject response);
}
