/*
 * Applies a new location to EventFragment. The four strings (name, address, latitude, longitude)
 * go to LocationPrefs. The fragment then gets setViewState(false, true, false, "") and reloads
 * events for its current date, and a broadcast with action LocationUpdate is sent through the
 * activity.
 */
package com.obrerio.ui.fragments;

import android.content.Intent;

import com.obrerio.callbacks.StringArrayListener;
import com.obrerio.store.LocationPrefs;

class LocationUpdateCallback implements StringArrayListener
{
    final EventFragment fragment;

    LocationUpdateCallback(EventFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onTextsReceived(String[] strings)
    {
        LocationPrefs.setName(fragment.getActivity(), strings[0]);
        LocationPrefs.setAddress(fragment.getActivity(), strings[1]);
        LocationPrefs.setLatitude(fragment.getActivity(), Double.valueOf(strings[2]));
        LocationPrefs.setLongitude(fragment.getActivity(), Double.valueOf(strings[3]));
        fragment.setViewState(false, true, false, "");
        fragment.loadEvents(fragment.date);
        fragment.getActivity().sendBroadcast(new Intent().setAction("LocationUpdate"));
    }
}
