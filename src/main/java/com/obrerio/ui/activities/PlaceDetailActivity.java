/*
 * Builds a place's screen from fragments. onCreate puts a PlaceDetailFragment and a
 * PlaceBuzzFragment, both given the Intent's "PlaceId" and "BuzzId", into their containers in one
 * transaction. The fragments call back through LocationListener. The place name becomes the title
 * and goes to the buzz fragment, loaded ratings create a PlaceRatingFragment, and call, map and
 * sort requests become a dial Intent, a geo Intent and a Recent/Popular dialog.
 */
package com.obrerio.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obrerio.R;
import com.obrerio.callbacks.LocationListener;
import com.obrerio.ui.fragments.PlaceBuzzFragment;
import com.obrerio.ui.fragments.PlaceDetailFragment;
import com.obrerio.ui.fragments.PlaceRatingFragment;

import org.json.JSONArray;

/**
 * A place: its details, its ratings and its buzzes (extras "PlaceId" and "BuzzId").
 */
public class PlaceDetailActivity extends FragmentActivity implements LocationListener {

    /**
     * Kept for the rating fragment, which is built later in onRatingsLoaded.
     */
    private int placeId;
    /**
     * Held so the name and sort callbacks reach the same instance that was added.
     */
    private PlaceBuzzFragment placeBuzzFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_detail);
        placeId = getIntent().getIntExtra("PlaceId", 0);
        Bundle args = new Bundle();
        args.putInt("PlaceId", placeId);
        args.putInt("BuzzId", getIntent().getIntExtra("BuzzId", 0));
        PlaceDetailFragment details = new PlaceDetailFragment();
        // The detail fragment gets a copy of args, so the two fragments do not share one Bundle.
        details.setArguments(new Bundle(args));
        placeBuzzFragment = new PlaceBuzzFragment();
        placeBuzzFragment.setArguments(args);
        // Both replaces go in one commit, so the two fragments are added together.
        getSupportFragmentManager().beginTransaction().replace(R.id.placeDetailContainer, details)
                .replace(R.id.placeBuzzContainer, placeBuzzFragment).commit();
    }

    /** The place's name, for sharing and for a buzz added here. */
    @Override
    public void onPlaceNameLoaded(String placeName) {
        placeBuzzFragment.setPlaceName(placeName);
        setTitle(placeName);
    }

    /** Call the place. */
    @Override
    public void onCallRequested(String contact) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact)));
    }

    @Override
    public void onRatingsLoaded(JSONArray ratings) {
        // Each ratings load replaces any earlier rating fragment; the array is passed as its JSON
        // string.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.placeRatingContainer, PlaceRatingFragment.newInstance(placeId, ratings.toString()))
                .commitAllowingStateLoss();
    }

    /** The place on a map. */
    @Override
    public void onMapRequested(Double latitude, Double longitude) {
        // For example, 12.5 and 77.1 give "geo:12.5,77.1?q=12.5,77.1"; a null Double would print
        // as "null".
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude)));
    }

    /** The sort button: the place's recent or popular buzzes. */
    @Override
    public void onSortRequested() {
        new AlertDialog.Builder(this).setItems(new String[]{"Recent", "Popular"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index in the items array: 0 is Recent, 1 is Popular.
                if (which == 0) {
                    placeBuzzFragment.showRecentBuzzes();
                } else {
                    placeBuzzFragment.showPopularBuzzes();
                }
            }
        }).show();
    }
}
