/*
 * Sends a tap on a search result's avatar to the holder's onProfileClick, the same handler the
 * profile listener calls; repeat taps are debounced by Butter Knife.
 */
package com.obrerio.ui.adapters;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchAvatarClickListener extends DebouncingOnClickListener {

    final SearchPeopleAdapter.ViewHolder holder;
    final SearchPeopleAdapter$ViewHolder$$ViewBinder binder;

    SearchAvatarClickListener(SearchPeopleAdapter$ViewHolder$$ViewBinder b, SearchPeopleAdapter.ViewHolder h){
        binder = b;
        holder = h;
    }

    @Override
    public void doClick(View view) {
        holder.onProfileClick();
    }
}
