/*
 * Shows and edits the feed filter settings: sort order, categories, location and distance.
 * onCreateView binds the views and fills each control from FeedPrefs and LocationPrefs. It then
 * builds one CategoryView per category, taken from a cached JSON file or, when there is no cache,
 * from a network request. User changes are saved through listener objects and onSortByclick. While
 * the fragment is resumed it listens for "LocationUpdate" broadcasts, and the host activity must
 * implement VoidListener.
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

import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.analytics.AnalyticsTracker;
import com.obrerio.callbacks.VoidListener;
import com.obrerio.store.Attachment;
import com.obrerio.store.FeedPrefs;
import com.obrerio.store.LocationPrefs;
import com.obrerio.store.UserPrefs;
import com.obrerio.data.FileStorage;
import com.obrerio.net.ApiClient;
import com.obrerio.ui.activities.DriverActivity;
import com.obrerio.ui.views.CategoryView;
import com.obrerio.ui.views.GlobalPlaceSearchEditText;
import com.obrerio.ui.views.ImageTextView;
import com.obrerio.util.AppUtils;
import com.obrerio.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FeedFilterFragment extends Fragment {

    @Bind(R.id.categoryContainer) LinearLayout categoryContainer;
    @Bind(R.id.popularTab) TextView popularTab;
    @Bind(R.id.recentTab) TextView recentTab;
    @Bind(R.id.FromHiveTab) TextView hiveTab;
    @Bind(R.id.location) GlobalPlaceSearchEditText location;
    @Bind(R.id.distance) TextView distance;
    @Bind(R.id.distanceBar) SeekBar distanceBar;
    @Bind(R.id.gpsButton) ImageTextView gpsButton;

    /**
     * Holds Attachment entries built by parseCategories. An entry's index in this list is also the
     * view id of its CategoryView.
     */
    private ArrayList categories = new ArrayList<>();
    /**
     * Selected category ids parsed from the saved preference. parseCategories reads it, so
     * loadCategories has to fill it before parsing.
     */
    ArrayList categoryIds;
    private BroadcastReceiver locationReceiver = new FilterRefreshReceiver(this);
    private BroadcastReceiver gpsStateReceiver = new FilterIgnoreReceiver(this);
    VoidListener gpsListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A failed cast is rethrown as a ClassCastException that names the activity.
        try {
            gpsListener = (VoidListener) getActivity();
        } catch (Exception e) {
            throw new ClassCastException(activity.toString() + " must implement GpsListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View filterView = inflater.inflate(R.layout.fg_feed_filter, container, false);

        // Binding must come before the setup calls, because they use the bound fields.
        ButterKnife.bind(this, filterView);

        setupGpsButton(filterView);
        setupLocation(filterView);
        setupCategories(filterView);
        setupDistanceBar(filterView);
        // Runs after binding, because parseCategories adds its views to categoryContainer.
        loadCategories();

        // A tracking failure is only logged, so the view is still returned.
        try {
            new AnalyticsTracker(getActivity()).trackEvent("FeedFilterSection", "Screen", "View", "Feed filter opened");
        } catch (Exception e) {
            Log.e("Analytics error", e.getMessage());
        }

        return filterView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The container has to be cleared before unbind, since unbind sets categoryContainer to
        // null.
        categoryContainer.removeAllViews();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        gpsListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so location updates are handled only while the
        // fragment is resumed.
        getActivity().unregisterReceiver(locationReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(locationReceiver, new IntentFilter("LocationUpdate"));
    }

    // -----------------------------------------------------------------------------------------------------
    // Local Methods
    // -----------------------------------------------------------------------------------------------------

    private void loadCategories() {
        // A preference of "3,7" gives [3, 7]. An empty preference leaves the list empty, and a
        // part that is not a number throws NumberFormatException.
        categoryIds = new ArrayList<>();
        if (!FeedPrefs.getCategoryIds(getActivity()).isEmpty()) {
            for (int i = 0; i < FeedPrefs.getCategoryIds(getActivity()).split(",").length; i++) {
                categoryIds.add(Integer.parseInt(FeedPrefs.getCategoryIds(getActivity()).split(",")[i]));
            }
        }
        String categories = FileStorage.readFile(getActivity(), "buzz_category.json");
        // Cached text of at most two characters after trimming, such as "[]", counts as no cache.
        // With no cache and no connection, no categories are shown.
        if (categories.trim().length() > 2) {
            parseCategories(categories);
        } else if (NetworkUtils.isConnected(getActivity())) {
            // No cached category list, fetch it from the server
            Ion.with(this)
                    .load(ApiClient.buzzCategoryUrl)
                    .asString()
                    .setCallback(new BuzzCategoryLoadCallback(this));
        }
    }

    /**
     * sortBy 1 is recent, 2 is popular and 3 is hive. The chosen tab gets a black background with
     * white text, and the others get a hollow border with black text. A value outside 1–3 leaves
     * every tab hollow.
     */
    private void updateSortTabs(int sortBy) {
        recentTab.setBackgroundResource(sortBy == 1 ?
                R.drawable.bg_black : R.drawable.bd_round_corner_hollow);
        recentTab.setTextColor(sortBy == 1 ?
                getResources().getColor(R.color.app_white) : getResources().getColor(R.color.app_black));

        popularTab.setBackgroundResource(sortBy == 2 ?
                R.drawable.bg_black : R.drawable.bd_round_corner_hollow);
        popularTab.setTextColor(sortBy == 2 ?
                getResources().getColor(R.color.app_white) : getResources().getColor(R.color.app_black));

        // The hive tab is shown only when a user id is stored; a user id of 0 hides it.
        if(UserPrefs.getUserId(getActivity()) != 0) {
            AppUtils.setVisible(hiveTab, true);
            hiveTab.setBackgroundResource(sortBy == 3 ?
                    R.drawable.bg_black : R.drawable.bd_round_corner_hollow);
            hiveTab.setTextColor(sortBy == 3 ?
                    getResources().getColor(R.color.app_white) : getResources().getColor(R.color.app_black));
        }else {
            AppUtils.setVisible(hiveTab, false);
        }
    }

    /**
     * The view id is the list index i, not the category id. The box is checked when the saved ids
     * contain the category's kind.
     */
    private void addCategoryView(int i, List categoryIds) {
        CategoryView categoryView = new CategoryView(getActivity());
        categoryView.setId(i);
        categoryView.setCategory(((Attachment)categories.get(i)).getKind(), ((Attachment)categories.get(i)).getText());
        categoryView.setCategoryChecked(categoryIds.contains(((Attachment)categories.get(i)).getKind()));
        categoryView.setListener(new CategorySelectionHandler(this));
        categoryContainer.addView(categoryView);
    }

    private void setupGpsButton(View filterView) {
        gpsButton.setOnClickListener(new FilterDismissClickListener(this));
    }

    /**
     * Expects a JSON array of objects with CategoryId and CategoryName. On a JSONException the
     * loop stops, but entries already added still get views.
     */
    void parseCategories(String jsonString) {
        // A view made again parses again, so the list starts empty each time.
        categories.clear();
        try {
            for (int i = 0; i < new JSONArray(jsonString).length(); i++) {
                categories.add(new Attachment(new JSONArray(jsonString).getJSONObject(i).getInt("CategoryId"),
                        new JSONArray(jsonString).getJSONObject(i).getString("CategoryName")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Views are added in list order, so the index used as a view id matches the entry's
        // position.
        for (int i = 0; i < categories.size(); i++) {
            addCategoryView(i, categoryIds);
        }
    }

    // -----------------------------------------------------------------------------------------------------
    // Utility methods
    // -----------------------------------------------------------------------------------------------------

    final void refreshLocation() {
        // Suggestions are off while the saved name is written into the field, and turned back on
        // afterwards.
        location.setSuggestionsEnabled(false);
        location.setLocationName(LocationPrefs.getName(getActivity()));
        location.setSuggestionsEnabled(true);
    }

    private void setupLocation(View filterView) {
        // Any exception is printed and the remaining steps are skipped. For example, if setting
        // the Google client fails, no listener is set.
        try {
            location.setLocationName(LocationPrefs.getName(getActivity()));
            location.setGoogleClient(DriverActivity.googleClient);
            location.setSuggestionsEnabled(true);
            location.setListener(new LocationSaveCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupCategories(View filterView) {
        // Only applies the saved sort order to the tabs. The categories themselves are built by
        // loadCategories.
        updateSortTabs(FeedPrefs.getSortBy(getActivity()));
    }

    private void setupDistanceBar(View filterView) {
        // One saved value serves as both the label and the bar position: 25 gives "25 KM" and
        // progress 25.
        distance.setText(FeedPrefs.getDistance(getActivity()) + " KM");
        distanceBar.setProgress(FeedPrefs.getDistance(getActivity()));
        distanceBar.setOnSeekBarChangeListener(new DistanceSeekBarListener(this, filterView));
    }

    /**
     * The generated binder routes clicks on these three ids here. Each case saves the sort order
     * first and then redraws the tabs, so prefs and tabs stay in step. Any other id does nothing.
     */
    @OnClick({R.id.recentTab, R.id.popularTab, R.id.FromHiveTab})
    public void onSortByclick(View view){
        switch(view.getId()){
            case R.id.recentTab:
                FeedPrefs.setSortBy(getActivity(), 1);
                updateSortTabs(1);
                break;
            case R.id.popularTab:
                FeedPrefs.setSortBy(getActivity(), 2);
                updateSortTabs(2);
                break;
            case R.id.FromHiveTab:
                FeedPrefs.setSortBy(getActivity(), 3);
                updateSortTabs(3);
                break;
        }

    }
}
