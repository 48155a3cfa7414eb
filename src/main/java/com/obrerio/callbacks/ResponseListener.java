package com.obrerio.callbacks;

/**
 * Callback interface which calls when a response received
 */
public interface ResponseListener {

    /**
     * Called when the response was successful
     */
    void onSuccess();

    /**
     * Called with a message when an error occurred
     */
    void onError(String errorMessage);
}
