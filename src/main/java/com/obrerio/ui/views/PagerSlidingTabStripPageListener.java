/*
 * Relays ViewPager page events into a PagerSlidingTabStrip. While swiping, it stores the position
 * and fractional offset in the strip's fields, scrolls the tab row and redraws. When the pager
 * comes to rest, it snaps the tab row to the current page. Each event is then passed to the
 * strip's own pageListener, if one is set.
 */
package com.obrerio.ui.views;

import android.support.v4.view.ViewPager;

class PagerSlidingTabStripPageListener implements ViewPager.OnPageChangeListener {
    final PagerSlidingTabStrip tabStrip;

    PagerSlidingTabStripPageListener(PagerSlidingTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        tabStrip.currentPosition = position;
        tabStrip.currentPositionOffset = positionOffset;

        // The pixel offset is a fraction of the current tab's width; for example, offset 0.5 over
        // a 200px tab scrolls 100px past that tab.
        tabStrip.scrollToChild(position, (int) (positionOffset * tabStrip.tabContainer.getChildAt(position).getWidth()));

        tabStrip.invalidate();

        if (tabStrip.pageListener != null) {
            tabStrip.pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (tabStrip.pageListener != null) {
            tabStrip.pageListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 0 is ViewPager's idle state, reached once a swipe or fling settles.
        if (state == 0) {
            tabStrip.scrollToChild(tabStrip.pager.getCurrentItem(), 0);
        }
        if (tabStrip.pageListener != null) {
            tabStrip.pageListener.onPageScrollStateChanged(state);
        }
    }
}
