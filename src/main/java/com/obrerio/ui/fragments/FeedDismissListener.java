/*
 * Click listener that toggles the feed fragment's filter panel, with no analytics event, unlike
 * the outside-touch listener.
 */
package com.obrerio.ui.fragments;

import android.view.View;

class FeedDismissListener implements View.OnClickListener {
    final FeedFragment fragment;

    FeedDismissListener(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.toggleFilter();
    }
}
