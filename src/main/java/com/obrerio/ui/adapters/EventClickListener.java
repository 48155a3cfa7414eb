/*
 * Sends a debounced click on an event row to the row's holder by calling onEventClick.
 */
package com.obrerio.ui.adapters;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EventClickListener extends DebouncingOnClickListener {
    final EventListAdapters$ViewHolder$$ViewBinder binder;
    /**
     * The row holder that receives each click, set once at construction.
     */
    final EventListAdapters.ViewHolder holder;

    EventClickListener(EventListAdapters$ViewHolder$$ViewBinder viewBinder, EventListAdapters.ViewHolder viewHolder) {
        this.binder = viewBinder;
        this.holder = viewHolder;
    }

    public void doClick(View view) {
        this.holder.onEventClick();
    }
}
