/*
 * Debounced click handler that forwards taps on the sign-in screen's register control to
 * SigninFragment.onRegisterButtonClick, dropping rapid repeat taps.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SigninRegisterClickListener extends DebouncingOnClickListener {
    final SigninFragment$$ViewBinder binder;
    final SigninFragment fragment;

    SigninRegisterClickListener(SigninFragment$$ViewBinder binder, SigninFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        fragment.onRegisterButtonClick();
    }
}
