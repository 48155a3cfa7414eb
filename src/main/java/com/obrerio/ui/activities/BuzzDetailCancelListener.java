/*
 * Click handler for the buzz detail screen's cancel control: the debouncing base class drops
 * repeat taps that arrive in quick succession, and doClick then calls the activity's cancel.
 */
package com.obrerio.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BuzzDetailCancelListener extends DebouncingOnClickListener {

    final BuzzDetailActivity$$ViewBinder binder;
    final BuzzDetailActivity activity;

    BuzzDetailCancelListener(BuzzDetailActivity$$ViewBinder binder, BuzzDetailActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.cancel();
    }
}
