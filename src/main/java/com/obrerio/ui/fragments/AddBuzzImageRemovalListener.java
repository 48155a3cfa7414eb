/*
 * Removes a picked image of a given kind from the add-buzz form. It keeps the fragment's images
 * list and the children of the image tile layout in step, because a list index doubles as a tile
 * index. After a removal the banner shows the last remaining image, or is hidden when none remain.
 */
package com.obrerio.ui.fragments;

import android.widget.LinearLayout;

import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.callbacks.IntCallback;
import com.obrerio.util.AppUtils;

class AddBuzzImageRemovalListener implements IntCallback {
    final AddBuzzFragment fragment;

    AddBuzzImageRemovalListener(AddBuzzFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(int imgKind) {
        int idx = 0;
        while (idx < this.fragment.images.size()) {
            if (this.fragment.images.get(idx).getKind() == imgKind) {
                this.fragment.images.remove(idx);

                LinearLayout imageTileWrapper = (LinearLayout) this.fragment.rootView.findViewById(R.id.imageLayout);
                // Uses the same index as the list entry just removed, so the tiles must be in list
                // order for the right view to go.
                imageTileWrapper.removeViewAt(idx);

                if (this.fragment.images.size() > 0) {
                    // The newest remaining image becomes the banner, and the default drawable
                    // stands in while it loads and on error.
                    Ion.with(this.fragment.bannerImage).placeholder(R.drawable.default_event)
                            .error(R.drawable.default_event)
                            .load(this.fragment.images.get(this.fragment.images.size() - 1).getUri().toString());
                } else {
                    AppUtils.setVisible(this.fragment.bannerImage, false);
                }
            }

            ++idx;
        }
    }
}
