package com.google.android.gms.maps;

/**
 * Stand-in for the Maps callback that hands over a ready map.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
