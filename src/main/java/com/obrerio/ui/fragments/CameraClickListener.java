/*
 * Sends a debounced click from the add-buzz screen's bound view to the fragment's camera handler;
 * ButterKnife's base class drops rapid repeat taps.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CameraClickListener extends DebouncingOnClickListener {
  final AddBuzzFragment$$ViewBinder binder;
  final AddBuzzFragment fragment;

  CameraClickListener(AddBuzzFragment$$ViewBinder fragmentBinder, AddBuzzFragment target) {
    binder = fragmentBinder;
    fragment = target;
  }

  @Override public void doClick(View view) {
    fragment.onCameraClick();
  }
}
