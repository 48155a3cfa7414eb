/*
 * Handles a dialog button on the user buzz screen by cancelling the dialog. Cancelling also runs
 * the dialog's cancel listener, if one is set.
 */
package com.obrerio.ui.fragments;

import android.content.DialogInterface;

/**
 * Cancel the dialog
 */

class UserBuzzDialogCancelListener implements DialogInterface.OnClickListener {
    final UserBuzzFragment userBuzzFragment;

    UserBuzzDialogCancelListener(UserBuzzFragment userBuzzFragment) {
        this.userBuzzFragment = userBuzzFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
