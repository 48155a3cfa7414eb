/*
 * Passes a debounced click on to the given SearchLayout's onClear, so taps in quick succession
 * clear it only once.
 */
package com.obrerio.ui.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that forwards to SearchLayout.onClear.
 */
class SearchClearClickListener extends DebouncingOnClickListener {

    final SearchLayout$$ViewBinder binder;
    final SearchLayout layout;

    SearchClearClickListener(SearchLayout$$ViewBinder binder, SearchLayout layout) {
        this.binder = binder;
        this.layout = layout;
    }

    @Override
    public void doClick(View v) {
        layout.onClear();
    }
}
