/*
 * Debounced click handler that forwards taps on the sidebar's logout entry to
 * SidebarFragment.onLogout; ButterKnife's base class drops rapid repeat taps.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SidebarLogoutClickListener extends DebouncingOnClickListener {
    final SidebarFragment$$ViewBinder binder;
    final SidebarFragment fragment;

    SidebarLogoutClickListener(SidebarFragment$$ViewBinder binder, SidebarFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        fragment.onLogout();
    }
}
