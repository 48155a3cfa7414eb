package com.obrerio.callbacks;

import org.json.JSONArray;

public interface LocationListener {
    void onAddressChanged(String address);
    void onNameChanged(String name);
    void onResultsReceived(JSONArray response);
    void onLocationChanged(Double latitude, Double longitude);
    void onLocationCleared();
}
