/*
 * Finds the fragment's required login button by id and gives it a GoogleLoginClickListener holding
 * this binder and the fragment. Unbind has nothing to clear because no field is bound.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.obrerio.R;

public class GoogleFragment$$ViewBinder<T extends GoogleFragment> implements ViewBinder<T> {

    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.GoogleLogInButton, "method 'onLogin'");
        view.setOnClickListener(new GoogleLoginClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
    }
}
