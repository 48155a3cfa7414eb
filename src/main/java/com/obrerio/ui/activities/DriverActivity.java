/*
 * Hosts a three-page ViewPager (feed, to-do, events) under a row of header items and beside a
 * sliding side menu, and routes the header clicks, sort choices, location requests and login
 * prompts it receives through its listener interfaces. Three receivers share its state: the feed
 * update one lives from onCreate to onDestroy, the filter and unread-count ones only while
 * resumed. The unread count is read from NotificationDao on each resume and broadcast under the
 * same action PushListenerService sends when a push arrives. Back presses close the topmost
 * overlay first.
 */
package com.obrerio.ui.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Places;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.obrerio.R;
import com.obrerio.callbacks.IndexListener;
import com.obrerio.callbacks.IntListener;
import com.obrerio.callbacks.SimpleListener;
import com.obrerio.callbacks.VoidListener;
import com.obrerio.data.LogoutTask;
import com.obrerio.database.NotificationDao;
import com.obrerio.store.FeedPrefs;
import com.obrerio.store.LocationPrefs;
import com.obrerio.store.UserPrefs;
import com.obrerio.ui.fragments.ActionListener;
import com.obrerio.ui.fragments.FeedFragment;
import com.obrerio.ui.fragments.FeedSortDialogFragment;
import com.obrerio.ui.fragments.GpsSettingsDialogFragment;
import com.obrerio.ui.fragments.GuestSidebarFragment;
import com.obrerio.ui.fragments.LocationSelectionDialogFragment;
import com.obrerio.ui.fragments.LoginListener;
import com.obrerio.ui.fragments.LoginRequestListener;
import com.obrerio.ui.fragments.LoginRequiredFragment;
import com.obrerio.ui.fragments.Refreshable;
import com.obrerio.ui.fragments.SidebarFragment;
import com.obrerio.ui.views.HeaderItemView;
import com.obrerio.util.AppUtils;

/**
 * The main screen: a header, the feed, to-do and events pages, and the side menu; it picks the
 * city on first run and the current location on request.
 */
