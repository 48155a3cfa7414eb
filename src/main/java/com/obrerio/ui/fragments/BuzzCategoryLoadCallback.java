/*
 * Handles the downloaded buzz category JSON: on success, while the fragment is still attached, it
 * caches the text to a file and then hands it to the fragment for parsing.
 */
package com.obrerio.ui.fragments;

import com.koushikdutta.async.future.FutureCallback;
import com.obrerio.data.FileStorage;

class BuzzCategoryLoadCallback implements FutureCallback {
    final FeedFilterFragment fragment;

    BuzzCategoryLoadCallback(FeedFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted(Exception e, Object string) {
        onBuzzCategoriesLoaded(e, (String) string);
    }

    /**
     * A failed download, or a fragment with no activity, leaves both the cached file and the
     * category list untouched.
     */
    public void onBuzzCategoriesLoaded(Exception e, String result) {
        if (e == null && fragment.getActivity() != null) {
            FileStorage.writeFile(fragment.getActivity(), "buzz_category.json", result);
            fragment.parseCategories(result);
        }
    }
}
