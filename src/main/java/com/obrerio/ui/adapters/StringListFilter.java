/*
 * Fetches string suggestions for the typed text from SuggestionUtil on the filter's worker thread
 * and hands the list to StringListAdapter.
 */
package com.obrerio.ui.adapters;

import android.widget.Filter;

import java.util.ArrayList;

import com.obrerio.util.SuggestionUtil;

class StringListFilter extends Filter {

    final StringListAdapter adapter;

    StringListFilter(StringListAdapter adapter){

        this.adapter = adapter;

    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        FilterResults filterResults = new FilterResults();
        // A null constraint returns empty results, which keeps the adapter's items but invalidates
        // the adapter.
        if(constraint != null)   {
            String name = constraint.toString();

            // The items are replaced in publishResults, on the UI thread.
            ArrayList items = SuggestionUtil.getSuggestions(name);
            filterResults.values = items;
            filterResults.count = items.size();
        }
        return filterResults;

    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        if(results != null && results.values != null) {
            adapter.items = (ArrayList) results.values;
        }
        // Only a non-empty result refreshes the list; an empty list replaces items and invalidates
        // the adapter.
        if(results != null && results.count > 0) {
            adapter.notifyDataSetChanged();
        }
        else {
            adapter.notifyDataSetInvalidated();
        }

    }
}
