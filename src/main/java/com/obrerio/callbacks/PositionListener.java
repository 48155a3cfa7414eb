package com.obrerio.callbacks;

/**
 * Callback interface which calls when data entered/selected
 */
public interface PositionListener {

    /**
     * Called when data entered
     * @param position integer value entered
     */
    void onPositionSelected(int position);

    void onRangeSelected(int start, int end);
}
