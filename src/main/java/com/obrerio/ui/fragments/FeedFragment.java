/*
 * Shows a scrolling list of buzzes fetched from the server as JSON, either the general feed or one
 * tag's feed, and swaps it for search results while the search box is in use. onCreateView binds
 * the views, inflates the empty-state and filter-drawer stubs, sets up the list and calls
 * loadFeed; feed pages come back through onCompleted into handleFeedResponse, searches through
 * FeedSearchCallback. The buzzes array, offset and loadingMore are shared by loadFeed, the scroll
 * controller and the response handler. loadFeed and startSearch cancel a pending request of their
 * kind before starting another, and adapter callbacks open the detail, profile, place, tag and
 * image screens.
 */
package com.obrerio.ui.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.analytics.AnalyticsTracker;
import com.obrerio.callbacks.EndlessScrollListener;
import com.obrerio.callbacks.MultiEventListener;
import com.obrerio.callbacks.ResponseListener;
import com.obrerio.core.AppLog;
import com.obrerio.store.FeedPrefs;
import com.obrerio.store.LocationPrefs;
import com.obrerio.store.UserPrefs;
import com.obrerio.net.ApiClient;
import com.obrerio.net.BuzzActions;
import com.obrerio.ui.activities.AddBuzzActivity;
import com.obrerio.ui.activities.BuzzDetailActivity;
import com.obrerio.ui.activities.ImagePagerActivity;
import com.obrerio.ui.activities.PlaceDetailActivity;
import com.obrerio.ui.activities.ProfileActivity;
import com.obrerio.ui.activities.TagActivity;
import com.obrerio.ui.adapters.FeedBuzzListAdapter;
import com.obrerio.ui.views.ImageTextView;
import com.obrerio.ui.views.SearchLayout;
import com.obrerio.util.AppUtils;
import com.obrerio.util.NetworkUtils;
import com.obrerio.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed screen that lists buzzes and can list them by tag or by search. Both feed and search
 * requests report back to this fragment. Feed responses arrive through onCompleted(Exception,
 * Object).
 * Search responses arrive through FeedSearchCallback.
 */
public class FeedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, FutureCallback, MultiEventListener, ResponseListener {

    @Bind(R.id.feedEveryoneList)
    RecyclerView buzzList;
    @Bind(R.id.buzzListLoader)
    ProgressBar loader;
    @Bind(R.id.loadMoreLoader)
    ProgressBar loaderLoadMore;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout swipeView;
    @Bind(R.id.noBuzzStub)
    ViewStub noBuzzStub;
    @Bind(R.id.drawerStub)
    ViewStub drawerParent;
    @Bind(R.id.tabContainer)
    RelativeLayout headerTab;
    @Bind(R.id.addBuzzButton)
    ImageTextView addBuzz;
    @Bind(R.id.searchContainer)
    SearchLayout searchFeed;

    /**
     * noResponseView is the inflated empty-state layout that showState writes into, so showState
     * with showNoResult true works only after onCreateView; drawerView is the inflated filter
     * drawer that toggleFilter animates.
     */
    private View noResponseView, drawerView;
    private LinearLayoutManager layoutManager;
    /**
     * Rows currently given to the adapter: null at first, an empty array after onCreateView or a
     * filter close, then replaced or appended to by handleFeedResponse and swapped for the cached
     * page by clearSearch.
     */
    JSONArray buzzes = null;
    // first page of the feed, restored when a search is cleared
    private JSONArray cachedBuzzes = null;
    /**
     * Sent as TagName with every feed request; it stays empty unless the fragment is built with
     * tagSearch true.
     */
    private String tagName = "";
    // loadingMore: the next feed response is appended to the current list
    boolean tagSearch = false, loadingMore = false, active = false;
    /**
     * searching is set by startSearch and cleared by clearSearch; filterOpen records whether the
     * filter drawer is showing and decides which way toggleFilter goes.
     */
    private boolean searching = false, filterOpen;
    FeedBuzzListAdapter feedAdapter;
    /**
     * Each is null when no request of that kind is pending; onRefresh relies on feedRequest being
     * null to start a new page.
     */
    private Future feedRequest = null, searchRequest = null;
    EndlessScrollListener scrollListener;
    // -1 until the first page is requested
    int offset = -1;

