/*
 * Host callback that the login-required screen uses to ask for a login.
 */
package com.obrerio.ui.fragments;

public interface LoginRequestListener {
  void onLoginRequested();
}
