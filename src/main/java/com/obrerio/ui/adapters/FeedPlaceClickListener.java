/*
 * Forwards a debounced click on a feed item's place view to the holder's onPlaceClick.
 */
package com.obrerio.ui.adapters;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FeedPlaceClickListener extends DebouncingOnClickListener {
    final FeedBuzzListAdapter$ViewHolder$$ViewBinder binder;
    final FeedBuzzListAdapter.ViewHolder holder;

    FeedPlaceClickListener(FeedBuzzListAdapter$ViewHolder$$ViewBinder viewBinder,
                           FeedBuzzListAdapter.ViewHolder viewHolder) {
        this.binder = viewBinder;
        this.holder = viewHolder;
    }

    /**
     * Runs for clicks the debouncing base class passes on, so repeated rapid taps are dropped.
     */
    public void doClick(View view) {
        this.holder.onPlaceClick();
    }
}
