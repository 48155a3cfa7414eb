/*
 * Forwards a tap on a search result's profile area to the holder's onProfileClick; Butter Knife's
 * debouncing base class ignores taps that come too fast.
 */
package com.obrerio.ui.adapters;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchProfileClickListener extends DebouncingOnClickListener {

    final SearchPeopleAdapter.ViewHolder holder;
    final SearchPeopleAdapter$ViewHolder$$ViewBinder binder;

    SearchProfileClickListener(SearchPeopleAdapter$ViewHolder$$ViewBinder b, SearchPeopleAdapter.ViewHolder h){
        binder = b;
        holder = h;
    }

    @Override
    public void doClick(View view) {
        holder.onProfileClick();
    }
}
