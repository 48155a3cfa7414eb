package com.obrerio.ui.fragments;

/**
 * Receives the position of a selected item
 */

public interface PositionSelectionListener {
    /**
     * Position is the index of the chosen item.
     */
    void onSelected(int position);
}
