/*
 * Hands a tap on a search result's follow button to the holder's onFollowButtonClick; the Butter
 * Knife base class drops rapid repeat taps.
 */
package com.obrerio.ui.adapters;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchFollowClickListener extends DebouncingOnClickListener {

    final SearchPeopleAdapter.ViewHolder holder;
    final SearchPeopleAdapter$ViewHolder$$ViewBinder binder;

    SearchFollowClickListener(SearchPeopleAdapter$ViewHolder$$ViewBinder b, SearchPeopleAdapter.ViewHolder h){
        binder = b;
        holder = h;
    }

    @Override
    public void doClick(View view) {
        holder.onFollowButtonClick();
    }
}