    /**
     * Leaves tagSearch false, so this fragment loads the general feed.
     */
    public FeedFragment() {
        filterOpen = false;
    }

    /**
     * The system recreates fragments through the empty constructor, so after such a recreation
     * these values are lost and the general feed is shown; tagString is kept only when tagSearch
     * is true.
     */
    @SuppressLint("ValidFragment")
    public FeedFragment(boolean tagSearch, String tagString) {
        filterOpen = false;
        this.tagSearch = tagSearch;
        if (tagSearch)
            tagName = tagString;
    }

    @OnClick(R.id.addBuzzButton)
    public void onAddBuzz() {
        startActivity(new Intent(getActivity(), AddBuzzActivity.class));
        new AnalyticsTracker(getActivity()).trackEvent("Feed", "AddBuzz", "Click", "AddBuzz button clicked");
    }

    /**
     * The list position is handed to FeedDeleteConfirmListener for the Yes button; the dialog can
     * also be dismissed by cancelling.
     */
    void showDeleteDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("Delete buzz");
        builder.setMessage("Sure want to delete this buzz?").setCancelable(true)
                .setPositiveButton("Yes", new FeedDeleteConfirmListener(this, position))
                .setNegativeButton("No", new FeedDialogCancelListener(this));
        builder.create().show();
    }

    /**
     * A ViewStub can be inflated only once, so the drawer is inflated here and later shown or
     * hidden through the stub, which passes setVisibility on to the inflated drawer once it
     * exists.
     */
    private void setupDrawer(View parent) {
        drawerView = drawerParent.inflate();
        drawerView.setOnClickListener(new FeedOutsideTouchListener(this));
        drawerParent.setVisibility(View.GONE);

        parent.findViewById(R.id.feedFilter).setOnClickListener(new FeedDismissListener(this));
    }

    /**
     * Both the gesture and the listener are turned off, so onRefresh cannot start a feed reload
     * while a search is showing.
     */
    private void setRefreshEnabled(boolean set) {
        swipeView.setEnabled(set);
        swipeView.setOnRefreshListener(set ? this : null);
    }

    /**
     * Toggles the loader and the empty-state view; the image and message text are filled only when
     * the empty state is shown, and they are read from noResponseView.
     */
    final void showState(boolean showLoading, boolean showNoResult, String noResultMsg) {
        AppUtils.setVisible(loader, showLoading);

        AppUtils.setVisible(noBuzzStub, showNoResult);
        if (showNoResult) {
            ((ImageTextView) noResponseView.findViewById(R.id.noResponseImage))
                    .setText(getString(R.string.feed));
            ((TextView) noResponseView.findViewById(R.id.noResponseText))
                    .setText(noResultMsg);
        }
    }

    /**
     * The list keeps a single scroll listener, so passing null removes the scroll controller and
     * stops paging.
     */
    private void setScrollListenerEnabled(boolean set) {
        buzzList.setOnScrollListener(set ? scrollListener : null);
    }

    /**
     * A search turns off pull-to-refresh and paging, so feed pages can't mix into search results.
     * Any feed page or search still in flight is cancelled first.
     */
    private void startSearch(String search) {
        searching = true;
        setRefreshEnabled(false);
        setScrollListenerEnabled(false);
        if (feedRequest != null) {
            feedRequest.cancel(true);
            feedRequest = null;
            // handleFeedResponse is what normally resets the scroll listener's loading flag, so it
            // is reset here when the pending feed page is dropped.
            scrollListener.resetLoading();
        }
        if (searchRequest != null) {
            searchRequest.cancel(true);
            searchRequest = null;
        }
        requestSearch(search);
    }

    /**
     * Shows the loader, then posts the search text together with the user id, location and the
     * current filter prefs. These are under snake_case names, unlike the feed request. The string
     * result goes to a FeedSearchCallback holding this fragment.
     */
    private synchronized void requestSearch(String search) {
        showState(true, false, "");
        searchRequest = Ion.with(getActivity()).load(ApiClient.searchFeedUrl)
                .setBodyParameter("search_parameter", search)
                .setBodyParameter("user_id", String.valueOf(UserPrefs.getUserId(getActivity())))
                .setBodyParameter("lat", String.valueOf(LocationPrefs.getLatitude(getActivity())))
                .setBodyParameter("lng", String.valueOf(LocationPrefs.getLongitude(getActivity())))
                .setBodyParameter("sort_by", String.valueOf(FeedPrefs.getSortBy(getActivity())))
                .setBodyParameter("distance", String.valueOf(FeedPrefs.getDistance(getActivity())))
                .setBodyParameter("categories", FeedPrefs.getCategoryIds(getActivity())).asString()
                .setCallback(new FeedSearchCallback(this));
    }

    /**
     * In onCreateView this runs before buzzes becomes an empty array, so on first creation the
     * adapter starts with null. layoutManager must already exist because it is attached here.
     */
    private void setupBuzzList() {
        feedAdapter = new FeedBuzzListAdapter(buzzes);
        feedAdapter.setListener(this);

        buzzList.setLayoutManager(layoutManager);
        buzzList.setAdapter(feedAdapter);

        scrollListener = new FeedScrollController(this);
        setScrollListenerEnabled(true);
    }

    /**
     * Closing hides the drawer, broadcasts FilterState false and reruns the current search or
     * reloads the feed from offset 0 with an empty list; the request builders read the filter
     * prefs each time, so the new settings take effect. Opening shows and animates the drawer and
     * broadcasts FilterState true plus a showcase action.
     */
    final void toggleFilter() {
        if (filterOpen) {
            filterOpen = false;

            Animation outAnimation = AnimationUtils.makeOutAnimation(getActivity(), true);
            outAnimation.setDuration(150);
            drawerView.startAnimation(outAnimation);

            drawerParent.setVisibility(View.GONE);

            getActivity().sendBroadcast(new Intent().putExtra("FilterState", false)
                    .setAction("FeedFilter"));

            // The list restarts from the first page with new filters, so earlier pages must not be
            // appended to.
            offset = 0;
            loadingMore = false;
            try {
                // An empty array makes loadFeed see isNull(0) as true, because index 0 has no
                // value, and show the full-screen loader.
                buzzes = new JSONArray("[]");
            } catch (JSONException e) {
                Log.e("FeedJson error", "Error: " + e.getMessage());
            }
            if (searching) {
                // The text still in the search box is searched again under the new filter.
                startSearch(searchFeed.getText());
            } else {
                loadFeed();
            }
        } else {
            filterOpen = true;
            drawerParent.setVisibility(View.VISIBLE);

            Animation inAnimation = AnimationUtils.makeInAnimation(getActivity(), false);
            inAnimation.setDuration(150);
            drawerView.startAnimation(inAnimation);

            getActivity().sendBroadcast(new Intent().putExtra("FilterState", true)
                    .setAction("FeedFilter"));

            getActivity().sendBroadcast(new Intent().setAction("com.obrerio.showcase_hive"));
            new AnalyticsTracker(getActivity()).trackEvent("Feed", "Filter", "Opened", "Clicked to open the filter");
        }
    }

    /**
     * Restores the first feed page cached by the last non-append feed response and re-enables
     * refresh and paging. A null cache or a non-empty page goes straight to the adapter and the
     * list scrolls to the top; an empty page shows the no-buzz message instead.
     */
    private void clearSearch() {
        searching = false;
        buzzes = cachedBuzzes;
        setRefreshEnabled(true);
        setScrollListenerEnabled(true);
        if (buzzes == null || buzzes.length() > 0) {
            showState(false, false, "");
            feedAdapter.setData(buzzes);
            layoutManager.scrollToPositionWithOffset(0, 0);
        } else {
            feedAdapter.setData((JSONArray) null);
            showState(false, true, tagSearch ? "There is no Buzz near you, try expanding search radius or changing search term"
                    : "There is no Buzz near you, try changing location or expand search radius.");
        }
        new AnalyticsTracker(getActivity()).trackEvent("Feed", "Search", "ClearSearch", "Search cleared using the cross button");
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once; progress for an empty list comes from the loader
        // in loadFeed.
        swipeView.setRefreshing(false);

        // The toast is shown both when there is no connection and when a feed request is still
        // pending.
        if (feedRequest == null && NetworkUtils.isConnected(getActivity())) {
            offset = 0;
            loadingMore = false;
            loadFeed();
        } else {
            ToastUtils.showToast(getActivity(), "Unable to show feed due to no internet connection.");
        }
    }

    /**
     * Order matters: fields are bound first, the empty-state stub is inflated before anything can
     * call showState, and layoutManager is built before setupBuzzList uses it. loadFeed runs last,
     * once buzzes is an empty array.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.fg_feed, container, false);
        ButterKnife.bind(this, parent);

        new AnalyticsTracker(getActivity()).trackEvent("FeedSection", "Screen", "FeedFromEveryone", "Feed from everyone visible");

        noResponseView = noBuzzStub.inflate();

        layoutManager = new LinearLayoutManager(getActivity());

        searchFeed.setSearchListener(this);

        setupDrawer(parent);
        setupBuzzList();
        setRefreshEnabled(true);
        // Registered with the view and unregistered in onDestroyView, so updates made on other
        // screens still reach the feed while it is paused.
        getActivity().registerReceiver(interactionReceiver, new IntentFilter("InteractionUpdated"));

        // Catches the JSONException of parsing the literal and anything loadFeed throws.
        try {
            buzzes = new JSONArray("[]");
            loadFeed();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return parent;
    }

    /**
     * Pending requests are cancelled before unbinding, so their callbacks do not reach views whose
     * fields are about to be cleared.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (feedRequest != null) {
            feedRequest.cancel();
            feedRequest = null;
        }

        if (searchRequest != null) {
            searchRequest.cancel();
            searchRequest = null;
        }

        getActivity().unregisterReceiver(interactionReceiver);
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter's list and listener are shared by every feed: the one in front puts its own back.
        if (feedAdapter != null) {
            feedAdapter.setListener(this);
            feedAdapter.setData(buzzes);
        }
    }

    /**
     * Passes the buzz and interaction ids to BuzzActions.likeBuzz with the hosting activity.
     */
    @Override
    public void onLikeChanged(int buzzId, int interactionId) {
        BuzzActions.likeBuzz(getActivity(), buzzId, interactionId);
    }

    /**
     * Field initializers run before the constructor body, so the receiver exists by the time
     * onCreateView registers it.
     */
    private BroadcastReceiver interactionReceiver = new FeedInteractionReceiver(this);

    /**
     * Exceptions from starting the activity, for example a null activity after the fragment
     * detaches, are only logged.
     */
    @Override
    public void onProfileSelected(Bundle bundle) {
        try {
            getActivity().startActivity(new Intent(getActivity(), ProfileActivity.class).putExtras(bundle));
            new AnalyticsTracker(getActivity()).trackEvent("Feed", "Buzz", "ProfileImageClick", "User profile viewed");
        } catch (Exception e) {
            AppLog.log("error: " + e.getMessage());
        }
    }

    /**
     * The requests use asString(), so the untyped FutureCallback result is cast to String.
     */
    @Override
    public void onCompleted(Exception e, Object output) {
        handleFeedResponse(e, (String) output);
    }

    /**
     * Clears feedRequest and the scroll listener's loading flag first, so refresh and paging can
     * start again whatever the outcome. With result 1, the page is appended when loadingMore is
     * set, else it replaces the list and becomes the cached first page. On any failure, rows
     * already shown are kept and a toast is shown; with no rows, the no-buzz message is shown.
     */
    public void handleFeedResponse(Exception e, String output) {
        feedRequest = null;
        swipeView.setRefreshing(false);
        scrollListener.resetLoading();
        if (e == null) {
            try {
                // A missing or non-integer result field throws JSONException, which goes to the
                // outer catch.
                if (new JSONObject(output).getInt("result") == 1) {
                    try {
                        JSONArray buzzesTemp = new JSONObject(output).getJSONArray("buzzes");
                        if (loadingMore) {
                            // Appends into the adapter's own array; with 20 rows shown and 10
                            // received, buzzes ends with 30 entries.
                            JSONArray more = feedAdapter.getData();
                            for (int i = 0; i < buzzesTemp.length(); i = i + 1) {
                                more.put(buzzesTemp.getJSONObject(i));
                            }
                            buzzes = more;
                        } else {
                            buzzes = buzzesTemp;
                            // Only a first page is cached, so clearSearch returns to the top of
                            // the feed and not to appended pages.
                            cachedBuzzes = buzzes;
                        }
                        if (buzzes.length() > 0) {
                            showState(false, false, "");
                            feedAdapter.setData(buzzes);
                            // The tutorial is keyed by feed_tutorial_shown, so it appears at most
                            // once for that key.
                            AppUtils.showTutorialOnce(getActivity(),
                                    "feed_tutorial_shown", getString(R.string.feed_tut_array));
                        } else {
                            feedAdapter.setData((JSONArray) null);
                            showState(false, true, tagSearch ? "There is no Buzz near you, try expanding search radius or changing search term"
                                    : "There is no Buzz near you, try changing location or expand search radius.");
                        }
                    } catch (Exception buzzEx) {
                        Log.d("com.obrerio.loglevel", "feed_everyone more items: " + buzzEx.getMessage());
                        if (buzzes == null || buzzes.length() <= 0) {
                            feedAdapter.setData(buzzes);
                            showState(false, true, tagSearch ? "There is no Buzz near you, try expanding search radius or changing search term"
                                    : "There is no Buzz near you, try changing location or expand search radius.");
                        } else {
                            ToastUtils.showToast(getActivity(), "Feed couldn't be refreshed");
                        }
                    }
                } else {
                    if (buzzes != null && buzzes.length() > 0) {
                        ToastUtils.showToast(getActivity(), "Feed couldn't be refreshed");
                    } else {
                        Log.d("com.obrerio.loglevel", "feed_everyone first items - Json empty");
                        feedAdapter.setData(buzzes);
                        showState(false, true, tagSearch ? "There is no Buzz near you, try expanding search radius or changing search term"
                                : "There is no Buzz near you, try changing location or expand search radius.");
                    }
                }
            } catch (JSONException jsonEx) {
                Log.d("com.obrerio.loglevel", "feed_everyone Json: " + output + " Error: " +
                        jsonEx.getMessage());
                if (buzzes == null || buzzes.length() <= 0) {
                    feedAdapter.setData((JSONArray) null);
                    showState(false, true, tagSearch ? "There is no Buzz near you, try expanding search radius or changing search term"
                            : "There is no Buzz near you, try changing location or expand search radius.");
                } else {
                    ToastUtils.showToast(getActivity(), "Feed couldn't be refreshed");
                }
            }
        } else {
            Log.d("com.obrerio.loglevel", "Server error:" + e.getMessage());
            if (buzzes == null || buzzes.length() <= 0) {
                feedAdapter.setData(buzzes);
                showState(false, true, tagSearch ? "There is no Buzz near you, try expanding search radius or changing search term"
                        : "There is no Buzz near you, try changing location or expand search radius.");
            } else {
                ToastUtils.showToast(getActivity(), "Feed couldn't be refreshed");
            }
        }
    }

    /**
     * The image data is passed on unchanged as the Images extra.
     */
    @Override
    public void onImagesSelected(String input) {
        getActivity().startActivity(new Intent(getActivity(), ImagePagerActivity.class).putExtra("Images", input));
    }

    /**
     * The detail screen gets the buzz JSON string and its list position, with FromServer false.
     */
    @Override
    public void onBuzzSelected(String data, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("BuzzObject", data);
        bundle.putInt("BuzzPosition", position);
        bundle.putBoolean("FromServer", false);
        try {
            getActivity().startActivity(new Intent(getActivity(), BuzzDetailActivity.class).putExtras(bundle));
            new AnalyticsTracker(getActivity()).trackEvent("Feed", "Buzz", "CommentClick", "Buzz comments seen");
        } catch (Exception e) {
            AppLog.log("Context error: " + e.getMessage());
        }
    }

    /**
     * The dialog is given the buzz owner's id from user.id; if that is missing, the JSONException
     * is printed and no dialog opens.
     */
    @Override
    public void onMoreSelected(JSONObject data) {
        try {
            MoreDialog moreDialog = MoreDialog.newInstance(data.getJSONObject("user").getInt("id"));
            moreDialog.setActionListener(new FeedBuzzActionHandler(this, data));
            moreDialog.show(getActivity().getSupportFragmentManager(), "ly_more");
            new AnalyticsTracker(getActivity()).trackEvent("Feed", "Buzz", "MoreButton", "More button options seen");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSearchCleared() {
        clearSearch();
    }

    @Override
    public void onTagSelected(String data) {
        Bundle bundle = new Bundle();
        bundle.putString("TagName", data);
        try {
            getActivity().startActivity(new Intent(getActivity(), TagActivity.class).putExtras(bundle));
            new AnalyticsTracker(getActivity()).trackEvent("Feed", "Buzz", "HashTagClick", "Hashtag clicked for buzzes");
        } catch (Exception e) {
            AppLog.log("Context error: " + e.getMessage());
        }
    }

    /**
     * Both place.id and the buzz id must be present, or the exception is printed and nothing
     * opens.
     */
    @Override
    public void onPlaceSelected(JSONObject data, int position) {
        try {
            Bundle placeBundle = new Bundle();
            placeBundle.putInt("PlaceId", data.getJSONObject("place").getInt("id"));
            placeBundle.putInt("BuzzId", data.getInt("id"));
            startActivity(new Intent(getActivity(), PlaceDetailActivity.class).putExtras(placeBundle));
            new AnalyticsTracker(getActivity()).trackEvent("Feed", "Buzz", "PlaceClick", "Place details clicked");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * run() executes on the calling thread, so the bookmark work finishes before this method
     * returns, under the fragment's lock.
     */
    @Override
    public synchronized void onBookmarkToggled(JSONObject data, boolean flag) {
        new BuzzBookmarkRunnable(this, flag, data).run();
    }

    /**
     * Online, it shows the loader only when the list is empty and cancels any pending page. It
     * posts to the tag or general feed URL with the current offset; the reply arrives in
     * onCompleted. For example, offset -1 is sent as 0, the first page. Offline, an empty list
     * shows the no-internet message, while a filled list stays as it is.
     */
    public void loadFeed() {
        if (NetworkUtils.isConnected(getActivity())) {
            // isNull(0) is true when the array has no first entry, so it holds just for an empty
            // list.
            if (buzzes != null && buzzes.isNull(0)) {
                showState(true, false, "");
            }
            if (feedRequest != null) {
                feedRequest.cancel(true);
                feedRequest = null;
            }
            if (offset == -1) {
                offset = 0;
            }
            feedRequest = Ion.with(getActivity()).load(tagSearch ? ApiClient.feedByTagUrl : ApiClient.feedUrl)
                    .setBodyParameter("UserId", String.valueOf(UserPrefs.getUserId(getActivity())))
                    .setBodyParameter("Lat", String.valueOf(LocationPrefs.getLatitude(getActivity())))
                    .setBodyParameter("Lng", String.valueOf(LocationPrefs.getLongitude(getActivity())))
                    .setBodyParameter("SortBy", String.valueOf(FeedPrefs.getSortBy(getActivity())))
                    .setBodyParameter("Distance", String.valueOf(FeedPrefs.getDistance(getActivity())))
                    .setBodyParameter("Categories", FeedPrefs.getCategoryIds(getActivity()))
                    .setBodyParameter("TagName", tagName)
                    .setBodyParameter("Offset", String.valueOf(offset)).asString().setCallback(this);
        } else {
            try {
                // A null buzzes throws here, and the catch below shows the same no-internet
                // message.
                if (buzzes.isNull(0)) {
                    feedAdapter.setData(buzzes);
                    showState(false, true, "No internet connection found. Please try again.");
                }
            } catch (Exception e) {
                Log.d("com.obrerio.loglevel", "IsNull error: " + e.getMessage());
                showState(false, true, "No internet connection found. Please try again.");
            }
        }
    }

    /**
     * Each change in the search box starts a new search and cancels the one before it.
     */
    @Override
    public void onSearchChanged(String text) {
        startSearch(text);
    }

    public boolean isFilterOpen() {
        return filterOpen;
    }

    /**
     * toggleFilter opens the drawer when it is closed, so callers should check isFilterOpen first.
     */
    public void closeFilter() {
        toggleFilter();
        new AnalyticsTracker(getActivity()).trackEvent("Feed", "Filter", "Closed", "Filter closed using back button of phone");
    }

    public boolean isSearching() {
        return searching;
    }

    /**
     * Clears the text in the search box; search state is restored by clearSearch through
     * onSearchCleared.
     */
    public void resetSearch() {
        searchFeed.clearText();
    }
}
