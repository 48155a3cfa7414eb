/*
 * Forwards a tap on the add-buzz cancel control to the fragment's cancelBuzz. The ButterKnife
 * debouncing base class drops a repeat tap that arrives while an earlier tap is still being
 * handled.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddBuzzCancelClickListener extends DebouncingOnClickListener {
    final AddBuzzFragment$$ViewBinder binder;
    final AddBuzzFragment fragment;

    AddBuzzCancelClickListener(AddBuzzFragment$$ViewBinder binder, AddBuzzFragment fragment) {
        super();
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.cancelBuzz();
    }
}
