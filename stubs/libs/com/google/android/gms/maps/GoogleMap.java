package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for a Google map, a renderer that is not rebuilt here: it knows its centre and tells
 * its click listener which point of the map was tapped.
 */
public final class GoogleMap {

    private final MapView view;
    LatLng center = new LatLng(0, 0);
    OnMapClickListener clickListener;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public void moveCamera(CameraUpdate update) {
        center = update.target;
        view.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }
}
