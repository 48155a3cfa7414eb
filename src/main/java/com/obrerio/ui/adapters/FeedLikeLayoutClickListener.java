/*
 * Sends a debounced click on a feed item's like layout to the holder's onLikeLayoutClick.
 */
package com.obrerio.ui.adapters;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FeedLikeLayoutClickListener extends DebouncingOnClickListener {
    final FeedBuzzListAdapter$ViewHolder$$ViewBinder binder;
    final FeedBuzzListAdapter.ViewHolder holder;

    FeedLikeLayoutClickListener(FeedBuzzListAdapter$ViewHolder$$ViewBinder viewBinder,
                                FeedBuzzListAdapter.ViewHolder viewHolder) {
        this.binder = viewBinder;
        this.holder = viewHolder;
    }

    /**
     * DebouncingOnClickListener.onClick calls this, and it skips clicks that arrive before it
     * enables itself again.
     */
    public void doClick(View view) {
        this.holder.onLikeLayoutClick();
    }
}
