/*
 * Debounced click handler that starts login by calling FacebookFragment.onLogin for any tap on the
 * bound view.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginClickListener extends DebouncingOnClickListener {
  final FacebookFragment$$ViewBinder binder;
  final FacebookFragment fragment;

  LoginClickListener(FacebookFragment$$ViewBinder finder, FacebookFragment target) {
    this.binder = finder;
    this.fragment = target;
  }

  @Override public void doClick(View view) {
    fragment.onLogin();
  }
}
