/*
 * Binds the four rating labels of PlaceRatingFragment from a view tree and routes all their clicks
 * to the fragment's single onRatingClick handler, which tells them apart by view id. bind runs
 * when the fragment binds its inflated layout. unbind clears the same four fields when the view is
 * torn down, so the fragment holds no label after its view is gone.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.obrerio.R;

public class PlaceRatingFragment$$ViewBinder implements ButterKnife.ViewBinder<com.obrerio.ui.fragments.PlaceRatingFragment> {
  @Override
  public void bind(final Finder finder, final com.obrerio.ui.fragments.PlaceRatingFragment target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so each of
    // the four ids must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.mustGo, "field 'mustGo' and method 'onRatingClick'");
    target.mustGo = (android.widget.TextView) finder.castView(view, R.id.mustGo, "field 'mustGo'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap yields one onRatingClick. The tapped view itself is passed on so the handler can switch
    // on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onRatingClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.worthIt, "field 'worthIt' and method 'onRatingClick'");
    target.worthIt = (android.widget.TextView) finder.castView(view, R.id.worthIt, "field 'worthIt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onRatingClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.meh, "field 'Meh' and method 'onRatingClick'");
    target.Meh = (android.widget.TextView) finder.castView(view, R.id.meh, "field 'Meh'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onRatingClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.stayAway, "field 'stayAway' and method 'onRatingClick'");
    target.stayAway = (android.widget.TextView) finder.castView(view, R.id.stayAway, "field 'stayAway'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onRatingClick(p0);
        }
      });
  }

  @Override
  public void unbind(com.obrerio.ui.fragments.PlaceRatingFragment target) {
    target.mustGo = null;
    target.worthIt = null;
    target.Meh = null;
    target.stayAway = null;
  }
}
