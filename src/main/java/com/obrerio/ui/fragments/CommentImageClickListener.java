/*
 * Passes each debounced click to the BuzzDetailFragment's onCommentImage, whichever view was
 * clicked.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommentImageClickListener extends DebouncingOnClickListener  {
  final BuzzDetailFragment$$ViewBinder binder;
  final BuzzDetailFragment fragment;

  CommentImageClickListener(BuzzDetailFragment$$ViewBinder binder, BuzzDetailFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  /**
   * ButterKnife's debouncing base class only calls doClick for clicks it lets through, so rapid
   * repeat taps do not each reach the fragment.
   */
  @Override
  public void doClick(View view) {
    fragment.onCommentImage();
  }
}
