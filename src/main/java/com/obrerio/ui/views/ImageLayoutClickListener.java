/*
 * Forwards a debounced click on the delete view to ImageLayout.onCancel; the clicked view passed
 * in is ignored.
 */
package com.obrerio.ui.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ImageLayoutClickListener extends DebouncingOnClickListener
{
    final ImageLayout$$ViewBinder binder;
    final ImageLayout layout;

    ImageLayoutClickListener(ImageLayout$$ViewBinder binder, ImageLayout imageLayout) {
        this.binder   = binder;
        this.layout = imageLayout;
    }

    @Override
    public void doClick(View view) {
        layout.onCancel();
    }
}
