/*
 * Debounced click handler for the profile edit screen that passes a tap on the profile image to
 * the activity's onImageClick. The base class drops repeat taps that come in quick succession.
 */
package com.obrerio.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ProfileImageClickListener extends DebouncingOnClickListener {

    final ProfileEditActivity$$ViewBinder binder;
    final ProfileEditActivity activity;

    ProfileImageClickListener(final ProfileEditActivity$$ViewBinder binder, final ProfileEditActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(final View view) {
        this.activity.onImageClick();
    }
}
