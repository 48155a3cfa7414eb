/*
 * A class in this stub; in Play services, Place is an interface.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for a Place: its name, address and position.
 */
public class Place {

    final String id;
    private final String name;
    private final String address;
    private final LatLng position;

    Place(String id, String name, String address, LatLng position) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.position = position;
    }

    public CharSequence getAddress() {
        return address;
    }

    public CharSequence getName() {
        return name;
    }

    public LatLng getLatLng() {
        return position;
    }
}
