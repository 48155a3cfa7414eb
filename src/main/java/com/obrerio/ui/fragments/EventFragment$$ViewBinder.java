/*
 * Wires an EventFragment to its inflated layout. bind looks up each view by resource id in source,
 * casts it to the type of the matching field on target and assigns it. It also attaches click
 * listeners that forward to the fragment's handler methods. unbind clears the same view fields, so
 * bind must run before any of those fields are read.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.obrerio.R;

public class EventFragment$$ViewBinder implements ViewBinder<com.obrerio.ui.fragments.EventFragment> {
  @Override public void bind(Finder finder, final com.obrerio.ui.fragments.EventFragment target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every id listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.eventList, "field 'eventList'");
    target.eventList = finder.castView(view, R.id.eventList, "field 'eventList'");
    view = finder.findRequiredView(source, R.id.eventLoader, "field 'loader'");
    target.loader = finder.castView(view, R.id.eventLoader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.clearButton, "field 'cancel' and method 'onCancelClick'");
    target.cancel = finder.castView(view, R.id.clearButton, "field 'cancel'");
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // fast double tap on the clear button does not run onCancelClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'swipeView'");
    target.swipeView = finder.castView(view, R.id.refreshLayout, "field 'swipeView'");
    view = finder.findRequiredView(source, R.id.drawerStub, "field 'drawerParent'");
    target.drawerParent = finder.castView(view, R.id.drawerStub, "field 'drawerParent'");
    view = finder.findRequiredView(source, R.id.eventloadMoreLoader, "field 'loaderLoadMore'");
    target.loaderLoadMore = finder.castView(view, R.id.eventloadMoreLoader, "field 'loaderLoadMore'");
    view = finder.findRequiredView(source, R.id.searchLocation, "field 'location'");
    target.location = finder.castView(view, R.id.searchLocation, "field 'location'");
    view = finder.findRequiredView(source, R.id.noEventStub, "field 'noEventStub'");
    target.noEventStub = finder.castView(view, R.id.noEventStub, "field 'noEventStub'");
    view = finder.findRequiredView(source, R.id.settingLayout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.settingLayout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.calendarButton, "field 'calendar' and method 'onCalendarClick'");
    target.calendar = finder.castView(view, R.id.calendarButton, "field 'calendar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalendarClick();
      }
    });
    // The filter button has no field on the fragment; only its click handler is wired.
    view = finder.findRequiredView(source, R.id.filterButton, "method 'onFilterClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterClick();
      }
    });
  }

  /**
   * Nulls the ten view fields set in bind; the click listeners stay on the views themselves.
   */
  @Override public void unbind(com.obrerio.ui.fragments.EventFragment target) {
    target.eventList = null;
    target.loader = null;
    target.cancel = null;
    target.swipeView = null;
    target.drawerParent = null;
    target.loaderLoadMore = null;
    target.location = null;
    target.noEventStub = null;
    target.searchLayout = null;
    target.calendar = null;
  }
}
