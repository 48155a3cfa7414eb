/*
 * A ParallaxItem for the list header or first visible row, keeping the ParallaxScrollHelper that
 * made it.
 */
package com.obrerio.ui.views;

import android.view.View;

/**
 * Parallax item for list items.
 */
public class ListParallaxHeader extends ParallaxItem {

	final ParallaxScrollHelper helper;

	public ListParallaxHeader(ParallaxScrollHelper helper, View view) {
		super(view);
		this.helper = helper;
	}
}
