package com.obrerio.testing;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Android's Geocoder for a test, which sets what every Geocoder answers: the addresses given, or
 * none.
 */
@Implements(Geocoder.class)
public class KnownAddresses {

    public static List<Address> answer = new ArrayList<>();

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return new ArrayList<>(answer);
    }
}
