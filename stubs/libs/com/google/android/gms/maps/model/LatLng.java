package com.google.android.gms.maps.model;

/**
 * Stand-in for Maps' LatLng: a point in degrees, under its real field names and the shrunk ones
 * (a latitude, b longitude).
 */
public final class LatLng {

    public final double latitude;
    public final double longitude;
    public final double a;
    public final double b;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.a = latitude;
        this.b = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
