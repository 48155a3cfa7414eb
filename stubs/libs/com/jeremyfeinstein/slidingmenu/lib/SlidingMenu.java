package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library: a side menu behind the content. toggle(), showMenu() and
 * showContent() open and close it; a sideways drag on the content does the same, from anywhere
 * (TOUCHMODE_FULLSCREEN), from the left edge (TOUCHMODE_MARGIN) or not at all (TOUCHMODE_NONE).
 */
public class SlidingMenu extends FrameLayout {

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    private View menu;
    private View content;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private boolean menuShowing;
    private float downX;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Laid out in XML: the first child is the menu, the second the content. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Menu and content come from the two XML children; the library takes them through setMenu
        // and setContent.
        if (getChildCount() == 2) {
            menu = getChildAt(0);
            content = getChildAt(1);
            menu.setVisibility(INVISIBLE);
        }
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    public int getTouchModeAbove() {
        return touchModeAbove;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    public void showMenu() {
        menuShowing = true;
        if (menu != null) {
            menu.setVisibility(VISIBLE);
        }
        if (content != null) {
            // Jumps there at once; the library slides the content over with an animation.
            content.setTranslationX(getWidth() * 0.8f);
        }
    }

    public void showContent() {
        menuShowing = false;
        if (menu != null) {
            menu.setVisibility(INVISIBLE);
        }
        if (content != null) {
            content.setTranslationX(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (touchModeAbove == TOUCHMODE_NONE && !menuShowing) {
            return false;
        }
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                boolean fromEdge = touchModeAbove == TOUCHMODE_FULLSCREEN || downX < getWidth() / 10f;
                // Past the slop the menu opens at once; the library drags the content with the
                // finger.
                if (!menuShowing && fromEdge && dx > slop) {
                    showMenu();
                    return true;
                }
                if (menuShowing && dx < -slop) {
                    showContent();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
