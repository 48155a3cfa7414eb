package com.obrerio.callbacks;

/**
 * Callback interface which calls when void event handled
 */
public interface VoidListener {

    /**
     * Called when the event was handled; it carries no data.
     */
    void onEvent();
}
