/*
 * Forwards a tap on the buzz detail screen to the fragment's onLikerList. The ButterKnife
 * debouncing base class drops repeat taps while one is being handled.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BuzzLikerListClickListener extends DebouncingOnClickListener {
    final BuzzDetailFragment$$ViewBinder binder;
    final BuzzDetailFragment fragment;

    BuzzLikerListClickListener(BuzzDetailFragment$$ViewBinder binder, BuzzDetailFragment fragment) {
        super();
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onLikerList();
    }
}
