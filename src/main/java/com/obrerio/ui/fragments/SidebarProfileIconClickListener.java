/*
 * Debounced click handler for the sidebar's profile icon; it calls SidebarFragment.onProfileClick,
 * so the icon behaves exactly like the profile entry.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SidebarProfileIconClickListener extends DebouncingOnClickListener {
    final SidebarFragment$$ViewBinder binder;
    final SidebarFragment fragment;

    SidebarProfileIconClickListener(SidebarFragment$$ViewBinder binder, SidebarFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        fragment.onProfileClick();
    }
}
