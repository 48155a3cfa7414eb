/*
 * Reloads the ProfileDetailFragment's profile image on any broadcast it receives, ignoring the
 * intent's contents, but only while the fragment has an activity; otherwise it only logs.
 */
package com.obrerio.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrerio.core.AppLog;

class ProfileDetailUpdateReceiver extends BroadcastReceiver {
    final ProfileDetailFragment fragment;

    ProfileDetailUpdateReceiver(ProfileDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.log("signal to update");
        if(fragment.getActivity()!=null) {
            AppLog.log("Update user image");

            fragment.loadProfileImage();
        } else {
            AppLog.log("getActivity() null");
        }
    }
}
