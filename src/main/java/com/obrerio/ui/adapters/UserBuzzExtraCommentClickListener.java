/*
 * Forwards a tap on a user buzz's extra-comment control to the view holder's onExtraComment;
 * Butter Knife's debouncing base class drops rapid repeat taps.
 */
package com.obrerio.ui.adapters;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserBuzzExtraCommentClickListener extends DebouncingOnClickListener {

    final UserBuzzAdapter.ViewHolder holder;
    final UserBuzzAdapter$ViewHolder$$ViewBinder binder;

    UserBuzzExtraCommentClickListener(UserBuzzAdapter$ViewHolder$$ViewBinder b, UserBuzzAdapter.ViewHolder h){
        binder = b;
        holder = h;
    }

    @Override
    public void doClick(View view) {
        holder.onExtraComment();
    }
}
