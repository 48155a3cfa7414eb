/*
 * A ListView whose scroll events all pass through a ParallaxScrollHelper. The helper moves the
 * parallax header first and then calls any listener the app set.
 */
package com.obrerio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * ListView that supports a parallax header.
 */
public class ParallaxListView extends ListView {

    private ParallaxScrollHelper scrollHelper;

    public ParallaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initHelper(context, attrs);
    }

    public ParallaxListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initHelper(context, attrs);
    }

    /**
     * Initializes parallax list helper.
     */
    protected void initHelper(Context context, AttributeSet attrs) {

        // Create helper
        scrollHelper = new ParallaxScrollHelper(context, attrs, this);
        // super is used because the override below would store the helper as its own downstream
        // listener instead of installing it on the list.
        super.setOnScrollListener(scrollHelper);
    }

    public void addHeader(View view) {
        super.addHeaderView(view);
        scrollHelper.addHeader(view);
    }

    /**
     * Overridden so callers cannot replace the helper; their listener is called by the helper
     * after the parallax update.
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollHelper.setScrollListener(listener);
    }
}
