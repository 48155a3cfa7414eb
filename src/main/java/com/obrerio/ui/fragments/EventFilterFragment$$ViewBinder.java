/*
 * Wires the filter fragment's four fields to views found by id in the source and sets a click
 * listener on the GPS button, which is not kept in a field. unbind nulls the same four fields;
 * bind has to run before they are used.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.obrerio.R;

public class EventFilterFragment$$ViewBinder<T extends EventFilterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.categoryContainer, "field 'categoryContainer'");
    target.categoryContainer = finder.castView(view, R.id.categoryContainer, "field 'categoryContainer'");
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = finder.castView(view, R.id.location, "field 'location'");
    view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.distance, "field 'distance'");
    view = finder.findRequiredView(source, R.id.distanceBar, "field 'distanceBar'");
    target.distanceBar = finder.castView(view, R.id.distanceBar, "field 'distanceBar'");
    view = finder.findRequiredView(source, R.id.gpsButton, "method 'onGPS'");
    view.setOnClickListener(new GpsClickListener(this, target));
  }

  /** Simple unbinding */
  @Override public void unbind(T target) {
    target.categoryContainer = null;
    target.location = null;
    target.distance = null;
    target.distanceBar = null;
  }
}
