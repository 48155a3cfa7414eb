package com.obrerio.callbacks;

/**
 * Callback interface which calls when list item selected
 */
public interface IndexListener {

    /**
     * Called when item selected in list
     *
     * @param position item index in list
     */
    void onIndexSelected(int position);
}
