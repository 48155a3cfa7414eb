package com.obrerio.ui.adapters;

import android.widget.Filter;

/**
 * Filter for the suggestion adapter; it writes the filtered list straight into the adapter's
 * suggestions field rather than handing it back only through the results.
 */
class ListAdapterFilter extends Filter {

    final PersonSuggestionAdapter adapter;

    ListAdapterFilter(PersonSuggestionAdapter adapter){

        this.adapter = adapter;

    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        if(constraint != null)   {
            String name = constraint.toString();
            adapter.suggestions = adapter.filterPeople(name);
            filterResults.values = adapter.suggestions;
            filterResults.count = adapter.suggestions.size();
        }
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if(results != null && results.count > 0) {
            adapter.notifyDataSetChanged();
        }
        else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
