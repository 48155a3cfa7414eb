/*
 * Broadcast receiver that has EventFilterFragment refresh its location for every intent it
 * receives. The intent's action and extras are not read.
 */
package com.obrerio.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver
{

    final EventFilterFragment fragment;

    RefreshReceiver(EventFilterFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        this.fragment.refreshLocation();
    }
}
