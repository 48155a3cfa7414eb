/*
 * Callback that reports a gain or loss of focus together with the int id of the field.
 */
package com.obrerio.callbacks;

public interface StateChangeListener {
    void onStateChanged(boolean hasFocus, int fieldId);
}
