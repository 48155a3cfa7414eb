/*
 * Fills the four view fields of RecommendationAdapter.Holder from an inflated recommendation row
 * by id and clears them again on unbind; no click listeners are attached.
 */
package com.obrerio.ui.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.obrerio.R;

public class RecommendationAdapter$Holder$$ViewBinder implements ViewBinder<RecommendationAdapter.Holder> {
  /**
   * Each id must exist in source and match its field's type, or binding fails with the quoted
   * field name in the message.
   */
  @Override public void bind(final Finder finder, final RecommendationAdapter.Holder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recommend_user, "field 'user_image'");
    target.user_image = finder.castView(view, R.id.recommend_user, "field 'user_image'");
    view = finder.findRequiredView(source, R.id.recommend_name, "field 'username'");
    target.username = finder.castView(view, R.id.recommend_name, "field 'username'");
    view = finder.findRequiredView(source, R.id.recommend_status, "field 'status'");
    target.status = finder.castView(view, R.id.recommend_status, "field 'status'");
    view = finder.findRequiredView(source, R.id.recommend_location, "field 'location'");
    target.location = finder.castView(view, R.id.recommend_location, "field 'location'");
  }

  /**
   * Drops the view references.
   */
  @Override public void unbind(RecommendationAdapter.Holder target) {
    target.user_image = null;
    target.username = null;
    target.status = null;
    target.location = null;
  }
}
