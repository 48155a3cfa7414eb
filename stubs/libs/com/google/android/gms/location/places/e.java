package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.z;

import java.util.List;

/**
 * Stand-in for a PlaceBuffer (shrunk name e): a() status, b(i) a place, g_() release.
 */
public class e implements z {

    private final Status status;
    private final List<d> places;

    e(Status status, List<d> places) {
        this.status = status;
        this.places = places;
    }

    @Override
    public Status a() {
        return status;
    }

    /** get */
    public d b(int index) {
        return places.get(index);
    }

    /** release */
    public void g_() {
    }
}
