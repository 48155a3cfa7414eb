/*
 * Reacts to scrolling of EventFragment's list. Reaching the top enables pull-to-refresh. Scrolling
 * up slides the search bar off the top and the calendar off the bottom, and scrolling down brings
 * both back. A load-more request advances the fragment's page offset and calls loadEvents when
 * online, or shows a one-time offline toast when not. The load-more spinner follows these events.
 */
package com.obrerio.ui.fragments;

import android.util.Log;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.obrerio.analytics.AnalyticsTracker;
import com.obrerio.callbacks.EndlessScrollListener;
import com.obrerio.util.AppUtils;
import com.obrerio.util.NetworkUtils;
import com.obrerio.util.ToastUtils;

class LoadMoreListener extends EndlessScrollListener
{
    final EventFragment fragment;

    LoadMoreListener(EventFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onAtTop(boolean atTop)
    {
        // Swipe refresh is enabled exactly when the list is at its top.
        fragment.swipeView.setEnabled(atTop);
    }

    @Override
    public void onScrollUp()
    {
        fragment.searchLayout.animate().translationY(-fragment.searchLayout.getHeight()).setInterpolator(
                new AccelerateInterpolator(2));
        // The calendar moves down by its own height plus 50 pixels; for example, a 120 px calendar
        // moves 170 px.
        fragment.calendar.animate().translationY(fragment.calendar.getHeight() + 50).setInterpolator(new AccelerateInterpolator(2)).start();
    }

    @Override
    public void onScrollDown()
    {
        AppUtils.setVisible(fragment.loaderLoadMore, false);
        fragment.calendar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
        fragment.searchLayout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
    }

    @Override
    public void onLoadMore()
    {
        AppUtils.setVisible(fragment.loaderLoadMore, true);
        if (NetworkUtils.isConnected(fragment.getActivity()))
        {
            Log.d("OnLoadMore", "offset:" + fragment.offset);
            // With offset -1, loadingMore is set to false and offset becomes 0. Any other value,
            // such as 2, sets loadingMore to true and becomes 3.
            if(fragment.offset == -1)
                fragment.loadingMore = false;
            else
                fragment.loadingMore = true;
            fragment.offset = fragment.offset + 1;
            fragment.loadEvents(fragment.date);
        }
        else
        {
            // The toast shows only while hasMore is false. Setting hasMore to true keeps later
            // offline scrolls from repeating the toast.
            if(!fragment.hasMore) {
                ToastUtils.showToast(fragment.getActivity(), "Unable to load feed. Please connect to internet");
                fragment.hasMore = true;
            }
            fragment.scrollListener.resetLoading();
        }
        // Tracked on every call, whether online or not.
        AnalyticsTracker tracker = new AnalyticsTracker(fragment.getActivity());
        tracker.trackEvent("Feed", "Buzz", "LoadMore", "More buzzes loaded for view");
    }

    @Override
    public void onLastItemVisible()
    {
        AppUtils.setVisible(fragment.loaderLoadMore, true);
    }

    @Override
    public void onReset()
    {
        AppUtils.setVisible(fragment.loaderLoadMore, false);
    }
}
