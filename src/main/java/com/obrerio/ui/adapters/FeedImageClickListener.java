/*
 * Forwards a debounced click on a feed item's image to the holder's onImageClick.
 */
package com.obrerio.ui.adapters;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FeedImageClickListener extends DebouncingOnClickListener {
    final FeedBuzzListAdapter$ViewHolder$$ViewBinder binder;
    final FeedBuzzListAdapter.ViewHolder holder;

    FeedImageClickListener(FeedBuzzListAdapter$ViewHolder$$ViewBinder viewBinder, FeedBuzzListAdapter.ViewHolder viewHolder) {
        this.binder = viewBinder;
        this.holder = viewHolder;
    }

    /**
     * The clicked view is ignored and the stored holder is called, so one listener serves one row.
     */
    public void doClick(View view) {
        this.holder.onImageClick();
    }
}
