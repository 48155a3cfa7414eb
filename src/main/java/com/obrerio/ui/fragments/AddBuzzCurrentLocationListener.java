/*
 * Butter Knife click binding that passes a tap to the add-buzz fragment's current-location
 * handler; the debouncing base class drops rapid repeat taps.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddBuzzCurrentLocationListener extends DebouncingOnClickListener {
    final AddBuzzFragment$$ViewBinder binder;
    final AddBuzzFragment fragment;

    AddBuzzCurrentLocationListener(AddBuzzFragment$$ViewBinder binder, AddBuzzFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onCurrentLocation();
    }
}
