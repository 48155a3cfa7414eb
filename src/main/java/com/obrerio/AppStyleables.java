package com.obrerio;

/**
 * The custom attribute arrays of res/values/attrs.xml.
 */
public final class AppStyleables {

    /** icon, title, alt state, badge shown, name shown */
    public static final int[] HeaderLayout = R.styleable.HeaderLayout;
    /** factor, scale, factor multiplier, moving children, header mode */
    public static final int[] ParallaxScroll = R.styleable.ParallaxScroll;

    /**
     * Holds only constants, so no instance is ever made.
     */
    private AppStyleables() {
    }
}
