/*
 * Debounced click handler that calls onShare on its EventDetailFragment. The ButterKnife base
 * class filters taps that come close together before doClick runs.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShareClickListener extends DebouncingOnClickListener {
  final EventDetailFragment$$ViewBinder binder;
  final EventDetailFragment fragment;

  ShareClickListener(EventDetailFragment$$ViewBinder finder, EventDetailFragment target) {
    this.binder = finder;
    this.fragment = target;
  }

  @Override public void doClick(View view) {
    fragment.onShare();
  }
}
