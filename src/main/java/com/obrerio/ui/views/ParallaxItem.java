package com.obrerio.ui.views;

import android.view.View;

/**
 * A view that moves (and may scale) at its own pace while its container scrolls: the stored
 * offset and scale reach the view on update().
 */
public class ParallaxItem {

    private View view;
    private float offset;
    private float scale = 1f;

    public ParallaxItem(View view) {
        this.view = view;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * The setters only store values, so the view changes only when update() is called; scale
     * applies equally to both axes.
     */
    public void update() {
        view.setTranslationY(offset);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    public boolean isView(View v) {
        return view == v;
    }

    /**
     * The offset and scale are kept, so the next update() applies them to the new view.
     */
    public void setView(View v) {
        view = v;
    }
}
