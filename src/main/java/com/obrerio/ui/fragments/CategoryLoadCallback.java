/*
 * Caches a downloaded category JSON string to event_category.json, then has EventFilterFragment
 * parse it.
 */
package com.obrerio.ui.fragments;

import com.koushikdutta.async.future.FutureCallback;
import com.obrerio.data.FileStorage;

class CategoryLoadCallback implements FutureCallback<String>
{
    final EventFilterFragment fragment;

    CategoryLoadCallback(EventFilterFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted(Exception e, String jsonCategories)
    {
        // A failed load does nothing, and so does one that finishes after the fragment has lost
        // its activity.
        if (e == null && this.fragment.getActivity() != null)
        {
            FileStorage.writeFile(this.fragment.getActivity(), "event_category.json", jsonCategories);
            fragment.parseCategories(jsonCategories);
        }
    }
}
