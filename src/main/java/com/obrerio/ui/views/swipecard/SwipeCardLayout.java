package com.obrerio.ui.views.swipecard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * A stack of cards, one an item of its adapter, the first item on top. A sideways fling throws the
 * top card away; the listener is then told the index the thrown card had in the stack and its item.
 */
public class SwipeCardLayout extends FrameLayout {

    private Adapter adapter;
    private SwipeListener listener;
    private int thrown;
    private final GestureDetector flings;

    public SwipeCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        flings = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only mostly sideways flings count; equal speeds count as vertical.
                if (Math.abs(velocityX) <= Math.abs(velocityY) || getChildCount() == 0) {
                    return false;
                }
                throwTopCard();
                return true;
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        thrown = 0;
        removeAllViews();
        // Added last to first, so item 0 is the last child and drawn on top.
        for (int i = adapter.getCount() - 1; i >= 0; i--) {
            addView(adapter.getView(i, null, this));
        }
    }

    public void setSwipeListener(SwipeListener listener) {
        this.listener = listener;
    }

    /** Throws the top card away, as a fling does. */
    public void throwTopCard() {
        int index = getChildCount() - 1;
        removeView(getChildAt(index));
        // The top card always shows the next item not yet thrown, so a running count finds its
        // item.
        Object item = adapter.getItem(thrown++);
        if (listener != null) {
            listener.onCardSwiped(index, item);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The down is never intercepted, so cards still get taps; the gesture is taken from them
        // only when the detector reports a fling.
        return flings.onTouchEvent(event) && event.getActionMasked() != MotionEvent.ACTION_DOWN;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return flings.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
