/*
 * Sends a debounced click on a further rating star to onRatingClick, together with the tapped
 * view. The handling matches the other star listeners, and ButterKnife's base class drops rapid
 * repeat taps.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RatingStarClickListener3 extends DebouncingOnClickListener {
  final PlaceRatingFragment$$ViewBinder binder;
  final PlaceRatingFragment fragment;

  RatingStarClickListener3(PlaceRatingFragment$$ViewBinder fragmentBinder,
                           PlaceRatingFragment target) {
    binder = fragmentBinder;
    fragment = target;
  }

  @Override public void doClick(View view) {
    fragment.onRatingClick(view);
  }
}
