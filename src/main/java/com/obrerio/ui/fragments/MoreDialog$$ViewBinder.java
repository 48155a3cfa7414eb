/*
 * On bind, looks up the required action list by id and stores it in the dialog's actionList field.
 * Unbind nulls that field so the dialog keeps no view after its own view is destroyed.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.obrerio.R;

public class MoreDialog$$ViewBinder<T extends MoreDialog> implements ViewBinder<T> {

    @Override
    public void bind(Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.actionlistView, "field 'actionList'");
        target.actionList = finder.castView(view, R.id.actionlistView, "field 'actionList'");
    }

    @Override
    public void unbind(T target) {
        target.actionList = null;
    }
}
