/*
 * Click listener tied to one row position: on click it passes the adapter's suggestion at that
 * position, as ItemData, to the adapter's selection listener, and does nothing when none is set.
 */
package com.obrerio.ui.adapters;

import android.view.View;

import com.obrerio.store.ItemData;

class PersonClickListener implements android.view.View.OnClickListener {
    final PersonSuggestionAdapter adapter;
    final int position;

    PersonClickListener(PersonSuggestionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        if(adapter.selectionListener!=null) {
            adapter.selectionListener.onItemSelected(((ItemData)adapter.suggestions.get(position)));
        }
    }
    
}
