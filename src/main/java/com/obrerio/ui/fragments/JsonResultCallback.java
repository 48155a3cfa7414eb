/*
 * Callback interface that hands back one JSONObject result through onResult.
 */
package com.obrerio.ui.fragments;

import org.json.JSONObject;

public interface JsonResultCallback {

    void onResult(JSONObject result);

}
