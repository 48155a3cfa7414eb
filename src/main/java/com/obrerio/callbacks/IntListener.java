package com.obrerio.callbacks;

/**
 * Callback interface which calls when data entered/selected
 */
public interface IntListener {

    /**
     * Called when data entered
     * @param position integer value entered
     */
    void onValueChosen(int position);
}
