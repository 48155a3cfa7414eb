/*
 * Stores a location picked for EventFilterFragment in LocationPrefs. It reads the array by
 * position as name, address, latitude and longitude, and refreshes nothing itself.
 */
package com.obrerio.ui.fragments;

import com.obrerio.callbacks.StringArrayListener;
import com.obrerio.store.LocationPrefs;

class EventLocationCallback implements StringArrayListener
{
    final EventFilterFragment fragment;

    EventLocationCallback(EventFilterFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onTextsReceived(String[] strings)
    {
        LocationPrefs.setName(this.fragment.getActivity(), strings[0]);
        LocationPrefs.setAddress(this.fragment.getActivity(), strings[1]);
        // Coordinates arrive as text, for example "12.9". Double.valueOf throws on non-numeric
        // input.
        LocationPrefs.setLatitude(this.fragment.getActivity(), Double.valueOf(strings[2]));
        LocationPrefs.setLongitude(this.fragment.getActivity(), Double.valueOf(strings[3]));
    }
}
