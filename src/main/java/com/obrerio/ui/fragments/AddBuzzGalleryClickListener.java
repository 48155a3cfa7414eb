/*
 * Debounced click handler for the add-buzz screen's gallery control: ButterKnife's base class
 * drops rapid repeat clicks, and each click it passes on calls the fragment's onGallery.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddBuzzGalleryClickListener extends DebouncingOnClickListener {
    final AddBuzzFragment$$ViewBinder binder;
    final AddBuzzFragment fragment;

    AddBuzzGalleryClickListener(AddBuzzFragment$$ViewBinder binder, AddBuzzFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        fragment.onGallery();
    }
}
