/*
 * On any broadcast, calls the ProfileFragment's loadBlurImage while the fragment is attached to an
 * activity, and only logs when it is detached.
 */
package com.obrerio.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrerio.core.AppLog;

class ProfileImageReceiver extends BroadcastReceiver {
    final ProfileFragment fragment;

    ProfileImageReceiver(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(fragment.getActivity()!=null) {
            AppLog.log("Update user image");

            // Load user image
            fragment.loadBlurImage();
        } else {
            AppLog.log("getActivity() null");
        }
    }
}
