/*
 * A ScrollView that moves, and optionally scales, the leading children of its single ViewGroup
 * child at slower rates than the scroll. The attribute-taking constructors read the settings. The
 * items are built once in onFinishInflate. Each onScrollChanged then sets every item's offset and
 * scale and updates it, multiplying the divisor by factorMultiplier for each later item.
 */
package com.obrerio.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.obrerio.AppStyleables;
import com.obrerio.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Scroll view that supports and manages parallax effect for multiple views.
 */
public class ParallaxScrollView extends ScrollView {

    /**
     * How many leading children of the root ViewGroup get parallax; createParallaxItems caps this
     * at the real child count.
     */
    private int parallaxCount = 1;

    private float factorMultiplier = 1.9f;

    private float initialFactor = 1.9f;

    /**
     * -1 turns scaling off; any other value turns it on.
     */
    private float scaleFactor = -1f;

    /**
     * Holds ParallaxItem objects, filled once in createParallaxItems and walked in order on each
     * scroll.
     */
    private ArrayList parallaxItems = new ArrayList();

    /**
     * Built from code, this constructor reads no attributes, so the defaults above stay in force.
     */
    public ParallaxScrollView(Context context) {
        super(context);
    }

    public ParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
    }

    public ParallaxScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(context, attrs);
    }

    private void createParallaxItems() {

        // Check for children
        if (getChildCount() <= 0 || !(getChildAt(0) instanceof ViewGroup)) {
            // Without a ViewGroup as the first child, the item list stays empty and scrolling
            // moves nothing extra.
            return;
        }

        // Create items
        ScrollChildParallaxItem item;
        ViewGroup root = (ViewGroup) getChildAt(0);
        // For example, parallaxCount 3 with a root of 2 children makes 2 items.
        int count = Math.min(this.parallaxCount, root.getChildCount());
        for (int index = 0; index < count; index++) {
            item = new ScrollChildParallaxItem(this, root.getChildAt(index));
            parallaxItems.add(item);
        }
    }

    protected void readAttributes(Context context, AttributeSet attrs) {

        TypedArray attributes = context.obtainStyledAttributes(attrs,	AppStyleables.ParallaxScroll);

        // Load attributes
        this.initialFactor = attributes.getFloat(R.styleable.ParallaxScroll_parallaxFactor, 1.9f);
        this.scaleFactor = attributes.getFloat(R.styleable.ParallaxScroll_scaleFactor, -1f);
        this.factorMultiplier = attributes.getFloat(R.styleable.ParallaxScroll_factorMultiplier, 1.9f);
        this.parallaxCount = attributes.getInt(R.styleable.ParallaxScroll_parallaxCount, 1);

        attributes.recycle();
    }

    /**
     * Items are made here because the inflated children exist only after inflation; views added
     * later get no item.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Create parallax items
        createParallaxItems();
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);

        // Run through items
        float factor = initialFactor;
        float scaleFact = scaleFactor;
        ParallaxItem item;
        for (Iterator iter = parallaxItems.iterator(); iter.hasNext();) {
            item = (ParallaxItem) iter.next();

            // Set parallax
            item.setOffset(scrollY / factor);
            // With the defaults 1.9 and 1.9, a 380px scroll moves the first item 200px, the second
            // about 105px and the third about 55px.
            factor *= factorMultiplier;

            // Check for scaling
            if (scaleFact != -1f) {
                // At or above the top the scale is 1; otherwise it is 100/(scrollY*factor), so
                // factor 2 gives 1.0 at scrollY 50 and 0.5 at scrollY 100.
                item.setScale((scrollY <= 0) ?	1f : 100f / (scrollY * scaleFact));
                // Dividing by scaleFactor makes the next item's factor 1, then 1/scaleFactor; with
                // scaleFactor 2 the items use 2, 1 and 0.5.
                scaleFact /= scaleFactor;
            }

            // Update item
            item.update();
        }
    }
}
