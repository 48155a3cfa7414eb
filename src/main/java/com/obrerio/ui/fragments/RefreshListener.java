/*
 * Handles pull-to-refresh on EventFragment. When online, it restarts paging only while loadTask is
 * null. When offline, it shows a toast and stops the refresh spinner itself.
 */
package com.obrerio.ui.fragments;

import com.obrerio.util.NetworkUtils;
import com.obrerio.util.ToastUtils;

class RefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
{
    final EventFragment fragment;
    RefreshListener(EventFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh()
    {
        if (NetworkUtils.isConnected(fragment.getActivity()))
        {
            if (fragment.loadTask == null && NetworkUtils.isConnected(fragment.getActivity()))
            {
                // Offset 0 with loadingMore false is the same state LoadMoreListener reaches from
                // offset -1, so loadEvents is called in the first-load state.
                fragment.offset = 0;
                fragment.loadingMore = false;
                fragment.loadEvents(fragment.date);
            }
        }
        else
        {
            ToastUtils.showToast(fragment.getActivity(), "Unable to show events due to no internet connection.");
            fragment.swipeView.setRefreshing(false);
        }
    }
}