public class DriverActivity extends FragmentActivity implements SimpleListener, VoidListener, ActionListener,
        Refreshable, LoginListener, LoginRequestListener, IntListener, IndexListener {

    /**
     * Action of the broadcast that feedUpdateReceiver listens for.
     */
    public static final String FEED_UPDATE = "com.obrerio.feed_update";
    /**
     * Action carrying "unread_count"; both PushListenerService and onResume send it.
     */
    public static final String UNREAD_COUNT = "com.obrerio.unread_count";

    /**
     * Public and static; built anew in each onCreate and connected only between onStart and
     * onStop.
     */
    public static GoogleApiClient googleClient;

    SlidingMenu slidingMenu;
    /**
     * Each of these header items gets this activity as its click listener, and onValueChosen
     * branches on the same ids.
     */
    final int[] headerViewIds = {R.id.headerNotification, R.id.headerMenu, R.id.headerFeed, R.id.headerTodo,
            R.id.headerEvents, R.id.headerSort};
    private ViewPager pager;
    private DriverPagerAdapter pagerAdapter;
    private final FeedUpdateReceiver feedUpdateReceiver = new FeedUpdateReceiver(this);
    private final FilterStateReceiver filterStateReceiver = new FilterStateReceiver(this);
    private final UnreadCountReceiver unreadCountReceiver = new UnreadCountReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        googleClient = new GoogleApiClient.Builder(this).addApi(Places.GEO_DATA_API).build();
        setContentView(R.layout.activity_driver);
        slidingMenu = (SlidingMenu) findViewById(R.id.slidingMenu);
        for (int id : headerViewIds) {
            ((HeaderItemView) findViewById(id)).setClickListener(this);
        }
        pager = (ViewPager) findViewById(R.id.driverPager);
        pagerAdapter = new DriverPagerAdapter(this, getSupportFragmentManager(), this);
        // With three pages, a limit of 2 keeps the feed page alive even while the events page is
        // shown.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(pagerAdapter);
        // Kept for the activity's life: the add-buzz screen sends its update while this one is paused.
        registerReceiver(feedUpdateReceiver, new IntentFilter(FEED_UPDATE));
        // User id 0 means a guest; onValueChosen looks up only the "SidebarFragment" tag, so a
        // guest's sidebar is never found and no tutorial shows.
        if (UserPrefs.getUserId(this) != 0) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.menuFrame, new SidebarFragment(), "SidebarFragment").commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.menuFrame, new GuestSidebarFragment(), "GuestSidebarFragment").commit();
        }
        // An empty saved city name marks the first run.
        if (LocationPrefs.getName(this).isEmpty()) {
            // Shown once the pages are laid out: support-v4 would take a dialog in the fragment
            // manager for the filter <fragment> a page inflates.
            pager.post(new Runnable() {
                @Override
                public void run() {
                    new LocationSelectionDialogFragment().show(getSupportFragmentManager(), "LocationSelection");
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        googleClient.connect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause; the pairs must match, since unregistering a
        // receiver that is not registered throws.
        registerReceiver(filterStateReceiver, new IntentFilter("FeedFilter"));
        registerReceiver(unreadCountReceiver, new IntentFilter(UNREAD_COUNT));
        NotificationDao notifications = new NotificationDao(this);
        notifications.open();
        int unread = notifications.countUnread(UserPrefs.getUserId(this));
        notifications.close();
        // Sent after the receiver is registered, so unreadCountReceiver gets the current count on
        // each return to this screen.
        sendBroadcast(new Intent(UNREAD_COUNT).putExtra("unread_count", unread));
    }

    @Override
    protected void onPause() {
        unregisterReceiver(filterStateReceiver);
        unregisterReceiver(unreadCountReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(feedUpdateReceiver);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        googleClient.disconnect();
        super.onStop();
    }

    /** Reloads the feed page, if it has been made. */
    void refreshFeeds() {
        FeedFragment feed = (FeedFragment) pagerAdapter.getFragmentAt(0);
        // getView is null before the page's view exists or after it is destroyed, and the refresh
        // is then skipped.
        if (feed != null && feed.getView() != null) {
            feed.onRefresh();
        }
    }

    @Override
    public void onValueChosen(int id) {
        if (id == R.id.headerMenu) {
            // Toggled first, so the tutorial shows only when this click opened the menu and a
            // signed-in sidebar exists.
            slidingMenu.toggle();
            SidebarFragment sidebar = (SidebarFragment) getSupportFragmentManager().findFragmentByTag("SidebarFragment");
            if (slidingMenu.isMenuShowing() && sidebar != null) {
                sidebar.showSidebarTutorial();
            }
        } else if (id == R.id.headerFeed) {
            // Page indices: 0 feed, 1 to-do, 2 events.
            pager.setCurrentItem(0);
        } else if (id == R.id.headerTodo) {
            pager.setCurrentItem(1);
        } else if (id == R.id.headerEvents) {
            pager.setCurrentItem(2);
        } else if (id == R.id.headerNotification) {
            if (UserPrefs.getUserId(this) == 0) {
                showLoginRequired("Sign in to see your notifications. Tap anywhere to sign in.");
            } else {
                startActivity(new Intent(this, NotificationActivity.class));
            }
        } else if (id == R.id.headerSort) {
            FeedSortDialogFragment sort = new FeedSortDialogFragment();
            Bundle args = new Bundle();
            // The dialog starts on the saved sort option.
            args.putInt("Option", FeedPrefs.getSortBy(this));
            sort.setArguments(args);
            sort.show(getSupportFragmentManager(), "FeedSort");
        }
    }

    /** The feed's sort dialog: 1 recent, 2 popular, 3 from the people one follows. */
    @Override
    public void onIndexSelected(int sortBy) {
        FeedSortDialogFragment sort = (FeedSortDialogFragment) getSupportFragmentManager().findFragmentByTag("FeedSort");
        if (sort != null) {
            sort.dismiss();
        }
        // A guest choosing 3 gets the sign-in prompt and the saved sort stays as it was; any other
        // choice is saved, the feed page shown and reloaded.
        if (sortBy == 3 && UserPrefs.getUserId(this) == 0) {
            showLoginRequired("Sign in to see buzzes from people you follow. Tap anywhere to sign in.");
            return;
        }
        FeedPrefs.setSortBy(this, sortBy);
        pager.setCurrentItem(0);
        refreshFeeds();
    }

    private void showLoginRequired(String message) {
        // The frame is made visible before the fragment goes in; onBackPressed hides it again.
        AppUtils.setVisible(findViewById(R.id.loginRequiredFrame), true);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.loginRequiredFrame, new LoginRequiredFragment(message), "LoginRequired").commit();
    }

    /** "Use my location": the GPS settings when location is off, else the map at the current fix. */
    @Override
    public void onEvent() {
        if (!AppUtils.isLocationEnabled(this)) {
            new GpsSettingsDialogFragment().show(getSupportFragmentManager(), "GpsSettings");
            return;
        }
        // EXTRA_SAVE is always set; the coordinates only when a GPS fix is known.
        Intent pick = new Intent(this, LocationActivity.class).putExtra(LocationActivity.EXTRA_SAVE, true);
        try {
            Location fix = ((LocationManager) getSystemService(LOCATION_SERVICE))
                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix != null) {
                pick.putExtra(LocationActivity.EXTRA_LAT, fix.getLatitude()).putExtra(LocationActivity.EXTRA_LNG, fix.getLongitude());
            }
        } catch (SecurityException e) {
            // no permission: the map starts at the saved location
        }
        startActivity(pick);
    }

    /** The GPS settings dialog's button. */
    @Override
    public void onAction() {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /** A city was picked in the first-run dialog. */
    @Override
    public void refresh() {
        // Receivers of "LocationUpdate" hear of the new city before the feed reloads.
        sendBroadcast(new Intent("LocationUpdate"));
        refreshFeeds();
    }

    @Override
    public void requestLogin() {
        startActivity(new Intent(this, SigninActivity.class));
    }

    @Override
    public void onLoginRequested() {
        // Opens the same sign-in screen as requestLogin.
        requestLogin();
    }

    /** Log out from the side menu. */
    @Override
    public void onDone() {
        // The logout runs as a task, and what follows its end is left to LogoutCallback.
        new LogoutTask(this, new LogoutCallback(this)).execute();
    }

    @Override
    public void onBackPressed() {
        FeedFragment feed = (FeedFragment) pagerAdapter.getFragmentAt(0);
        View loginRequired = findViewById(R.id.loginRequiredFrame);
        // Back closes the topmost thing first: the sign-in overlay, then the side menu, then the
        // feed's filter, then its search; filter and search count only on the feed page, and with
        // none open the default back runs.
        if (loginRequired.getVisibility() == View.VISIBLE) {
            AppUtils.setVisible(loginRequired, false);
        } else if (slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
        } else if (feed != null && pager.getCurrentItem() == 0 && feed.isFilterOpen()) {
            feed.closeFilter();
        } else if (feed != null && pager.getCurrentItem() == 0 && feed.isSearching()) {
            feed.resetSearch();
        } else {
            super.onBackPressed();
        }
    }
}
