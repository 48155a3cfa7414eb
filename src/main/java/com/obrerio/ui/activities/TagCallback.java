/*
 * Saves a received message as the tag screen's tag, then calls onTagChanged so the screen acts on
 * the new value.
 */
package com.obrerio.ui.activities;

import com.obrerio.callbacks.MessageListener;

class TagCallback implements MessageListener {

    final TagActivity activity;

    TagCallback(TagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String message) {
        this.activity.tag = message;
        this.activity.onTagChanged();
    }
}
