package com.obrerio.ui.fragments;

/**
 * Reports the id of the category the user picked.
 */
public interface SelectionCallback {

    void onSelected(int categoryId);

}
