/*
 * On any broadcast, has the SidebarFragment reload its images through loadImages while it is
 * attached to an activity, and only logs when it is detached.
 */
package com.obrerio.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrerio.core.AppLog;

class SidebarImageReceiver extends BroadcastReceiver {
    final SidebarFragment fragment;

    SidebarImageReceiver(SidebarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(fragment.getActivity()!=null) {
            AppLog.log("Update user image");
            fragment.loadImages();
        } else {
            AppLog.log("getActivity() null");
        }
    }
}
