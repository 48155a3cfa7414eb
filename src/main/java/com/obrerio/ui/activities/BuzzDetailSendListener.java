/*
 * Click handler that asks the buzz detail screen to send its comment; the debouncing base class
 * ignores further taps that arrive in quick succession.
 */
package com.obrerio.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BuzzDetailSendListener extends DebouncingOnClickListener {

    final BuzzDetailActivity$$ViewBinder binder;
    final BuzzDetailActivity activity;

    BuzzDetailSendListener(BuzzDetailActivity$$ViewBinder binder, BuzzDetailActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.sendComment();
    }
}
