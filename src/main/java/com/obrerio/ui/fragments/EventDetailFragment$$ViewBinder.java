/*
 * Wires the event detail fragment to its layout. bind looks up each required view by id in the
 * source, casts it into the matching field of the target, and sets a click listener on the share
 * view. unbind nulls the same fields, so bind must run before the fields are read. ButterKnife's
 * finder throws if a required view is absent, naming the field in the message.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.obrerio.R;

public class EventDetailFragment$$ViewBinder<T extends EventDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.eventName, "field 'event_name'");
    target.event_name = finder.castView(view, R.id.eventName, "field 'event_name'");
    view = finder.findRequiredView(source, R.id.eventImage, "field 'event_image'");
    target.event_image = finder.castView(view, R.id.eventImage, "field 'event_image'");
    view = finder.findRequiredView(source, R.id.eventPlace, "field 'location_name'");
    target.location_name = finder.castView(view, R.id.eventPlace, "field 'location_name'");
    view = finder.findRequiredView(source, R.id.distance, "field 'event_distance'");
    target.event_distance = finder.castView(view, R.id.distance, "field 'event_distance'");
    view = finder.findRequiredView(source, R.id.eventdateDescription, "field 'dateDescp'");
    target.dateDescp = finder.castView(view, R.id.eventdateDescription, "field 'dateDescp'");
    view = finder.findRequiredView(source, R.id.eventTimeDescription, "field 'timeDescp'");
    target.timeDescp = finder.castView(view, R.id.eventTimeDescription, "field 'timeDescp'");
    view = finder.findRequiredView(source, R.id.desriptionText, "field 'descp'");
    target.descp = finder.castView(view, R.id.desriptionText, "field 'descp'");
    view = finder.findRequiredView(source, R.id.descpTitle, "field 'descpTitle'");
    target.descpTitle = finder.castView(view, R.id.descpTitle, "field 'descpTitle'");
    // The share view is only looked up to receive its listener and is not kept in a field, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.share, "method 'onShare'");
    view.setOnClickListener(new ShareClickListener(this, target));
  }

  /** Simple unbinding */
  @Override public void unbind(T target) {
    // Clears exactly the eight fields that bind assigned, so the fragment drops its references to
    // the destroyed view hierarchy.
    target.event_name = null;
    target.event_image = null;
    target.location_name = null;
    target.event_distance = null;
    target.dateDescp = null;
    target.timeDescp = null;
    target.descp = null;
    target.descpTitle = null;
  }
}
