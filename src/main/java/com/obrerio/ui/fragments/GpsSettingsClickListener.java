/*
 * Handles a tap on the GPS settings button: it closes the dialog first, then tells the host
 * activity's listener to act.
 */
package com.obrerio.ui.fragments;

import android.view.View;

class GpsSettingsClickListener implements View.OnClickListener {
    final GpsSettingsDialogFragment dialog;

    GpsSettingsClickListener(GpsSettingsDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.getDialog().dismiss();
        dialog.listener.onAction();
    }
}
