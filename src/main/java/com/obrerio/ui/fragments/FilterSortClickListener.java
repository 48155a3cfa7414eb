/*
 * Debounced Butter Knife click binding for a filter sort option. It passes the tapped view to the
 * fragment's onSortByclick, which receives this same call from all three sort listeners.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FilterSortClickListener extends DebouncingOnClickListener {
    final FeedFilterFragment$$ViewBinder binder;
    final FeedFilterFragment fragment;

    FilterSortClickListener(FeedFilterFragment$$ViewBinder binder, FeedFilterFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onSortByclick(view);
    }
}
