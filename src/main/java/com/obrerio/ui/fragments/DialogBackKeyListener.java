/*
 * Key listener for the location dialog. Back finishes the host activity instead of closing the
 * dialog, and returning true marks every key as handled, so the dialog's own key handling never
 * runs.
 */
package com.obrerio.ui.fragments;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener implements DialogInterface.OnKeyListener
{
    final LocationSelectionDialogFragment fragment;

    DialogBackKeyListener(LocationSelectionDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            this.fragment.getActivity().finish();
        }
        return true;
    }
}
