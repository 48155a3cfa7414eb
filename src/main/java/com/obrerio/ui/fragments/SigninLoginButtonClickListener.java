/*
 * Debounced click handler for the sign-in screen's login button; it calls
 * SigninFragment.onLoginClick, the same handler SigninLoginClickListener uses.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SigninLoginButtonClickListener extends DebouncingOnClickListener {
    final SigninFragment$$ViewBinder binder;
    final SigninFragment fragment;

    SigninLoginButtonClickListener(SigninFragment$$ViewBinder binder, SigninFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        fragment.onLoginClick();
    }
}
