/*
 * Debounced click handler that forwards taps on the sidebar's suggest entry to
 * SidebarFragment.onSuggest; ButterKnife's base class drops rapid repeat taps.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SidebarSuggestClickListener extends DebouncingOnClickListener {
    final SidebarFragment$$ViewBinder binder;
    final SidebarFragment fragment;

    SidebarSuggestClickListener(SidebarFragment$$ViewBinder binder, SidebarFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        fragment.onSuggest();
    }
}
