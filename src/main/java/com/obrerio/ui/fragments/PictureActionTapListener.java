package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Behaves the same as PictureActionClickListener: the tapped view goes to onMediaClick.
 */
class PictureActionTapListener extends DebouncingOnClickListener  {
  final DialogPictureActionFragment$$ViewBinder binder;
  final DialogPictureActionFragment fragment;

  PictureActionTapListener(DialogPictureActionFragment$$ViewBinder binder, DialogPictureActionFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onMediaClick(view);
  }
}
