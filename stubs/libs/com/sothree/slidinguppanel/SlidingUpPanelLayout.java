package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the sliding-up panel library: its second child is a panel at the bottom that is
 * either expanded, shown whole over the first child, or collapsed, only its top strip showing.
 */
public class SlidingUpPanelLayout extends FrameLayout {

    private boolean expanded;
    private int collapsedHeight;

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Always 68dp here, while the library takes the collapsed strip's height from a layout
        // attribute.
        collapsedHeight = (int) (68 * context.getResources().getDisplayMetrics().density);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expandPanel() {
        expanded = true;
        place();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        place();
    }

    private void place() {
        if (getChildCount() < 2) {
            return;
        }
        View panel = getChildAt(1);
        panel.setTranslationY(expanded ? 0 : Math.max(0, panel.getHeight() - collapsedHeight));
    }
}
