/*
 * Click listener for the filter that forwards the tap to the fragment's gpsListener by calling its
 * onEvent.
 */
package com.obrerio.ui.fragments;

import android.view.View;

class FilterDismissClickListener implements View.OnClickListener {
    final FeedFilterFragment fragment;

    FilterDismissClickListener(FeedFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.gpsListener.onEvent();
    }
}
