/*
 * Binds FacebookFragment by finding the required login button in source and routing its debounced
 * clicks to onLogin; the button is not stored in a field, so unbind has nothing to clear.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.obrerio.R;

public class FacebookFragment$$ViewBinder implements ViewBinder<com.obrerio.ui.fragments.FacebookFragment> {
  @Override public void bind(Finder finder, final com.obrerio.ui.fragments.FacebookFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.FbLoginButton, "method 'onLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogin();
      }
    });
  }

  @Override public void unbind(com.obrerio.ui.fragments.FacebookFragment target) {
  }
}
