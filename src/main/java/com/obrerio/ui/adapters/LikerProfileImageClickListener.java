/*
 * Sends a debounced click on a liker's profile image to the holder's onProfileView.
 */
package com.obrerio.ui.adapters;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LikerProfileImageClickListener extends DebouncingOnClickListener {
    final LikerAdapter$ViewHolder$$ViewBinder binder;
    final LikerAdapter.ViewHolder holder;

    LikerProfileImageClickListener(LikerAdapter$ViewHolder$$ViewBinder viewBinder,
                                   LikerAdapter.ViewHolder viewHolder) {
        this.binder = viewBinder;
        this.holder = viewHolder;
    }

    public void doClick(View view) {
        // It calls the same onProfileView as the name listener, so image and name taps act alike.
        this.holder.onProfileView();
    }
}
