/*
 * Routes a debounced click on an event row's bookmark view to that row's holder by calling its
 * onBookmark.
 */
package com.obrerio.ui.adapters;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EventBookmarkClickListener extends DebouncingOnClickListener {
    final EventListAdapters$ViewHolder$$ViewBinder binder;
    final EventListAdapters.ViewHolder holder;

    EventBookmarkClickListener(EventListAdapters$ViewHolder$$ViewBinder viewBinder,
                               EventListAdapters.ViewHolder viewHolder) {
        this.binder = viewBinder;
        this.holder = viewHolder;
    }

    /**
     * ButterKnife's DebouncingOnClickListener calls this from onClick, and the clicked view is not
     * read.
     */
    public void doClick(View view) {
        this.holder.onBookmark();
    }
}
