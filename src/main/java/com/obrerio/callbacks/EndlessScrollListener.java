package com.obrerio.callbacks;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Shows or hides a header after about 20 pixels of scrolling in one direction, and asks for the
 * next page near the end of the list.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    // Scroll distance accumulated in the current direction since the header was last toggled
    private int scrollDistance = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = false, headerShown = true;

    /**
     * Called every time the RecyclerView is scrolled. Calculates
     * if more data should be loaded based on what the current state
     * of scroll is.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The RecyclerView must use a LinearLayoutManager, or this cast throws.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        // Counts as at top only when the first item's top edge is at or below the top padding, so
        // a partly scrolled first item does not count.
        onAtTop(layoutManager.findFirstVisibleItemPosition() == 0 &&
                recyclerView.getChildAt(0).getTop() >= recyclerView.getPaddingTop());
        // Reaching item 0 always shows the header, however far the list has scrolled.
        if (firstVisibleItem == 0) {
            // At the top of the list
            if (!headerShown) {
                onScrollDown();
                headerShown = true;
            }
        } else if (scrollDistance > 20) {
            if (headerShown) {
                onScrollUp();
                headerShown = false;
                scrollDistance = 0;
            }
        } else if (scrollDistance < -20) {
            if (!headerShown) {
                onScrollDown();
                headerShown = true;
                scrollDistance = 0;
            }
        }
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // When every item fits on screen there is no paging, and the return also skips adding to
        // the distance below.
        if (visibleItemCount == totalItemCount) {
            return;
        }

        // Example: with 10 visible items, the first at 40 and 50 in total, 10 + 40 >= 50 starts a
        // load. Loading stays true until resetLoading, so onLoadMore fires once per page.
        if (!loading && (visibleItemCount + layoutManager.findFirstVisibleItemPosition()) >= totalItemCount) {
            loading = true;
            onLoadMore();
        } else if (loading && layoutManager.findLastVisibleItemPosition() + 1 == totalItemCount) {
            onLastItemVisible();
        }
        // Accumulate scroll distance only while moving in the direction that can toggle the header
        if (headerShown && dy > 0 || !headerShown && dy < 0) {
            scrollDistance += dy;
        }
    }

    /**
     * Call this after a page has loaded, or onLoadMore never fires again.
     */
    public void resetLoading() {
        loading = false;
        onReset();
    }

    /**
     * Called on every scroll with whether the list is scrolled to its very top
     */
    public abstract void onAtTop(boolean atTop);

    /**
     * Called once the list has scrolled more than 20 pixels forward while the header is shown
     */
    public abstract void onScrollUp();

    /**
     * Called when the list is back at its top or has scrolled more than 20 pixels back
     * while the header is hidden
     */
    public abstract void onScrollDown();

    /**
     * Called when loading more pages of data is requested
     */
    public abstract void onLoadMore();

    public abstract void onLastItemVisible();

    /**
     * Called after the loading state has been reset
     */
    public abstract void onReset();
}
