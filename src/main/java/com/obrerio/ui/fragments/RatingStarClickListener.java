/*
 * Sends a debounced click on a rating star to PlaceRatingFragment.onRatingClick. It passes the
 * tapped view along, so a single fragment method serves every star listener; rapid repeats are
 * dropped.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RatingStarClickListener extends DebouncingOnClickListener {
  final PlaceRatingFragment$$ViewBinder binder;
  final PlaceRatingFragment fragment;

  RatingStarClickListener(PlaceRatingFragment$$ViewBinder fragmentBinder,
                          PlaceRatingFragment target) {
    binder = fragmentBinder;
    fragment = target;
  }

  @Override public void doClick(View view) {
    fragment.onRatingClick(view);
  }
}
