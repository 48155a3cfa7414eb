/*
 * Forwards a debounced click on the bound view to HeaderItemView.onClick; the clicked view passed
 * in is ignored.
 */
package com.obrerio.ui.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HeaderClickListener extends DebouncingOnClickListener {
    final HeaderItemView$$ViewBinder binder;
    final HeaderItemView view;

    HeaderClickListener(HeaderItemView$$ViewBinder binder, HeaderItemView headerItemView) {
        this.binder   = binder;
        this.view = headerItemView;
    }

    @Override
    public void doClick(View view1) {
        view.onClick();
    }
}
