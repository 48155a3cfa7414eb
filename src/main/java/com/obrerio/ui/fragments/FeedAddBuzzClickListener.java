/*
 * Butter Knife click binding for the feed's add-buzz button; a debounced tap calls the fragment's
 * onAddBuzz.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FeedAddBuzzClickListener extends DebouncingOnClickListener {
    final FeedFragment$$ViewBinder binder;
    final FeedFragment fragment;

    FeedAddBuzzClickListener(FeedFragment$$ViewBinder binder, FeedFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onAddBuzz();
    }
}
