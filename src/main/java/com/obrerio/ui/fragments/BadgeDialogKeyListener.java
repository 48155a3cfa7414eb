/*
 * Key listener for the badge dialog that dismisses it on every key event, down or up, for any key.
 * It returns false, so normal handling also runs.
 */
package com.obrerio.ui.fragments;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Respond to key events for badge dialog
 */

class BadgeDialogKeyListener implements DialogInterface.OnKeyListener {
    final BadgeDialogFragment badgeDialog;

    BadgeDialogKeyListener(BadgeDialogFragment badgeDialog) {
        this.badgeDialog = badgeDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        this.badgeDialog.getDialog().dismiss();
        return false;
    }
}
