/*
 * Closes the feed filter panel when the user taps outside it, by toggling the panel, and records
 * that close in analytics.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import com.obrerio.analytics.AnalyticsTracker;

class FeedOutsideTouchListener implements View.OnClickListener {
    final FeedFragment fragment;

    FeedOutsideTouchListener(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.toggleFilter();
        new AnalyticsTracker(fragment.getActivity()).trackEvent("Feed", "Filter", "Closed", "Filter closed clicking outside filter");
    }
}
