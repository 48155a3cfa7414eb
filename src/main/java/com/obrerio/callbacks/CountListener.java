/*
 * Callback that reports an int category id as checked or unchecked.
 */
package com.obrerio.callbacks;

public interface CountListener {
    void onCategoryChecked(int categoryId);
    void onCategoryUnchecked(int categoryId);
}
