package com.obrerio.callbacks;

/**
 * Callback interface which calls when event completed
 */
public interface SimpleListener {

    /**
     * Called when event completed
     */
    void onDone();
}
