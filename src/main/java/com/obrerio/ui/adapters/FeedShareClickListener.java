/*
 * Forwards a debounced click on a feed item's share view to the holder's onShare.
 */
package com.obrerio.ui.adapters;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FeedShareClickListener extends DebouncingOnClickListener {
    /**
     * The holder that receives each click, assigned once in the constructor.
     */
    final FeedBuzzListAdapter$ViewHolder$$ViewBinder binder;
    final FeedBuzzListAdapter.ViewHolder holder;

    FeedShareClickListener(FeedBuzzListAdapter$ViewHolder$$ViewBinder viewBinder, FeedBuzzListAdapter.ViewHolder viewHolder) {
        this.binder = viewBinder;
        this.holder = viewHolder;
    }

    public void doClick(View view) {
        this.holder.onShare();
    }
}
