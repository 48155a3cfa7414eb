package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.Result;

import java.util.List;

/**
 * Stand-in for a PlaceBuffer: a status, get(i) a place, release().
 */
public class PlaceBuffer implements Result {

    private final Status status;
    private final List<Place> places;

    PlaceBuffer(Status status, List<Place> places) {
        this.status = status;
        this.places = places;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public Place get(int index) {
        return places.get(index);
    }

    /**
     * Empty here; in Play services, release frees the buffer's data.
     */
    public void release() {
    }
}
