/*
 * Callback with one method that hands a message string to its implementer.
 */
package com.obrerio.callbacks;

public interface MessageListener {
    void onMessage(String message);
}
