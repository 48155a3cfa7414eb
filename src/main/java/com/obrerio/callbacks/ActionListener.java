/*
 * Callback with one action that takes no arguments and one that receives an int index.
 */
package com.obrerio.callbacks;

public interface ActionListener {

    void onAction();
    void onActionIndexed(int index);
}
