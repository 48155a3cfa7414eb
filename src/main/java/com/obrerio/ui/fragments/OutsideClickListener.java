/*
 * Plain click listener that toggles EventFragment's filter drawer and logs a filter-closed
 * analytics event on each tap.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import com.obrerio.analytics.AnalyticsTracker;

class OutsideClickListener implements View.OnClickListener
{
    final EventFragment fragment;

    OutsideClickListener(EventFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.toggleFilterDrawer();
        AnalyticsTracker tracker = new AnalyticsTracker(fragment.getActivity());
        tracker.trackEvent("Events", "Filter", "Closed", "Filter closed on outside click");
    }
}
