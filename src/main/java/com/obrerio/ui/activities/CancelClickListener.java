/*
 * Forwards a debounced click on the recommendation screen to RecommendationActivity by running
 * onCancel and then onCancelClick, so whatever onCancel changes has already happened when
 * onCancelClick starts.
 */
package com.obrerio.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
  final RecommendationActivity$$ViewBinder binder;
  final RecommendationActivity activity;

  CancelClickListener(RecommendationActivity$$ViewBinder binder, RecommendationActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    this.activity.onCancel();
    this.activity.onCancelClick();
  }
}
