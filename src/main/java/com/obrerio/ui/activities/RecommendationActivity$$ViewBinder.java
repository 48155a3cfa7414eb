/*
 * ButterKnife binder for RecommendationActivity. bind finds four required views, stores the
 * background image and the swipe card layout in the activity's fields, and sets click listeners on
 * the background, cancel and location views. unbind clears the two stored fields.
 */
package com.obrerio.ui.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.obrerio.R;

public class RecommendationActivity$$ViewBinder implements ViewBinder<RecommendationActivity> {
  @Override public void bind(final Finder finder, final RecommendationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recommendationBackground, "field 'background_image' and method 'onImageClick'");
    target.background_image = finder.castView(view, R.id.recommendationBackground, "field 'background_image'");
    view.setOnClickListener(new ImageClickListener(this, target));
    view = finder.findRequiredView(source, R.id.recommendationLayout, "field 'recommendationLayout'");
    target.recommendationLayout = finder.castView(view, R.id.recommendationLayout, "field 'recommendationLayout'");
    // The cancel view gets one listener, and its description names both onCancel and
    // onCancelClick.
    view = finder.findRequiredView(source, R.id.recommendationCancel, "method 'onCancel' and method 'onCancelClick'");
    view.setOnClickListener(new CancelClickListener(this, target));
    // This view only gets a listener and is not stored, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.recommendationLocation, "method 'onCurrentLocationClick'");
    view.setOnClickListener(new CurrentLocationClickListener(this, target));
  }

  @Override public void unbind(RecommendationActivity target) {
    target.background_image = null;
    target.recommendationLayout = null;
  }
}
