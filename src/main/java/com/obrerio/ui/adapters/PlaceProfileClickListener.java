/*
 * Forwards a tap on a place buzz's profile area to the view holder's onProfileClick; Butter
 * Knife's debouncing base class ignores rapid repeat taps.
 */
package com.obrerio.ui.adapters;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlaceProfileClickListener extends DebouncingOnClickListener {

    final PlaceBuzzListAdapter.ViewHolder holder;
    final PlaceBuzzListAdapter$ViewHolder$$ViewBinder binder;

    PlaceProfileClickListener(PlaceBuzzListAdapter$ViewHolder$$ViewBinder b, PlaceBuzzListAdapter.ViewHolder h){
        binder = b;
        holder = h;
    }

    @Override
    public void doClick(View view) {
        holder.onProfileClick();
    }
}
