/*
 * Callback that passes a single boolean to its implementer.
 */
package com.obrerio.callbacks;

public interface BooleanListener {
    void onToggled(boolean overLimit);
}
