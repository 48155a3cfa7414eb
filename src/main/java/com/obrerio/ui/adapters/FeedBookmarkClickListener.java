/*
 * Forwards a debounced click on a feed item's bookmark view to its holder's onBookmark.
 */
package com.obrerio.ui.adapters;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FeedBookmarkClickListener extends DebouncingOnClickListener {
    final FeedBuzzListAdapter$ViewHolder$$ViewBinder binder;
    final FeedBuzzListAdapter.ViewHolder holder;

    FeedBookmarkClickListener(FeedBuzzListAdapter$ViewHolder$$ViewBinder viewBinder,
                              FeedBuzzListAdapter.ViewHolder viewHolder) {
        this.binder = viewBinder;
        this.holder = viewHolder;
    }

    /**
     * The view argument is not read, so the stored holder decides which row reacts.
     */
    public void doClick(View view) {
        this.holder.onBookmark();
    }
}
