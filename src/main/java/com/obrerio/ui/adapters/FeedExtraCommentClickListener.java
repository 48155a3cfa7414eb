/*
 * Passes a debounced click on a feed item's extra comment view to the holder's
 * onExtraCommentClick.
 */
package com.obrerio.ui.adapters;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FeedExtraCommentClickListener extends DebouncingOnClickListener {
    final FeedBuzzListAdapter$ViewHolder$$ViewBinder binder;
    /**
     * The holder of the row this listener was bound to; every click goes to it.
     */
    final FeedBuzzListAdapter.ViewHolder holder;

    FeedExtraCommentClickListener(FeedBuzzListAdapter$ViewHolder$$ViewBinder viewBinder, FeedBuzzListAdapter.ViewHolder viewHolder) {
        this.binder = viewBinder;
        this.holder = viewHolder;
    }

    public void doClick(View view) {
        this.holder.onExtraCommentClick();
    }
}
