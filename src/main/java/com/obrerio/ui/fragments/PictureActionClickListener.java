package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes the clicked view to the fragment so onMediaClick can tell which media option was chosen.
 */
class PictureActionClickListener extends DebouncingOnClickListener  {
  final DialogPictureActionFragment$$ViewBinder binder;
  final DialogPictureActionFragment fragment;

  PictureActionClickListener(DialogPictureActionFragment$$ViewBinder binder, DialogPictureActionFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onMediaClick(view);
  }
}
