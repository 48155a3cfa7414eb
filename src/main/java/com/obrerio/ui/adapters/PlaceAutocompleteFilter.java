/*
 * Runs Places queries for PlaceAutocompleteAdapter. performFiltering fetches predictions and
 * writes them into the adapter directly, and publishResults only tells the list to refresh.
 */
package com.obrerio.ui.adapters;

import android.widget.Filter;

import com.obrerio.store.LabeledItem;

import java.util.ArrayList;
import java.util.List;

class PlaceAutocompleteFilter extends Filter {

    final PlaceAutocompleteAdapter adapter;

    PlaceAutocompleteFilter(PlaceAutocompleteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected Filter.FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();

        if (constraint != null) {

            List<LabeledItem> predictions = adapter.queryPredictions(constraint);
            // The adapter's list is replaced here, during filtering and not in publishResults, so
            // a null result clears it.
            adapter.predictions = (ArrayList<LabeledItem>) predictions;

            results.values = predictions;
            // The query yields null when the client is not connected or the call failed
            results.count = predictions == null ? 0 : predictions.size();
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint,
                                  FilterResults results) {

        // A null constraint, an empty query or a failed query all reach the invalidate branch with
        // a count of 0.
        if (results != null && results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
