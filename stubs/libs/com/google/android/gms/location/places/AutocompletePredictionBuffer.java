/*
 * Holds a fixed list of predictions; release() does nothing here, whereas the Play services buffer
 * frees the data it holds.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.Result;

import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for an AutocompletePredictionBuffer: a status, a count, the predictions by iteration,
 * release().
 */
public class AutocompletePredictionBuffer implements Result, Iterable<AutocompletePrediction> {

    private final Status status;
    private final List<AutocompletePrediction> predictions;

    AutocompletePredictionBuffer(Status status, List<AutocompletePrediction> predictions) {
        this.status = status;
        this.predictions = predictions;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public int getCount() {
        return predictions.size();
    }

    public void release() {
    }

    @Override
    public Iterator<AutocompletePrediction> iterator() {
        return predictions.iterator();
    }
}
