/*
 * Click handler for one tab; it moves the strip's ViewPager to the page index captured when the
 * handler was made.
 */
package com.obrerio.ui.views;

import android.view.View;

class PagerTabClickListener implements View.OnClickListener {
  final PagerSlidingTabStrip tabStrip;
  final int pageIndex;

  PagerTabClickListener(PagerSlidingTabStrip tabStrip, int pageIndex) {
    this.tabStrip = tabStrip;
    this.pageIndex = pageIndex;
  }

  @Override
  public void onClick(View v) {
    tabStrip.pager.setCurrentItem(pageIndex);
  }
}
