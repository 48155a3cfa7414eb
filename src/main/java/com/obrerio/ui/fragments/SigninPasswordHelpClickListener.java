/*
 * Debounced click handler that forwards taps on the sign-in screen's password help control to
 * SigninFragment.onPasswordHelpClick, dropping rapid repeat taps.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SigninPasswordHelpClickListener extends DebouncingOnClickListener {
    final SigninFragment$$ViewBinder binder;
    final SigninFragment fragment;

    SigninPasswordHelpClickListener(SigninFragment$$ViewBinder binder, SigninFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        fragment.onPasswordHelpClick();
    }
}
