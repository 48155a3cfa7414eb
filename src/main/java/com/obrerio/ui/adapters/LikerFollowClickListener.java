/*
 * Forwards a debounced click on a liker row's follow view to the holder's onFollow.
 */
package com.obrerio.ui.adapters;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LikerFollowClickListener extends DebouncingOnClickListener {
    final LikerAdapter$ViewHolder$$ViewBinder binder;
    final LikerAdapter.ViewHolder holder;

    LikerFollowClickListener(LikerAdapter$ViewHolder$$ViewBinder viewBinder,
                             LikerAdapter.ViewHolder viewHolder) {
        this.binder = viewBinder;
        this.holder = viewHolder;
    }

    /**
     * The view argument is not read, so the stored holder fixes which row reacts.
     */
    public void doClick(View view) {
        this.holder.onFollow();
    }
}
