/*
 * Passes a debounced click on the recommendation screen to
 * RecommendationActivity.onCurrentLocationClick, after DebouncingOnClickListener has filtered out
 * rapid repeat clicks; the view that was clicked is not used.
 */
package com.obrerio.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CurrentLocationClickListener extends DebouncingOnClickListener {
  final RecommendationActivity$$ViewBinder binder;
  final RecommendationActivity activity;

  CurrentLocationClickListener(RecommendationActivity$$ViewBinder binder, RecommendationActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    this.activity.onCurrentLocationClick();
  }
}
