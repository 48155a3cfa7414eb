package com.obrerio.ui.views;

import android.support.v4.view.df;

class PagerSlidingTabStripPageListener implements df {
    final PagerSlidingTabStrip tabStrip;

    PagerSlidingTabStripPageListener(PagerSlidingTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

        // Stored before invalidate so the redraw uses the new position.
        tabStrip.currentPosition = position;
        tabStrip.currentPositionOffset = positionOffset;

        // The scroll offset is a fraction of the current tab's width, so 0.5 of a 200px tab gives
        // 100.
        tabStrip.scrollToChild(position, (int) (positionOffset * tabStrip.tabContainer.getChildAt(position).getWidth()));

        tabStrip.invalidate();

        if (tabStrip.pageListener != null) {
            tabStrip.pageListener.a(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void a_(int position) {
        if (tabStrip.pageListener != null) {
            tabStrip.pageListener.a_(position);
        }
    }

    @Override
    public void b(int state) {
        // When the state is 0, the strip settles on the pager's current tab with no offset.
        if (state == 0) {
            tabStrip.scrollToChild(tabStrip.pager.getCurrentItem(), 0);
        }
        // The outside listener is called after the strip has updated.
        if (tabStrip.pageListener != null) {
            tabStrip.pageListener.b(state);
        }
    }
}
