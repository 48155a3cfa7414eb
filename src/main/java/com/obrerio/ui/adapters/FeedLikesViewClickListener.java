/*
 * Forwards a debounced click on a feed item's likes view to the holder's onLikesViewClick.
 */
package com.obrerio.ui.adapters;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FeedLikesViewClickListener extends DebouncingOnClickListener {
    final FeedBuzzListAdapter$ViewHolder$$ViewBinder binder;
    final FeedBuzzListAdapter.ViewHolder holder;

    FeedLikesViewClickListener(FeedBuzzListAdapter$ViewHolder$$ViewBinder viewBinder, FeedBuzzListAdapter.ViewHolder viewHolder) {
        this.binder = viewBinder;
        this.holder = viewHolder;
    }

    /**
     * The view parameter is not read; the target row comes from the holder given to the
     * constructor.
     */
    public void doClick(View view) {
        this.holder.onLikesViewClick();
    }
}
