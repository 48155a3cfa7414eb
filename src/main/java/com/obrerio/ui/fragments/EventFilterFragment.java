/*
 * Lets the user set event filters: a location field with place suggestions, a distance seek bar
 * saved to EventPrefs, and one checkable view per category taken from cached or fetched JSON.
 * onAttach requires the host activity to be a VoidListener, used by the GPS button. onCreateView
 * binds the views and then sets up location, distance and categories in that order. A receiver for
 * "LocationUpdate" broadcasts is registered in onResume and unregistered in onPause. onDestroyView
 * removes the category views, cancels any pending category fetch and unbinds.
 */
package com.obrerio.ui.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.analytics.AnalyticsTracker;
import com.obrerio.data.FileStorage;
import com.obrerio.net.ApiClient;
import com.obrerio.callbacks.VoidListener;
import com.obrerio.store.Attachment;
import com.obrerio.store.EventPrefs;
import com.obrerio.store.LocationPrefs;
import com.obrerio.ui.activities.DriverActivity;
import com.obrerio.ui.views.CategoryView;
import com.obrerio.ui.views.GlobalPlaceSearchEditText;
import com.obrerio.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class EventFilterFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {

    @Bind(R.id.distance)
    TextView distance;
    @Bind(R.id.distanceBar)
    SeekBar distanceBar;
    @Bind(R.id.categoryContainer)
    LinearLayout categoryContainer;
    @Bind(R.id.location)
    GlobalPlaceSearchEditText location;


    /**
     * Set in onAttach and cleared in onDetach; onGPS relies on it being set while attached.
     */
    private VoidListener gpsListener;
    /**
     * Stored category ids parsed as Integers; a category view starts checked when its kind is in
     * this list.
     */
    ArrayList selectedCategoryIds;
    /**
     * One Attachment per category in response order; a category's index here is also its view's
     * id.
     */
    private ArrayList categories = new ArrayList();

    /**
     * Pending request for the event categories
     */
    private Future categoryRequest;

    private void setupLocationSearch() {
        try {
            /**
             * Defining location name and starting suggestion background update
             */
            location.setLocationName(LocationPrefs.getName(getActivity()));
            location.setGoogleClient(DriverActivity.googleClient);
            location.setSuggestionsEnabled(true);
            location.setListener(new EventLocationCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * id is both the index into categories and the view id, so id 0 shows the first parsed
     * category.
     */
    private void addCategoryView(final int id, final List checked) {
        final CategoryView categoryView = new CategoryView(getActivity());
        categoryView.setId(id);
        categoryView.setCategory(
                ((Attachment) categories.get(id)).getKind(),
                ((Attachment) categories.get(id)).getText());
        categoryView.setCategoryChecked(
                checked.contains(((Attachment) categories.get(id)).getKind()));
        categoryView.setListener(new FilterSelectionListener(this));
        categoryContainer.addView(categoryView);
    }


    /**
     * Categories from a cached or fetched response replace the list, and a view is added for
     * every entry.
     */
    final void parseCategories(final String response) {
        categories.clear();
        // A JSONException stops parsing at the failing entry; categories parsed before it are kept
        // and still get views.
        try {
            /**
             * Parsing category response as JSONArray and traversing through it
             */
            for (int i = 0; i < (new JSONArray(response)).length(); i++) {
                /**
                 * Wrapping each category in an Attachment object and adding it to categories
                 */
                categories.add(new Attachment(
                        (new JSONArray(response)).getJSONObject(i)
                                .getInt("CategoryId"),
                        (new JSONArray(response)).getJSONObject(i)
                                .getString("CategoryName")
                ));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        /**
         * Adding a view for each event category
         */
        for (int i = 0; i < categories.size(); i++) {
            // selectedCategoryIds is set by loadCategories before this runs on the cached path,
            // and the views are checked against it.
            addCategoryView(i, selectedCategoryIds);
        }
    }

    private void setupDistanceBar() {
        // The text and bar start from the stored distance, and the listener is attached only
        // afterwards, so setting the initial progress does not call onProgressChanged.
        distance.setText(EventPrefs.getDistance(getActivity()) + " KM");
        distanceBar.setProgress(EventPrefs.getDistance(getActivity()));
        distanceBar.setOnSeekBarChangeListener(this);
    }

    private void loadCategories() {
        /**
         * Getting categories stored by user and processing them
         */
        selectedCategoryIds = new ArrayList();

        // An empty stored string means nothing was selected; otherwise it is split on commas, so
        // "3,7" gives [3, 7].
        if (!EventPrefs.getCategoryIds(getActivity()).isEmpty()) {
            for (int i = 0; i < (EventPrefs.getCategoryIds(getActivity())).split(",").length;
                    i++) {
                selectedCategoryIds.add(
                        Integer.parseInt((EventPrefs.getCategoryIds(getActivity()))
                                .split(",")[i]));
            }
        }

        /**
         * Reading cached event categories from FileStorage
         */
        final String categoryResponse = FileStorage.readFile(getActivity(), "event_category.json");

        /**
         * Parsing if caches exsists
         */
        if (categoryResponse.trim().length() > 2) {
            // A trimmed length above 2 treats a blank file or an empty array "[]" as no cache and
            // falls through to the fetch; offline, no categories are shown.
            parseCategories(categoryResponse);
        } else {
        //else fetch from server
            if (NetworkUtils.isConnected(getActivity())) {
                // The request is kept so onDestroyView can cancel it when the view goes away
                // first.
                categoryRequest = Ion.with(this)
                        .load(ApiClient.eventCategoryUrl).asString().setCallback(new CategoryLoadCallback(this));
            }
        }
    }

    /**
     * Reloads the stored location name into the field, with suggestions switched off while the
     * name is set and turned back on after.
     */
    final void refreshLocation() {
        location.setSuggestionsEnabled(false);
        location.setLocationName(LocationPrefs.getName(getActivity()));
        location.setSuggestionsEnabled(true);
    }

  /*
   * Override methods
   */

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            // A host that is not a VoidListener fails here with a ClassCastException, so the GPS
            // button never runs without a listener.
            gpsListener = (VoidListener) getActivity();
        } catch (Exception e) {
            throw new ClassCastException(activity.toString() + " must implement GpsListener");
        }
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the view to the container.
        final View view = inflater.inflate(R.layout.fg_event_filter, container, false);
        ButterKnife.bind(this, view);

        /**
         * Start location business
         */
        setupLocationSearch();

        /**
         * Defining distance seekbar range
         */
        setupDistanceBar();

        /**
         * Starting category business
         */
        loadCategories();

        /**
         * Sending analytics
         */
        try {
            // An analytics failure is only logged and does not stop the view from being returned.
            final AnalyticsTracker analyticsTracker = new AnalyticsTracker(getActivity());
            analyticsTracker.trackEvent("EventFilterSection", "Screen", "View", "Event filter opened");
        } catch (Exception e) {
            Log.e("Analytics error", e.getMessage());
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs before ButterKnife.unbind, which nulls categoryContainer.
        categoryContainer.removeAllViews();
        if (categoryRequest != null) {
            categoryRequest.cancel();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so the fragment does not hold it after detaching.
        gpsListener = null;
    }

    @OnClick(R.id.gpsButton)
    void onGPS() {
        gpsListener.onEvent();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver only gets updates while the
        // fragment is resumed.
        getActivity().unregisterReceiver(locationReceiver);
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // A progress of 0 is shown and saved as 1, so the saved distance is at least 1. It is
        // saved on every change, whether or not the user made it.
        int updatedProgress = progress;
        if (updatedProgress == 0) {
            updatedProgress = 1;
        }
        distance.setText(updatedProgress + " KM");
        EventPrefs.setDistance(getActivity(), updatedProgress);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Receives broadcasts with the "LocationUpdate" action until onPause unregisters it.
        getActivity().registerReceiver(locationReceiver, new IntentFilter("LocationUpdate"));
    }

    /**
     * Only the progress value matters, so the touch start and stop callbacks are empty.
     */
    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }

  /*
   * BroadcastReceivers
   */

    /**
     * Waiting for new location update
     */
    private BroadcastReceiver locationReceiver = new RefreshReceiver(this);

}
