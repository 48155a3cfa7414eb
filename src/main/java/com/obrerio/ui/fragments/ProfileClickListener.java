package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click to the fragment's profile handler; the clicked view is not passed on.
 */
class ProfileClickListener extends DebouncingOnClickListener  {
  final BuzzDetailFragment$$ViewBinder binder;
  final BuzzDetailFragment fragment;

  ProfileClickListener(BuzzDetailFragment$$ViewBinder binder, BuzzDetailFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onProfileClick();
  }
}
