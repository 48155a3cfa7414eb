/*
 * Debounced click handler that calls onAddBuzz on its AddBuzzFragment. The tapped view is not
 * passed along, so every view bound to it acts the same way.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddBuzzClickListener extends DebouncingOnClickListener {
  final AddBuzzFragment$$ViewBinder binder;
  final AddBuzzFragment fragment;

  AddBuzzClickListener(AddBuzzFragment$$ViewBinder finder, AddBuzzFragment target) {
    this.binder = finder;
    this.fragment = target;
  }

  @Override public void doClick(View view) {
    fragment.onAddBuzz();
  }
}
