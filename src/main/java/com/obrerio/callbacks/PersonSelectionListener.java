/*
 * Callback that hands over one selected ItemData entry.
 */
package com.obrerio.callbacks;

import com.obrerio.store.ItemData;

public interface PersonSelectionListener {
    void onItemSelected(ItemData peopleItem);
}
