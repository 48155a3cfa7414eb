/*
 * Debounced click handler that calls onGPS on its EventFilterFragment when the bound view is
 * tapped, passing no view along.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GpsClickListener extends DebouncingOnClickListener {
  final EventFilterFragment$$ViewBinder binder;
  final EventFilterFragment fragment;

  GpsClickListener(EventFilterFragment$$ViewBinder finder, EventFilterFragment target) {
    this.binder = finder;
    this.fragment = target;
  }

  @Override public void doClick(View view) {
    fragment.onGPS();
  }
}
