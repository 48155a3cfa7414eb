/*
 * Debounced click handler that routes a tap to EventFragment.onFilterClick. doClick ignores its
 * view argument, so the fragment alone decides what happens.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FilterClickListener extends DebouncingOnClickListener {
  final EventFragment$$ViewBinder binder;
  final EventFragment fragment;

  FilterClickListener(EventFragment$$ViewBinder finder, EventFragment target) {
    this.binder = finder;
    this.fragment = target;
  }

  @Override public void doClick(View view) {
    fragment.onFilterClick();
  }
}
