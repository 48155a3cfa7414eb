package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for a Place (shrunk name d): b() name, a() address, c() position.
 */
public class d {

    final String id;
    private final String name;
    private final String address;
    private final LatLng position;

    d(String id, String name, String address, LatLng position) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.position = position;
    }

    /** getAddress */
    public CharSequence a() {
        return address;
    }

    /** getName */
    public CharSequence b() {
        return name;
    }

    /** getLatLng */
    public LatLng c() {
        return position;
    }
}
