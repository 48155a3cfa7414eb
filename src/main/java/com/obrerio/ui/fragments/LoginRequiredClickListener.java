/*
 * Click handler on the login prompt that asks the host to start login, and does nothing when no
 * host listener is attached.
 */
package com.obrerio.ui.fragments;

import android.view.View;

class LoginRequiredClickListener implements View.OnClickListener {
  final LoginRequiredFragment fragment;

  LoginRequiredClickListener(LoginRequiredFragment target) {
    fragment = target;
  }

  @Override public void onClick(View view) {
    if (fragment.listener != null) {
      fragment.listener.onLoginRequested();
    }
  }
}
