/*
 * Debounced click handler that forwards taps on the sidebar's notification entry to
 * SidebarFragment.onNotification; ButterKnife's base class drops rapid repeat taps.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SidebarNotificationClickListener extends DebouncingOnClickListener {
    final SidebarFragment$$ViewBinder binder;
    final SidebarFragment fragment;

    SidebarNotificationClickListener(SidebarFragment$$ViewBinder binder, SidebarFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        fragment.onNotification();
    }
}
