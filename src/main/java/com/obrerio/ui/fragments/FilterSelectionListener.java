/*
 * Keeps EventFilterFragment's list of selected categories in step with checkbox changes. After
 * each add or removal it writes the whole list to EventPrefs.
 */
package com.obrerio.ui.fragments;

import com.obrerio.callbacks.CountListener;
import com.obrerio.store.EventPrefs;

class FilterSelectionListener implements CountListener
{
    final EventFilterFragment fragment;

    FilterSelectionListener(EventFilterFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onCategoryChecked(int categoryId)
    {
        fragment.selectedCategoryIds.add(categoryId);
        EventPrefs.setCategoryIds(fragment.getActivity(), fragment.selectedCategoryIds);
    }

    @Override
    public void onCategoryUnchecked(int categoryId)
    {
        // indexOf turns the id into a position, so remove(int) drops that element and does not
        // treat the id itself as an index.
        fragment.selectedCategoryIds.remove(fragment.selectedCategoryIds.indexOf(categoryId));
        EventPrefs.setCategoryIds(fragment.getActivity(), fragment.selectedCategoryIds);
    }
}
