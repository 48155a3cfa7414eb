/*
 * Reacts to feed list scrolling reported by the endless-scroll base class. It slides the header
 * and the add-buzz button out of view or back, and shows or hides the load-more spinner. When the
 * end is reached it fetches the next page, using paging state kept on the fragment as offset and
 * loadingMore.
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

class FeedScrollController extends EndlessScrollListener {
    final FeedFragment fragment;

    FeedScrollController(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAtTop(boolean atTop) {
        // Swipe-to-refresh is enabled only while the list is at its top.
        fragment.swipeView.setEnabled(atTop);
    }

    @Override
    public void onScrollUp() {
        // The header moves up by its own height and the button moves down by its height plus 50
        // pixels, so both leave the screen fully.
        fragment.headerTab.animate().translationY(-fragment.headerTab.getHeight()).setInterpolator(new AccelerateInterpolator(2));
        fragment.addBuzz.animate().translationY(fragment.addBuzz.getHeight() + 50).setInterpolator(new AccelerateInterpolator(2)).start();
    }

    @Override
    public void onScrollDown() {
        AppUtils.setVisible(fragment.loaderLoadMore, false);
        fragment.headerTab.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
        fragment.addBuzz.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
    }

    @Override
    public void onLoadMore() {
        AppUtils.setVisible(fragment.loaderLoadMore, true);
        if (NetworkUtils.isConnected(fragment.getActivity())) {
            Log.d("OnLoadMore", "offset:" + fragment.offset);
            // With offset -1, loadingMore becomes false and the increment makes offset 0. With
            // offset 2, loadingMore is true and offset becomes 3, and loadFeed then runs.
            if (fragment.offset == -1)
                fragment.loadingMore = false;
            else
                fragment.loadingMore = true;
            fragment.offset++;
            fragment.loadFeed();
        } else {
            // The offline toast shows only while active is false and then sets it, so repeated
            // failed attempts stay silent.
            if (!fragment.active) {
                ToastUtils.showToast(fragment.getActivity(), "Unable to load feed. Please connect to internet");
                fragment.active = true;
            }
            // Resetting the scroll listener lets a later scroll to the end try to load again.
            fragment.scrollListener.resetLoading();
        }
        new AnalyticsTracker(fragment.getActivity()).trackEvent("Feed", "Buzz", "LoadMore", "More buzzes loaded for view");
    }

    @Override
    public void onLastItemVisible() {
        AppUtils.setVisible(fragment.loaderLoadMore, true);
    }

    @Override
    public void onReset() {
        AppUtils.setVisible(fragment.loaderLoadMore, false);
    }
}
