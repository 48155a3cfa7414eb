package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrerio.R;

public class TodoFragment$$ViewBinder implements ButterKnife.ViewBinder<TodoFragment> {
  @Override public void bind(final ButterKnife.Finder finder, final TodoFragment target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so the layout
    // must contain all four ids.
    view = finder.findRequiredView(source, R.id.recommendationList, "field 'recommendList'");
    target.recommendList = finder.castView(view, R.id.recommendationList, "field 'recommendList'");
    view = finder.findRequiredView(source, R.id.recommendationLoader, "field 'loader'");
    target.loader = finder.castView(view, R.id.recommendationLoader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.no_recommendation_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.no_recommendation_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.recommendationButton, "field 'recommendationButton' and method 'onRecommendation'");
    target.recommendationButton = finder.castView(view, R.id.recommendationButton, "field 'recommendationButton'");
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive in quick succession, so a
    // fast double tap opens the recommendation screen once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onRecommendation();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listener stays set on the button view.
   */
  @Override public void unbind(TodoFragment target) {
    target.recommendList = null;
    target.loader = null;
    target.emptyView = null;
    target.recommendationButton = null;
  }
}
