/*
 * Sends a debounced click on the Google login view to the fragment's onLogin; ButterKnife's base
 * class drops rapid repeat taps.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GoogleLoginClickListener extends DebouncingOnClickListener {
  final GoogleFragment$$ViewBinder binder;
  final GoogleFragment fragment;

  GoogleLoginClickListener(GoogleFragment$$ViewBinder fragmentBinder, GoogleFragment target) {
    binder = fragmentBinder;
    fragment = target;
  }

  @Override public void doClick(View view) {
    fragment.onLogin();
  }
}
