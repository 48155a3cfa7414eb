/*
 * Closes the dialog through cancel, which also runs any cancel listener set on it, rather than
 * through dismiss.
 */
package com.obrerio.ui.fragments;

import android.content.DialogInterface;

class FeedDialogCancelListener implements DialogInterface.OnClickListener {
    final FeedFragment fragment;

    FeedDialogCancelListener(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
