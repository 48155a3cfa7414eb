/*
 * Callback with one method that hands an int value to its implementer.
 */
package com.obrerio.callbacks;

public interface IntCallback {
    void accept(int response);
}
