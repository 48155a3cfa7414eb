package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.z;

import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for an AutocompletePredictionBuffer (shrunk name b_2): a() status, b() count, the
 * predictions by iteration, g_() release.
 */
public class b_2 implements z, Iterable<a_2> {

    private final Status status;
    private final List<a_2> predictions;

    b_2(Status status, List<a_2> predictions) {
        this.status = status;
        this.predictions = predictions;
    }

    @Override
    public Status a() {
        return status;
    }

    /** getCount */
    public int b() {
        return predictions.size();
    }

    /** release */
    public void g_() {
    }

    @Override
    public Iterator<a_2> iterator() {
        return predictions.iterator();
    }
}
