/*
 * Forwards a debounced click on a liker's name to the holder's onProfileView.
 */
package com.obrerio.ui.adapters;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LikerProfileNameClickListener extends DebouncingOnClickListener {
    final LikerAdapter$ViewHolder$$ViewBinder binder;
    final LikerAdapter.ViewHolder holder;

    LikerProfileNameClickListener(LikerAdapter$ViewHolder$$ViewBinder viewBinder,
                                  LikerAdapter.ViewHolder viewHolder) {
        this.binder = viewBinder;
        this.holder = viewHolder;
    }

    public void doClick(View view) {
        // It makes the same call as the profile image listener, so a tap on either the name or the
        // image reaches one handler.
        this.holder.onProfileView();
    }
}
