package com.obrerio.core.listeners;

import com.obrerio.callbacks.MultiEventListener;

/**
 * What a buzz list's host does when a row is tapped, liked, bookmarked or its menu opened.
 */
public interface BuzzItemListener extends MultiEventListener {
}
