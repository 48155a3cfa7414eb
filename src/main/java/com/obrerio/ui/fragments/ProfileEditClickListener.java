/*
 * Debounced click handler that forwards taps on the profile's edit control to
 * ProfileFragment.onEditProfile; ButterKnife's base class drops rapid repeat taps.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ProfileEditClickListener extends DebouncingOnClickListener {
    final ProfileFragment$$ViewBinder binder;
    final ProfileFragment fragment;

    ProfileEditClickListener(ProfileFragment$$ViewBinder binder, ProfileFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        fragment.onEditProfile();
    }
}
