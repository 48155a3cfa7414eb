/*
 * Passes a debounced click to RecommendationActivity.onImageClick; DebouncingOnClickListener
 * filters out rapid repeat clicks, and the view that was clicked is not read.
 */
package com.obrerio.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ImageClickListener extends DebouncingOnClickListener {
  final RecommendationActivity$$ViewBinder binder;
  final RecommendationActivity activity;

  ImageClickListener(RecommendationActivity$$ViewBinder binder, RecommendationActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    this.activity.onImageClick();
  }
}
