/*
 * Lets the user pick a point on a Google map. The camera starts at the Intent's "Lat"/"Lng", else
 * at the saved location, else at a fixed fallback. Each tap clears the found flag, shows a
 * progress dialog and starts a GeocodeTask, which reports back through showAddress or
 * onAddressNotFound. The Use button expands the panel and, once an address was found, broadcasts
 * "LocationUpdate", returns RESULT_OK and closes.
 */
package com.obrerio.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.obrerio.R;
import com.obrerio.store.LocationPrefs;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Picking a location on the map: the tapped point's address is looked up and shown; "Use this
 * place" makes it the current location (when the Intent asks for that) and tells the lists.
 */
public class LocationActivity extends FragmentActivity implements OnMapReadyCallback, GoogleMap.OnMapClickListener {

    /**
     * Intent extra keys: whether to save the picked place, and the starting latitude and
     * longitude.
     */
    public static final String EXTRA_SAVE = "SaveLocation";
    public static final String EXTRA_LAT = "Lat";
    public static final String EXTRA_LNG = "Lng";

    ProgressDialog progressDialog;
    boolean saveLocation;
    /**
     * Set on each map tap and cleared when the found place is used.
     */
    boolean pendingUpdate;
    SlidingUpPanelLayout panel;
    private TextView address;
    /**
     * True only while the address from the latest tap is shown, so an unresolved or failed tap
     * can't be used.
     */
    private boolean found;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        saveLocation = getIntent().getBooleanExtra(EXTRA_SAVE, false);
        panel = (SlidingUpPanelLayout) findViewById(R.id.locationPanel);
        address = (TextView) findViewById(R.id.locationAddress);
        ((MapView) findViewById(R.id.locationMap)).getMapAsync(this);
        findViewById(R.id.locationUse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panel.expandPanel();
                // Without a found address, the button only expands the panel and the screen stays
                // open.
                if (found) {
                    pendingUpdate = false;
                    updateLocation();
                }
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap map) {
        double lat = LocationPrefs.getLatitude(this);
        double lng = LocationPrefs.getLongitude(this);
        // A saved coordinate of exactly 0 counts as unset and falls back to the default, and an
        // Intent extra wins over both. With no extras and nothing saved, the camera goes to
        // 12.9716, 77.5946.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(getIntent().getDoubleExtra(EXTRA_LAT, lat == 0 ? 12.9716 : lat),
                getIntent().getDoubleExtra(EXTRA_LNG, lng == 0 ? 77.5946 : lng))));
        map.setOnMapClickListener(this);
    }

    @Override
    public void onMapClick(LatLng point) {
        pendingUpdate = true;
        // Cleared before the lookup, so pressing Use while it runs does nothing.
        found = false;
        progressDialog = ProgressDialog.show(this, "", "Finding the address..");
        new GeocodeTask(this, point).execute(new Void[0]);
    }

    void showAddress(Address place, LatLng point) {
        found = true;
        // Only the first address line is shown.
        address.setText(place.getAddressLine(0));
    }

    void onAddressNotFound() {
        found = false;
        address.setText("");
        Toast.makeText(this, "No address was found for this place. Try another one.", Toast.LENGTH_SHORT).show();
    }

    /** The picked location goes to the lists that show things near it. */
    void updateLocation() {
        // The broadcast carries only the "LocationUpdate" action, with no extras.
        sendBroadcast(new Intent("LocationUpdate"));
        setResult(RESULT_OK);
        finish();
    }
}
