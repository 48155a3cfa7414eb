/*
 * Host callback for a single action with no arguments, fired through onAction.
 */
package com.obrerio.ui.fragments;

public interface ActionListener {
    void onAction();
}
