/*
 * Callback that delivers an array of strings in one call.
 */
package com.obrerio.callbacks;

public interface StringArrayListener {
    void onTextsReceived(String[] textArray);
}
