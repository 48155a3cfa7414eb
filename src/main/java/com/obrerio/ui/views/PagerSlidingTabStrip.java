/*
 * Builds one equal-width TextView tab per adapter page and installs its own page listener on the
 * pager. Because that listener takes the pager's slot, other listeners are stored through
 * setOnPageChangeListener instead. currentPosition and currentPositionOffset drive onDraw, which
 * draws a 6-pixel bar slid between the current tab and the next one. Tapping a tab goes through
 * PagerTabClickListener with that tab's index.
 */
package com.obrerio.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one a page of its ViewPager, with a line under the current one that follows the
 * pager as it scrolls; a tap on a tab opens its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    final LinearLayout tabContainer;
    ViewPager pager;
    ViewPager.OnPageChangeListener pageListener;
    /**
     * The page under the indicator and the fraction (0 to 1) of the way toward the next page;
     * onDraw reads both.
     */
    int currentPosition;
    float currentPositionOffset;
    private final Paint indicator = new Paint();

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fillViewport lets the weighted tabs stretch to the strip's full width when they fit.
        setFillViewport(true);
        // A HorizontalScrollView skips onDraw unless this flag is cleared, and the indicator is
        // painted there.
        setWillNotDraw(false);
        tabContainer = new LinearLayout(context);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator.setColor(0xFFECC030);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // This replaces whatever listener the pager already had.
        pager.setOnPageChangeListener(new PagerSlidingTabStripPageListener(this));
        tabContainer.removeAllViews();
        // The pager must already have its adapter, since the tabs come from its count and page
        // titles.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = pager.getAdapter().getPageTitle(i);
            // An untitled page gets a 1-based number, so page 0 is labelled "1".
            tab.setText(title == null ? String.valueOf(i + 1) : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 0, 24, 0);
            tab.setOnClickListener(new PagerTabClickListener(this, i));
            // Width 0 with weight 1 divides the width equally among the tabs.
            tabContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        currentPosition = pager.getCurrentItem();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageListener = listener;
    }

    void scrollToChild(int position, int offset) {
        View tab = tabContainer.getChildAt(position);
        if (tab != null) {
            scrollTo(tab.getLeft() + offset, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabContainer.getChildAt(currentPosition + 1);
        // Example: the current tab spans 0 to 100 and the next spans 100 to 200; with offset 0.25
        // the bar runs from 25 to 125. On the last tab there is no next one, so no sliding
        // happens.
        if (next != null && currentPositionOffset > 0) {
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        canvas.drawRect(left, getHeight() - 6, right, getHeight(), indicator);
    }
}
