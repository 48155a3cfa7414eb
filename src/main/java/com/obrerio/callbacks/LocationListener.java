/*
 * Callback for a place name, a contact string, a ratings JSONArray, boxed map coordinates that may
 * be null, and a sort request.
 */
package com.obrerio.callbacks;

import org.json.JSONArray;

public interface LocationListener {
    void onPlaceNameLoaded(String placeName);
    void onCallRequested(String contact);
    void onRatingsLoaded(JSONArray ratings);
    void onMapRequested(Double latitude, Double longitude);
    void onSortRequested();
}
