package com.obrerio.callbacks;

import org.json.JSONObject;

public interface JsonIntListener {
    void onIndexSelected(int index);
    void onJsonReceived(JSONObject response);
    void onIndexRemoved(int index);
}
