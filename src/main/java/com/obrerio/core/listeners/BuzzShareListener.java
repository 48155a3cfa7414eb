package com.obrerio.core.listeners;

import com.obrerio.callbacks.JsonListener;

/**
 * What a buzz list's host does when a buzz is shared.
 */
public interface BuzzShareListener extends JsonListener {
}
