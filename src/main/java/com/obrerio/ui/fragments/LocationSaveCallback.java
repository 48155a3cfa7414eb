/*
 * Saves a resolved location to location preferences from an array ordered as name, address,
 * latitude and longitude.
 */
package com.obrerio.ui.fragments;

import com.obrerio.callbacks.StringArrayListener;
import com.obrerio.store.LocationPrefs;

class LocationSaveCallback implements StringArrayListener {
    final FeedFilterFragment fragment;

    LocationSaveCallback(FeedFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextsReceived(String[] address) {
        LocationPrefs.setName(fragment.getActivity(), address[0]);
        LocationPrefs.setAddress(fragment.getActivity(), address[1]);
        // Positions 2 and 3 must hold number text such as 12.97. Other text throws
        // NumberFormatException, and fewer than four entries throw an index error.
        LocationPrefs.setLatitude(fragment.getActivity(), Double.valueOf(address[2]));
        LocationPrefs.setLongitude(fragment.getActivity(), Double.valueOf(address[3]));
    }
}
