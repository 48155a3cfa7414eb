package com.obrerio.callbacks;

import android.os.Bundle;

import org.json.JSONObject;

public interface MultiEventListener {

    void onPairSelected(int first, int second);
    void onBundleReceived(Bundle args);
    void onTextReceived(String text);
    void onTextIndexed(String text, int position);
    void onMoreSelected(JSONObject buzz);
    void onJsonIndexed(JSONObject arg, int position);
    void onJsonFlagged(JSONObject arg, boolean status);
    void onTextRemoved(String categoryName);
}
