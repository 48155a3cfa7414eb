/*
 * Forwards a debounced click on the bound view to CategoryView.onClick; the clicked view passed in
 * is ignored.
 */
package com.obrerio.ui.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CategoryClickListener extends DebouncingOnClickListener {
    final CategoryView$$ViewBinder binder;
    final CategoryView view;

    CategoryClickListener(CategoryView$$ViewBinder binder, CategoryView categoryView) {
        this.binder   = binder;
        this.view = categoryView;
    }

    @Override
    public void doClick(View view1) {
        view.onClick();
    }
}
