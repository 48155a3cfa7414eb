package com.google.android.gms.maps.model;

/**
 * Stand-in for Maps' LatLngBounds: the rectangle between two corners.
 */
public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * No check on the corners, unlike Maps, which throws when south lies above north.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
