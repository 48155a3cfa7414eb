/*
 * Binds the filter fragment's views from an inflated layout into its fields and wires the sort
 * tabs to the fragment's click handler. bind looks up each id with findRequiredView, casts the
 * view to the field's type and stores it on the target. The popular, recent and hive tabs each get
 * a listener that forwards to onSortByclick. unbind nulls the same eight fields.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrerio.R;

public class FeedFilterFragment$$ViewBinder implements ButterKnife.ViewBinder<FeedFilterFragment> {
  @Override public void bind(ButterKnife.Finder finder, final FeedFilterFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.categoryContainer, "field 'categoryContainer'");
    target.categoryContainer = finder.castView(view, R.id.categoryContainer, "field 'categoryContainer'");
    // The description names both the field and the method, so an error about this id mentions
    // both.
    view = finder.findRequiredView(source, R.id.popularTab, "field 'popularTab' and method 'onSortByclick'");
    target.popularTab = finder.castView(view, R.id.popularTab, "field 'popularTab'");
    // The debouncing listener drops rapid repeat clicks, so a fast double tap calls onSortByclick
    // only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onSortByclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recentTab, "field 'recentTab' and method 'onSortByclick'");
    target.recentTab = finder.castView(view, R.id.recentTab, "field 'recentTab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onSortByclick(p0);
        }
      });
    // The layout id is FromHiveTab, but the field it fills is hiveTab.
    view = finder.findRequiredView(source, R.id.FromHiveTab, "field 'hiveTab' and method 'onSortByclick'");
    target.hiveTab = finder.castView(view, R.id.FromHiveTab, "field 'hiveTab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onSortByclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = finder.castView(view, R.id.location, "field 'location'");
    view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.distance, "field 'distance'");
    view = finder.findRequiredView(source, R.id.distanceBar, "field 'distanceBar'");
    target.distanceBar = finder.castView(view, R.id.distanceBar, "field 'distanceBar'");
    view = finder.findRequiredView(source, R.id.gpsButton, "field 'gpsButton'");
    target.gpsButton = finder.castView(view, R.id.gpsButton, "field 'gpsButton'");
  }

  /**
   * Only the fields are cleared here. The click listeners set in bind stay on the views.
   */
  @Override public void unbind(FeedFilterFragment target) {
    target.categoryContainer = null;
    target.popularTab = null;
    target.recentTab = null;
    target.hiveTab = null;
    target.location = null;
    target.distance = null;
    target.distanceBar = null;
    target.gpsButton = null;
  }
}
