/*
 * Saves the location picked in LocationSelectionDialogFragment to LocationPrefs, reading array
 * positions 0 to 3 as name, address, latitude and longitude, then closes the dialog.
 */
package com.obrerio.ui.fragments;

import com.obrerio.callbacks.StringArrayListener;
import com.obrerio.store.LocationPrefs;

class LocationSelectCallback implements StringArrayListener
{
    final LocationSelectionDialogFragment fragment;

    LocationSelectCallback(LocationSelectionDialogFragment fragment)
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
        this.fragment.dismiss();

        // Called only after all four prefs are written and the dialog is dismissed.
        this.fragment.cityListener.refresh();
    }
}
