/*
 * Binds the six views of an event row to EventListAdapters.ViewHolder by id and attaches two
 * debounced click handlers. findRequiredView fails with the quoted description when an id is
 * missing, and castView converts each view to the field's type. The background image view and the
 * bookmark view also get a DebouncingOnClickListener that calls the holder's onEventClick or
 * onBookmark. unbind sets all six fields to null but does not remove the click listeners from the
 * views.
 */
package com.obrerio.ui.adapters;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrerio.R;

public class EventListAdapters$ViewHolder$$ViewBinder implements ButterKnife.ViewBinder<EventListAdapters.ViewHolder> {
  @Override public void bind(final ButterKnife.Finder finder, final EventListAdapters.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backgroundImage, "field 'backImage' and method 'onEventClick'");
    target.backImage = finder.castView(view, R.id.backgroundImage, "field 'backImage'");
    // The listener goes on the view that was just looked up, before view is reused for the next
    // id. target is final so that the anonymous listener can call it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onEventClick();
      }
    });
    view = finder.findRequiredView(source, R.id.eventTime, "field 'eventTime'");
    target.eventTime = finder.castView(view, R.id.eventTime, "field 'eventTime'");
    view = finder.findRequiredView(source, R.id.placeName, "field 'placeName'");
    target.placeName = finder.castView(view, R.id.placeName, "field 'placeName'");
    view = finder.findRequiredView(source, R.id.eventName, "field 'eventName'");
    target.eventName = finder.castView(view, R.id.eventName, "field 'eventName'");
    view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.distance, "field 'distance'");
    // The bookmark view is cast to the field's ImageTextView type, and setMarked is called on it
    // later.
    view = finder.findRequiredView(source, R.id.event_bookmark, "field 'mark' and method 'onBookmark'");
    target.mark = finder.castView(view, R.id.event_bookmark, "field 'mark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onBookmark();
      }
    });
  }

  @Override public void unbind(EventListAdapters.ViewHolder target) {
    target.backImage = null;
    target.eventTime = null;
    target.placeName = null;
    target.eventName = null;
    target.distance = null;
    target.mark = null;
  }
}
