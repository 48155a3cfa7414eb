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
            // The adapter shares this list, so the prompt appended below shows up in the adapter
            // too.
            adapter.predictions = predictions;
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
                // Creates the list and attaches it to the adapter, so later getCount calls do not
                // hit a null list.
                if (predictions == null) {
                    predictions = new ArrayList<>();
                    adapter.predictions = predictions;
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

        // After a non-null query the count is at least 1, so the invalidate branch runs only for a
        // null constraint.
        if (results != null && results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
