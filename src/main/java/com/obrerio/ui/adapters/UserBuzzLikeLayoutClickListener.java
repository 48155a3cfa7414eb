/*
 * Passes a tap on a user buzz's like layout to the view holder's onLikeLayout; the Butter Knife
 * base class debounces rapid repeat taps.
 */
package com.obrerio.ui.adapters;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserBuzzLikeLayoutClickListener extends DebouncingOnClickListener {

    final UserBuzzAdapter.ViewHolder holder;
    final UserBuzzAdapter$ViewHolder$$ViewBinder binder;

    UserBuzzLikeLayoutClickListener(UserBuzzAdapter$ViewHolder$$ViewBinder b, UserBuzzAdapter.ViewHolder h){
        binder = b;
        holder = h;
    }

    @Override
    public void doClick(View view) {
        holder.onLikeLayout();
    }
}
