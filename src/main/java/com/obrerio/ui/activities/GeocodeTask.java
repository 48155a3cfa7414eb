/*
 * Turns a map coordinate into a street address on a background thread and hands it back to the
 * location screen. geocode asks the platform Geocoder for at most one result. handleAddressResult
 * then closes the activity's progress dialog. If saveLocation is set, it stores the address,
 * coordinates and a place name in location preferences. It then shows the address and calls
 * updateLocation if the panel is expanded. A missing address, or any exception while applying it,
 * leads to onAddressNotFound.
 */
package com.obrerio.ui.activities;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

import com.obrerio.core.AppLog;
import com.obrerio.store.LocationPrefs;

class GeocodeTask extends AsyncTask {

    final LocationActivity activity;
    LatLng location;

    public GeocodeTask(final LocationActivity activity, LatLng location) {
        super();
        this.activity = activity;
        this.location = location;
    }

    protected Address geocode(final Void... args) {
        final Geocoder geocoder = new Geocoder(this.activity, Locale.getDefault());
        List<Address> addresses = null;
        Address address = null;
        try {
            // Any failure is logged and leaves address null. This includes an empty result list,
            // where get(0) throws.
            addresses = geocoder.getFromLocation(this.location.latitude, this.location.longitude, 1);
            address = addresses.get(0);
        } catch (final Exception ex) {
            AppLog.log("location error: " + ex.getMessage());
        }
        return address;
    }

    protected void handleAddressResult(final Address address) {
        super.onPostExecute(address);
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
            this.activity.progressDialog = null;
        }

        try {
            // A null address means geocoding found nothing or failed.
            if(address != null) {
                if(activity.saveLocation) {
                    // Up to three lines, as many as the address has: two lines read "a, b".
                    String resultMessage = address.getAddressLine(0);
                    for (int i = 1; i <= Math.min(2, address.getMaxAddressLineIndex()); i++) {
                        resultMessage += ", " + address.getAddressLine(i);
                    }

                    LocationPrefs.setAddress(this.activity, resultMessage);
                    LocationPrefs.setLatitude(this.activity, Double.valueOf(this.location.latitude));
                    LocationPrefs.setLongitude(this.activity, Double.valueOf(this.location.longitude));
                    // The second line names the place; an address of one line gives that line.
                    LocationPrefs.setName(this.activity, address.getMaxAddressLineIndex() >= 1 ? address.getAddressLine(1) : address.getAddressLine(0));
                }
                this.activity.showAddress(address, location);

                // With the panel expanded, the location is pushed at once and pendingUpdate is
                // cleared; otherwise pendingUpdate keeps its value.
                if(this.activity.panel.isExpanded()){
                    activity.pendingUpdate = false;
                    activity.updateLocation();
                }
            } else {
                this.activity.onAddressNotFound();
            }
        } catch (Exception e) {
            Log.d("Thread error","Activity was not visible");
            this.activity.onAddressNotFound();
        }
    }

    @Override
    protected Object doInBackground(final Object[] args) {
        return this.geocode((Void[]) args);
    }

    @Override
    protected void onPostExecute(final Object result) {
        this.handleAddressResult((Address) result);
    }
}
