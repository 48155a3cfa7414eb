package com.obrerio.ui.fragments;

import android.content.DialogInterface;

/**
 * Negative button of the delete confirmation; it only cancels the dialog.
 */
class PlaceBuzzDialogCancelListener implements DialogInterface.OnClickListener {
  final PlaceBuzzFragment fragment;

  PlaceBuzzDialogCancelListener(PlaceBuzzFragment target) {
    fragment = target;
  }

  @Override public void onClick(DialogInterface dialog, int button) {
    dialog.cancel();
  }
}
