/*
 * Sends a tap on the place shown in a user buzz to the view holder's onPlaceClick; the Butter
 * Knife base class debounces rapid repeat taps.
 */
package com.obrerio.ui.adapters;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserBuzzPlaceClickListener extends DebouncingOnClickListener {

    final UserBuzzAdapter.ViewHolder holder;
    final UserBuzzAdapter$ViewHolder$$ViewBinder binder;

    UserBuzzPlaceClickListener(UserBuzzAdapter$ViewHolder$$ViewBinder b, UserBuzzAdapter.ViewHolder h){
        binder = b;
        holder = h;
    }

    @Override
    public void doClick(View view) {
        holder.onPlaceClick();
    }
}
