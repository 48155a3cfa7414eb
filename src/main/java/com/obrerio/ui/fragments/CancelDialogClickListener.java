/*
 * Dialog button handler whose only effect is to cancel the dialog that was clicked; it does not
 * touch the fragment.
 */
package com.obrerio.ui.fragments;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
  final PlaceBuzzFragment fragment;

  CancelDialogClickListener(PlaceBuzzFragment target) {
    fragment = target;
  }

  @Override public void onClick(DialogInterface dialog, int button) {
    dialog.cancel();
  }
}
