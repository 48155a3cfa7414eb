/*
 * Sends a debounced click on the place screen's add-buzz button to PlaceBuzzFragment.onAddBuzz;
 * ButterKnife's base class drops rapid repeat taps.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlaceAddBuzzClickListener extends DebouncingOnClickListener {
  final PlaceBuzzFragment$$ViewBinder binder;
  final PlaceBuzzFragment fragment;

  PlaceAddBuzzClickListener(PlaceBuzzFragment$$ViewBinder fragmentBinder, PlaceBuzzFragment target) {
    binder = fragmentBinder;
    fragment = target;
  }

  @Override public void doClick(View view) {
    fragment.onAddBuzz();
  }
}
