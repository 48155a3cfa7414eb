/*
 * Debounced click handler that calls onCalendarClick on its EventFragment, whatever view was
 * tapped. ButterKnife's base class filters rapid repeat clicks before doClick runs.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CalendarClickListener extends DebouncingOnClickListener {
  final EventFragment$$ViewBinder binder;
  final EventFragment fragment;

  CalendarClickListener(EventFragment$$ViewBinder finder, EventFragment target) {
    this.binder = finder;
    this.fragment = target;
  }

  @Override public void doClick(View view) {
    fragment.onCalendarClick();
  }
}
