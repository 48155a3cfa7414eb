/*
 * Forwards a tap on a bound view of the people screen to the fragment's onClick with that view.
 * The ButterKnife debouncing base class drops repeat taps while one is being handled.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserPeopleActionClickListener extends DebouncingOnClickListener {
    final UserPeopleFragment$$ViewBinder binder;
    final UserPeopleFragment fragment;

    UserPeopleActionClickListener(UserPeopleFragment$$ViewBinder binder, UserPeopleFragment fragment) {
        super();
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
