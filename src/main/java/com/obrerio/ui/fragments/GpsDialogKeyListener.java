/*
 * Closes the GPS dialog on any key event, on both press and release. It returns false, so the key
 * is not consumed and default handling still runs.
 */
package com.obrerio.ui.fragments;

import android.content.DialogInterface;
import android.view.KeyEvent;

class GpsDialogKeyListener implements DialogInterface.OnKeyListener {
    final GpsSettingsDialogFragment dialog;

    GpsDialogKeyListener(GpsSettingsDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        dialog.getDialog().dismiss();
        return false;
    }
}
