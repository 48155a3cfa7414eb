package com.obrerio.ui.fragments;

import com.obrerio.callbacks.CountListener;
import com.obrerio.store.FeedPrefs;

/**
 * Keeps the filter fragment's selected category ids in step with checkbox changes, saving the
 * whole list to feed preferences after each change.
 */
class CategorySelectionHandler implements CountListener {
    final FeedFilterFragment fragment;

    CategorySelectionHandler(FeedFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCategoryChecked(int categoryId) {
        fragment.categoryIds.add(categoryId);
        FeedPrefs.setCategoryIds(fragment.getActivity(), fragment.categoryIds);
    }

    @Override
    public void onCategoryUnchecked(int categoryId) {
        // The position is looked up first so that the removal goes by index; the preferences then
        // receive the list without that id.
        int pos = fragment.categoryIds.indexOf(categoryId);
        fragment.categoryIds.remove(pos);
        FeedPrefs.setCategoryIds(fragment.getActivity(), fragment.categoryIds);
    }
}
