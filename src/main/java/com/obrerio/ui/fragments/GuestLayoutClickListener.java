/*
 * Sends a tap on the guest header to the fragment's LoginListener to request sign-in, reading the
 * listener at the moment of the tap.
 */
package com.obrerio.ui.fragments;

import android.view.View;

class GuestLayoutClickListener implements View.OnClickListener {
    final GuestSidebarFragment fragment;

    GuestLayoutClickListener(GuestSidebarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.requestLogin();
    }
}
