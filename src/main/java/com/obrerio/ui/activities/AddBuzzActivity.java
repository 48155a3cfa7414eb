/*
 * Hosts AddBuzzFragment in a plain container, handing it the starting Intent's extras as its
 * arguments, and owns a Places client built in onCreate, connected in onStart and disconnected in
 * onStop. reload fills the landmark from the last GPS fix: the address is looked up off the main
 * thread, then LocationPrefs is written and the form is told to read it.
 */
package com.obrerio.ui.activities;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Places;
import com.obrerio.R;
import com.obrerio.store.LocationPrefs;
import com.obrerio.ui.fragments.AddBuzzFragment;

import java.util.List;
import java.util.Locale;

/**
 * Posting or editing a buzz, with the form the Intent's extras set up.
 */
public class AddBuzzActivity extends FragmentActivity implements com.obrerio.ui.fragments.Reloadable {

    /**
     * Public and static, and replaced by a new client each time this activity is created.
     */
    public static GoogleApiClient googleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        googleApiClient = new GoogleApiClient.Builder(this).addApi(Places.GEO_DATA_API).build();
        setContentView(R.layout.activity_container);
        // On recreation the fragment manager restores the form itself; adding it again would put a
        // second form in the container.
        if (savedInstanceState == null) {
            AddBuzzFragment form = new AddBuzzFragment();
            form.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.container, form, "AddBuzzFragment").commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        googleApiClient.connect();
    }

    @Override
    protected void onStop() {
        googleApiClient.disconnect();
        super.onStop();
    }

    /** The current location, with its address, becomes the buzz's landmark. */
    @Override
    public void reload() {
        Location fix = null;
        try {
            // Only the GPS provider's last fix is read; without permission the call throws and fix
            // stays null.
            fix = ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            // no permission: no fix
        }
        if (fix == null) {
            Toast.makeText(this, "Current location is not known yet.", Toast.LENGTH_SHORT).show();
            return;
        }
        final Location here = fix;
        // Geocoder lookups can block on the network, so the lookup runs in doInBackground and
        // onPostExecute is back on the main thread to touch prefs and the fragment.
        new AsyncTask<Void, Void, Address>() {
            @Override
            protected Address doInBackground(Void... params) {
                try {
                    List<Address> found = new Geocoder(AddBuzzActivity.this, Locale.getDefault())
                            .getFromLocation(here.getLatitude(), here.getLongitude(), 1);
                    // Asks for at most one result; an empty list or any failure gives null.
                    return found.isEmpty() ? null : found.get(0);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Address address) {
                LocationPrefs.setLatitude(AddBuzzActivity.this, here.getLatitude());
                LocationPrefs.setLongitude(AddBuzzActivity.this, here.getLongitude());
                // With no address the name falls back to "Current location" and the stored address
                // is left empty.
                LocationPrefs.setName(AddBuzzActivity.this, address == null ? "Current location" : String.valueOf(address.getAddressLine(0)));
                LocationPrefs.setAddress(AddBuzzActivity.this, address == null ? "" : String.valueOf(address.getAddressLine(0)));
                // Found by the tag it was added under in onCreate; the null check covers a form
                // that is no longer there when the lookup ends.
                AddBuzzFragment form = (AddBuzzFragment) getSupportFragmentManager().findFragmentByTag("AddBuzzFragment");
                if (form != null) {
                    form.fillCurrentLocation();
                }
            }
        }.execute();
    }
}
