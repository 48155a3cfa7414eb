/*
 * Runs the adapter's filterPeople on the typed text on the filter's worker thread, then tells the
 * adapter whether anything matched.
 */
package com.obrerio.ui.adapters;

import android.widget.Filter;

import java.util.ArrayList;

/**
 * Filter for the suggestion adapter; the filtered list goes back through the results and into the
 * adapter's suggestions field on the UI thread.
 */
class ListAdapterFilter extends Filter {

    final PersonSuggestionAdapter adapter;

    ListAdapterFilter(PersonSuggestionAdapter adapter){

        this.adapter = adapter;

    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        // A null constraint yields empty results with a count of 0, which leaves the current
        // suggestions in place but invalidates the adapter.
        if(constraint != null)   {
            String name = constraint.toString();
            ArrayList suggestions = adapter.filterPeople(name);
            filterResults.values = suggestions;
            filterResults.count = suggestions.size();
        }
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if(results != null && results.values != null) {
            adapter.suggestions = (ArrayList) results.values;
        }
        // A non-empty list triggers a refresh; an empty list still replaces the suggestions, but
        // the adapter is invalidated instead.
        if(results != null && results.count > 0) {
            adapter.notifyDataSetChanged();
        }
        else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
