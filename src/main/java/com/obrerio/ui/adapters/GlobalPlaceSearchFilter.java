package com.obrerio.ui.adapters;

import android.widget.Filter;

import com.obrerio.core.AppLog;
import com.obrerio.store.LabeledItem;

import java.util.ArrayList;

/**
 * Filter that always leaves at least one row when a query runs, so the user can add a missing
 * place.
 */
class GlobalPlaceSearchFilter extends Filter {

    final GlobalPlaceSearchAdapter adapter;

    GlobalPlaceSearchFilter(GlobalPlaceSearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected Filter.FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();

        if (constraint != null) {

            ArrayList<LabeledItem> predictions = adapter.queryPlaces(constraint);
            // The list, with the prompt appended below, reaches the adapter in publishResults.
            try{
                if(predictions == null || predictions.size() == 0){
                    // If predictions is null this throws, and the catch below builds a new list
                    // with a prompt of different wording.
                    predictions.add(new LabeledItem("", "Add this place now", 0, ""));
                }

                results.values = predictions;
                results.count = predictions.size();
            }catch(Exception e){
                AppLog.log("GlobalPlaceSearch filter error: "+e.getMessage());
                // Creates the list, so the adapter does not get a null list.
                if (predictions == null) {
                    predictions = new ArrayList<>();
                }
                predictions.add(new LabeledItem("","Place doesn't exist, tap here" +
                        " to add it now :)",0, ""));
                results.values = predictions;
                results.count = predictions.size();
            }

        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint,
                                  FilterResults results) {

        // The adapter's list is swapped here, on the UI thread. After a non-null query the count
        // is at least 1, so the invalidate branch runs only for a null constraint.
        if (results != null && results.values != null) {
            adapter.predictions = (ArrayList<LabeledItem>) results.values;
        }
        if (results != null && results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
