/*
 * Passes a tap on a user buzz's profile area to the view holder's onProfileClick; the Butter Knife
 * base class debounces rapid repeat taps.
 */
package com.obrerio.ui.adapters;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserBuzzProfileClickListener extends DebouncingOnClickListener {

    final UserBuzzAdapter.ViewHolder holder;
    final UserBuzzAdapter$ViewHolder$$ViewBinder binder;

    UserBuzzProfileClickListener(UserBuzzAdapter$ViewHolder$$ViewBinder b, UserBuzzAdapter.ViewHolder h){
        binder = b;
        holder = h;
    }

    @Override
    public void doClick(View view) {
        holder.onProfileClick();
    }
}
