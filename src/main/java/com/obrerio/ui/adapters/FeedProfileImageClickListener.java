/*
 * Sends a debounced click on a feed item's profile image to the holder's onProfileImageClick.
 */
package com.obrerio.ui.adapters;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FeedProfileImageClickListener extends DebouncingOnClickListener {
    final FeedBuzzListAdapter$ViewHolder$$ViewBinder binder;
    final FeedBuzzListAdapter.ViewHolder holder;

    FeedProfileImageClickListener(FeedBuzzListAdapter$ViewHolder$$ViewBinder viewBinder,
                                  FeedBuzzListAdapter.ViewHolder viewHolder) {
        this.binder = viewBinder;
        this.holder = viewHolder;
    }

    /**
     * The clicked view is ignored, and the stored holder decides which row reacts.
     */
    public void doClick(View view) {
        this.holder.onProfileImageClick();
    }
}
