/*
 * Binds SigninFragment's title, email and password fields to views found in source and attaches
 * click listeners to the two login ids, the register button and the question mark. unbind clears
 * the three fields only.
 */
package com.obrerio.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.obrerio.R;

public class SigninFragment$$ViewBinder implements ViewBinder<SigninFragment> {
  @Override public void bind(final Finder finder, final SigninFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'view_title'");
    target.view_title = finder.castView(view, R.id.title, "field 'view_title'");
    view = finder.findRequiredView(source, R.id.email, "field 'view_email'");
    target.view_email = finder.castView(view, R.id.email, "field 'view_email'");
    view = finder.findRequiredView(source, R.id.password, "field 'view_password'");
    target.view_password = finder.castView(view, R.id.password, "field 'view_password'");
    // logInImage and LoginButton each get their own listener object, though both descriptions name
    // onLoginClick.
    view = finder.findRequiredView(source, R.id.logInImage, "method 'onLoginClick'");
    view.setOnClickListener(new SigninLoginClickListener(this, target));
    view = finder.findRequiredView(source, R.id.LoginButton, "method 'onLoginClick'");
    view.setOnClickListener(new SigninLoginButtonClickListener(this, target));
    view = finder.findRequiredView(source, R.id.registerButton, "method 'onRegisterButtonClick'");
    view.setOnClickListener(new SigninRegisterClickListener(this, target));
    view = finder.findRequiredView(source, R.id.questionMark, "method 'onPasswordHelpClick'");
    view.setOnClickListener(new SigninPasswordHelpClickListener(this, target));
  }

  /**
   * The four click-only views have no fields, so nothing else is cleared and their listeners stay
   * attached.
   */
  @Override public void unbind(SigninFragment target) {
    target.view_title = null;
    target.view_email = null;
    target.view_password = null;
  }
}
