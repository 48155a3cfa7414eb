package com.obrerio.testing;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Android's Geocoder for a test: it knows the addresses a test gives it, each at its own point,
 * and answers only those within about 100 m of the point asked for.
 */
@Implements(Geocoder.class)
public class KnownAddresses {

    /**
     * Static, so entries stay for later tests in the same run until removed.
     */
    public static final List<Address> known = new ArrayList<>();

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> near = new ArrayList<>();
        for (Address address : known) {
            // A box of 0.001 degrees on each side: about 111 m in latitude, and less in longitude
            // away from the equator.
            if (Math.abs(address.getLatitude() - latitude) < 0.001 && Math.abs(address.getLongitude() - longitude) < 0.001) {
                near.add(address);
            }
        }
        return near;
    }
}
