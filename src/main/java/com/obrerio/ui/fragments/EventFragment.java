/*
 * Shows a list of nearby events for a chosen date, loaded from the server once the fragment first
 * becomes visible. setUserVisibleHint runs the one-time setup and the first loadEvents. loadEvents
 * posts the date, saved location, distance, categories and offset with Ion, and onCompleted hands
 * the string response to onEventsLoaded, which parses it into events and feeds the adapter.
 * Closing the filter drawer and picking a date with events both reset paging and call loadEvents
 * again. setViewState switches between the list, the loader and the empty message, using the views
 * bound in onCreateView.
 */
package com.obrerio.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.obrerio.callbacks.JsonResponseListener;
import com.obrerio.core.AppLog;
import com.obrerio.store.EventPrefs;
import com.obrerio.store.LocationPrefs;
import com.obrerio.net.ApiClient;
import com.obrerio.ui.activities.CalendarActivity;
import com.obrerio.ui.activities.DriverActivity;
import com.obrerio.ui.activities.EventDetailActivity;
import com.obrerio.ui.adapters.EventListAdapters;
import com.obrerio.ui.views.GlobalPlaceSearchEditText;
import com.obrerio.ui.views.ImageTextView;
import com.obrerio.util.AppUtils;
import com.obrerio.util.DateFormatUtils;
import com.obrerio.util.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventFragment extends Fragment implements
		TextWatcher,
		FutureCallback,
		JsonResponseListener {


	@Bind( R.id.eventList )
	RecyclerView eventList;

	@Bind( R.id.eventLoader )
	ProgressBar loader;

	@Bind( R.id.clearButton )
	ImageTextView cancel;

	@Bind( R.id.refreshLayout )
	SwipeRefreshLayout swipeView;

	@Bind( R.id.drawerStub )
	ViewStub drawerParent;

    @Bind( R.id.eventloadMoreLoader )
    ProgressBar loaderLoadMore;

    @Bind( R.id.searchLocation )
    GlobalPlaceSearchEditText location;

    @Bind( R.id.noEventStub )
    ViewStub noEventStub;

    @Bind( R.id.settingLayout )
    RelativeLayout searchLayout;

    @Bind( R.id.calendarButton )
    ImageTextView calendar;

	/**
	 * Created in setupEventList; onEventsLoaded calls resetLoading on it after every response, so
	 * it must be set before the first load returns.
	 */
	EndlessScrollListener scrollListener;
	/**
	 * Pending Ion request, set by loadEvents and cleared on completion or in onDestroyView, so at
	 * most one request is kept here.
	 */
	Future loadTask;
	/**
	 * Events currently shown; stays null until a response parses, and the adapter and the offline
	 * branches are given this null value until then.
	 */
	private JSONArray events = null;
	private boolean filterOpen = false;

    private EventListAdapters adapter;
    private View noEventView;
    private View rootView;
    private View drawerView;

	String date;
	private boolean initialized = false;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Setup runs only on the first visible hint per view: a later true hint with initialized
        // set does nothing, and a false hint never sets up.
        if (isVisibleToUser && !initialized) {
            initialized = true;
            // Inflated before anything else because setViewState reads noEventView whenever it
            // shows the empty message, as the offline branch below does.
            noEventView = noEventStub.inflate();

            date = DateFormatUtils.todayDate();

            setupSwipeRefresh();
            setupDrawer();
            setupLocationSearch();
            // The adapter must exist before the branch below, since the offline path calls
            // adapter.setEvents directly.
            setupEventList();

            if (NetworkUtils.isConnected(getActivity())) {
                setViewState(false, true, false, "");
                loadEvents(date);
            } else {
                // Offline on first show, events is still null, so the list is given null and the
                // message reports the missing connection.
                adapter.setEvents(events);
                setViewState(true, false, true, "No internet connection found. Please try again.");
            }

            // Analytics failures are logged and swallowed so they cannot stop the screen from
            // loading.
            try {
                AnalyticsTracker tracker = new AnalyticsTracker(getActivity());
                tracker.trackEvent("EventSection", "Screen", "View", "Event list viewed");
            } catch (Exception e) {
                Log.e("Analytics error", e.getMessage());
            }
        }
    }

    void loadEvents(String date) {

        // Cancels any request still in flight before starting the next one, so a new date or
        // filter replaces the old request instead of running beside it.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }

        // offset starts at -1, meaning nothing has loaded yet; the first call turns it into 0, so
        // the first request sends Offset "0".
        if (offset == -1) {
            offset = 0;
        }

        // Request the events for the date around the saved location; the string response comes back to this callback
        loadTask = Ion.with(this)
                .load(ApiClient.eventListUrl)
                .setBodyParameter("Date", String.valueOf(date))
                .setBodyParameter("Lat", String.valueOf(LocationPrefs.getLatitude(getActivity())))
                .setBodyParameter("Lng", String.valueOf(LocationPrefs.getLongitude(getActivity())))
                .setBodyParameter("Distance", String.valueOf(EventPrefs.getDistance(getActivity())))
                .setBodyParameter("Categories", EventPrefs.getCategoryIds(getActivity()))
                .setBodyParameter("Offset", String.valueOf(offset))
                .asString()
                .setCallback(this);
    }


    /**
     * Called from onActivityResult with the calendar's chosen date and whether it reported events
     * for that date.
     */
    private void onDateSelected(String selectedDate, boolean hasEvents) {
        this.date = selectedDate;

        // With events, paging restarts at offset 0 and loadingMore is cleared so the response
        // replaces the list. Without events no request is made and the empty message is shown,
        // though date still changes for later reloads.
        if (hasEvents) {
            offset = 0;
            loadingMore = false;
            setViewState(false, true, false, "");
            loadEvents(selectedDate);
        } else {
            adapter.setEvents(events);
            setViewState(true, false, true, "Oops, no event on Date");
        }
    }

    /**
     * Shows the empty list with no loader, stops any refresh spinner, and wires the adapter (with
     * this as its item listener) and the scroll listener; the layout manager is set earlier in
     * onCreateView.
     */
    public void setupEventList() {
        setViewState(true, false, false, "");
        swipeView.setRefreshing(false);
        adapter = new EventListAdapters(events);
        adapter.setListener(this);
        eventList.setAdapter(adapter);
        scrollListener = new LoadMoreListener(this);
        eventList.setOnScrollListener(scrollListener);
    }


    /**
     * Each flag sets one view's visibility on its own, so callers pass the whole state each time;
     * for example, (false, true, false, "") shows only the loader.
     */
    final void setViewState(boolean showList, boolean showLoader, boolean showNoEvent, String noEventMessage) {
        AppUtils.setVisible(loader, showLoader);
        AppUtils.setVisible(eventList, showList);
        AppUtils.setVisible(noEventStub, showNoEvent);

        // When the empty state is shown, the inflated noEventView gets the calendar label and the
        // caller's message; the message is ignored otherwise.
        if (showNoEvent) {
            ImageTextView container = ((ImageTextView)noEventView.findViewById(R.id.noResponseImage));
            container.setText(getString(R.string.calendar));
            ((TextView)noEventView.findViewById(R.id.noResponseText)).setText(noEventMessage);
        }
    }



    /**
     * Any exception while wiring the place search is printed and ignored, leaving the rest of the
     * screen working.
     */
    private void setupLocationSearch() {
        try {
            location.setGoogleClient(DriverActivity.googleClient);
            location.setSuggestionsEnabled(true);
            location.addTextChangedListener(this);
            location.setListener(new LocationUpdateCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The drawer layout is inflated once and hidden at once; toggleFilterDrawer shows it later,
     * and clicks on it go to OutsideClickListener.
     */
    private void setupDrawer() {
        drawerView = drawerParent.inflate();
        drawerView.setOnClickListener(new OutsideClickListener(this));
        drawerParent.setVisibility(View.GONE);
    }


    private void setupSwipeRefresh() {
        swipeView.setOnRefreshListener(new RefreshListener(this));
    }


    @OnClick(R.id.filterButton)
    void onFilterClick() {
        toggleFilterDrawer();
    }

    /**
     * filterOpen records the drawer state; each call flips it and runs the matching 150 ms slide
     * animation.
     */
    final void toggleFilterDrawer() {
        if (filterOpen) {
            filterOpen = false;
            Animation slideOut = AnimationUtils.makeOutAnimation(getActivity(), true);
            slideOut.setDuration(150);
            drawerView.startAnimation(slideOut);
            drawerParent.setVisibility(View.GONE);
            // Closing the drawer restarts paging from the first page and reloads, so the request
            // reads the distance and categories currently stored in EventPrefs.
            offset = 0;
            loadingMore = false;

            if (NetworkUtils.isConnected(getActivity())) {
                setViewState(false, true, false, "");
                loadEvents(date);
            } else {
                adapter.setEvents(events);
                setViewState(true, false, true, "No internet connection found. Please try again.");
            }
        } else {
            filterOpen = true;
            drawerParent.setVisibility(View.VISIBLE);
            Animation slideIn = AnimationUtils.makeInAnimation(getActivity(), false);
            slideIn.setDuration(150);
            drawerView.startAnimation(slideIn);


            AnalyticsTracker tracker = new AnalyticsTracker(getActivity());
            tracker.trackEvent("Events", "Filter", "Opened", "Filter opened");
        }
    }

    @OnClick(R.id.calendarButton)
    void onCalendarClick() {
        // Request code 1; the result is read in onActivityResult, which acts on result code 100.
        startActivityForResult(new Intent(getActivity(), CalendarActivity.class), 1);

        AnalyticsTracker tracker = new AnalyticsTracker(getActivity());
        tracker.trackEvent("Events", "Calendar", "Click", "Calendar opened");
    }

    @Override
    public void onCompleted(Exception e, Object result) {
        onEventsLoaded(e, (String)result);
    }

    /**
     * Runs for every finished request: it clears loadTask, stops the swipe spinner and resets the
     * scroll listener before looking at the result, so these happen on success and failure alike.
     */
    public void onEventsLoaded(Exception e, String json) {
        loadTask = null;
        swipeView.setRefreshing(false);
        scrollListener.resetLoading();

        if (e == null) {
            try {
                AppLog.log("event json: " + json);
                // An empty body is treated as "[]", giving the no-event state instead of a parse
                // error.
                JSONArray loadedEvents = new JSONArray(json.isEmpty() ? "[]" : json);
                // When loading more, each new object is appended to the array the adapter returns,
                // so 10 shown plus 5 loaded gives 15; otherwise the response replaces events.
                if (loadingMore) {
                    JSONArray list = adapter.getEvents();
                    for (int i=0; i<loadedEvents.length(); i++) {
                        list.put(loadedEvents.getJSONObject(i));
                    }
                    events = list;
                } else {
                    events = loadedEvents;
                }

                if (events.length() > 0) {
                    setViewState(true, false, false, "");
                    adapter.setEvents(events);
                } else {
                    adapter.setEvents((JSONArray) null);
                    setViewState(true, false, true, "There is no event near you, try changing location or expand search radius.");
                }
            } catch (JSONException e1) {
                AppLog.log("Event json error: " + e1.getMessage());
                adapter.setEvents(events);
                setViewState(false, false, true, "There is no event near you, try changing location or expand search radius.");
            }
        } else {
            adapter.setEvents(events);
            setViewState(false, false, true, "There is no event near you, try changing location or expand search radius.");
        }
    }


    @Override
    public void afterTextChanged(Editable s) { }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button is visible only while the search text is non-empty: typing "a" shows
        // it, and clearing the field hides it.
        AppUtils.setVisible(cancel, !s.toString().isEmpty());
    }

    @OnClick(R.id.clearButton)
    void onCancelClick() {
        location.setText("");

        AnalyticsTracker tracker = new AnalyticsTracker(getActivity());
        tracker.trackEvent("Events", "Search", "SearchClear", "Search cleared using cross button");

    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fg_event, container, false);
        // Binds the annotated fields to views in rootView; every bound field is null until this
        // runs.
        ButterKnife.bind(this, rootView);
        eventList.setLayoutManager(new LinearLayoutManager(getActivity()));
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending request is canceled and dropped here, before unbind below clears the view
        // fields.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        // A view made again is set up again when it is next shown.
        initialized = false;
        ButterKnife.unbind(this);
    }

    @Override
    public void onJsonReceived(JSONObject object) {
        // The clicked event travels to EventDetailActivity as a JSON string under "event_object".
        Bundle bundle = new Bundle();
        bundle.putString("event_object", object.toString());
        getActivity().startActivity(new Intent(getActivity(), EventDetailActivity.class)
                .putExtras(bundle));

        AnalyticsTracker tracker = new AnalyticsTracker(getActivity());
        tracker.trackEvent("Events", "Details", "Click", "Event item clicked from list");

    }

    /**
     * Runs BookmarkRunnable directly on the calling thread; synchronized lets only one toggle run
     * at a time on this fragment.
     */
    @Override public synchronized void onBookmarkToggled(JSONObject obj, boolean flag) {
        new BookmarkRunnable(this, flag, obj).run();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 is handled; the chosen date and a HasEvents flag (false when
        // missing) are read from the returned intent.
        switch (resultCode) {
            case 100:
                onDateSelected(data.getStringExtra("Date"), data.getBooleanExtra("HasEvents", false));
                break;
        }
    }


    /**
     * Paging state: loadingMore decides whether onEventsLoaded appends or replaces, and offset is
     * sent with each request.
     */
    boolean loadingMore = false;
	boolean hasMore = false;
	int offset = -1;

}
