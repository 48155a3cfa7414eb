package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click that forwards to the fragment's add-buzz action.
 */
class AddBuzzClickListener2 extends DebouncingOnClickListener {
  final PlaceBuzzFragment$$ViewBinder binder;
  final PlaceBuzzFragment fragment;

  AddBuzzClickListener2(PlaceBuzzFragment$$ViewBinder fragmentBinder, PlaceBuzzFragment target) {
    binder = fragmentBinder;
    fragment = target;
  }

  @Override public void doClick(View view) {
    fragment.onAddBuzz();
  }
}
