/*
 * Debounced click handler that sends taps on the profile's buzz count to
 * ProfileFragment.onBuzzCountClick, with rapid repeat taps dropped by ButterKnife's base class.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BuzzCountClickListener extends DebouncingOnClickListener {
    final ProfileFragment$$ViewBinder binder;
    final ProfileFragment fragment;

    BuzzCountClickListener(ProfileFragment$$ViewBinder binder, ProfileFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        fragment.onBuzzCountClick();
    }
}
