/*
 * Robolectric tests for the main screen's feed against the test backend, with Ann signed in and
 * Bob posting: ordering and paging, pull-to-refresh, the filter drawer and sort dialog, search and
 * the tag screen, the per-buzz actions, bookmarking and the first-run city prompt. Tests post
 * buzzes or edit the backend state before building DriverActivity, then poll with until until the
 * UI catches up. Static helpers find rows and views by their visible text, open a buzz's menu and
 * pick an action, and send a downward drag for refresh. Results are checked in the views, in
 * prefs, in started intents and in the backend's likes, spam and buzzes.
 */
package com.obrerio.ui.activities;

import static com.obrerio.testing.AppRunner.click;
import static com.obrerio.testing.AppRunner.texts;
import static com.obrerio.testing.AppRunner.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.obrerio.R;
import com.obrerio.backend.BackendServer;
import com.obrerio.store.LocationPrefs;
import com.obrerio.testing.AppRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The feed page of the main screen, with buzzes on the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

    /**
     * The Robolectric application, used for prefs, system services and broadcast receivers.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Its state is read directly to confirm what the app's requests changed.
     */
    private BackendServer backend;
    private int ann;
    private int bob;

    @Before
    public void setUp() throws Exception {
        backend = AppRunner.backend();
        ann = AppRunner.register("Ann", "ann@example.com", "pw");
        bob = AppRunner.register("Bob", "bob@example.com", "pw");
        AppRunner.signedIn(ann);
    }

    /**
     * Package-visible so other tests in this package can share it.
     */
    static RecyclerView feed(DriverActivity main) {
        return (RecyclerView) main.findViewById(R.id.feedEveryoneList);
    }

    /**
     * Polls until text occurs anywhere in the view's collected texts.
     */
    static void waitForText(final View view, final String text) {
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return texts(view).contains(text);
            }
        });
    }

    /**
     * Counts adapter items only, not laid-out rows, so a row may still lack a view when this
     * returns.
     */
    static void waitForCount(final RecyclerView list, final int count) {
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
    }

    /** Once the last page is in, the feed's load-more loader goes and stays gone: no more pages are asked for. */
    private static void waitForLastPage(DriverActivity main) throws InterruptedException {
        // Waits for the loader to hide, then lets 100 ms pass both in real time and on the main
        // looper so any late page request has a chance to show it again before the final check.
        final View more = main.findViewById(R.id.loadMoreLoader);
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return more.getVisibility() == View.GONE;
            }
        });
        Thread.sleep(100);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, more.getVisibility());
    }

    /**
     * Drags straight down from y = 5 at the layout's horizontal center, moving to y = 105, 205 and
     * on up to 1405, then lifting at 1500; event times follow y in milliseconds.
     */
    private static void pull(View layout) {
        long now = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int y = 5; y <= 1500; y += 100) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 1600, MotionEvent.ACTION_UP, x, 1500, 0));
    }

    /**
     * Bob's eleven buzzes arrive newest first in pages of ten; a pull shows Ann's new one on top,
     * scrolling loads the rest, and refresh is off at the end and back on at the top.
     */
    @Test
    public void feedShowsNewestFirstRefreshesAndPages() throws Exception {
        for (int i = 1; i <= 11; i++) {
            // Category alternates with i: 2 for odd i, 1 for even i.
            AppRunner.postBuzz(bob, "Buzz number " + i, "Caption " + i + " #daily", 1 + i % 2, "Riverside Market");
        }
        DriverActivity main = Robolectric.setupActivity(DriverActivity.class);
        RecyclerView list = feed(main);
        waitForCount(list, 10);
        String first = texts(list.getChildAt(0));
        // The row text is passed as the message, so a failure shows what the row held.
        assertTrue(first, first.contains("Bob recommends") && first.contains("Buzz number 11") && first.contains("Riverside Market"));
        assertTrue(first, first.contains("Bob: Caption 11 #daily"));

        AppRunner.postBuzz(ann, "Brand new", "", 3, "City Park");
        pull(main.findViewById(R.id.refreshLayout));
        waitForText(list, "Brand new");
        assertTrue(texts(list.getChildAt(0)).contains("You recommend"));
        // After refresh the list holds the first page again: ten items, with Ann's new buzz among
        // them.
        assertEquals(10, list.getAdapter().getCount());

        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(9, 0);
        // Reaching item 9 asks for the next page; eleven from Bob plus Ann's one make twelve.
        waitForCount(list, 12);
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(11, 0);
        waitForLastPage(main);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.refreshLayout);
        assertFalse(refresh.isEnabled());
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(refresh.isEnabled());
    }

    @Test
    public void filterCategoriesDistanceAndSortReloadTheFeed() throws Exception {
        // Location and a 5 km distance are stored before the screen loads, so the first request is
        // already filtered.
        LocationPrefs.setLatitude(app, 12.9716);
        LocationPrefs.setLongitude(app, 77.5946);
        com.obrerio.store.FeedPrefs.setDistance(app, 5);
        AppRunner.postBuzz(bob, "Bread here", "", 1, "Riverside Market");
        AppRunner.postBuzz(bob, "Old paintings", "", 5, "Hill Museum");
        AppRunner.postBuzz(bob, "Grass and trees", "", 3, "City Park");
        // Likes are kept as "userId:buzzId"; two likes on buzz 3 decide its place under the
        // popular sort.
        backend.state().likes.add(ann + ":3");
        backend.state().likes.add(bob + ":3");
        DriverActivity main = Robolectric.setupActivity(DriverActivity.class);
        final RecyclerView list = feed(main);
        waitForCount(list, 2);
        // Of the three buzzes only two fit the first filter, and Old paintings is the one left
        // out.
        assertFalse(texts(list).contains("Old paintings"));

        click(main.findViewById(R.id.feedFilter));
        // The test expects the above-content touch mode to be 2 while the filter is open and 1
        // after it closes.
        assertEquals(2, main.slidingMenu.getTouchModeAbove());
        final View drawer = main.findViewById(R.id.categoryContainer);
        waitForText(drawer, "Food");
        assertTrue(texts(drawer).contains("Services"));
        click(findText((android.view.ViewGroup) drawer, "Outdoors"));
        ((android.widget.SeekBar) main.findViewById(R.id.distanceBar)).setProgress(50);
        // The label shows the bar's progress with a KM suffix.
        assertEquals("50 KM", ((android.widget.TextView) main.findViewById(R.id.distance)).getText().toString());
        click(main.findViewById(R.id.feedFilter));
        assertEquals(1, main.slidingMenu.getTouchModeAbove());
        waitForCount(list, 1);
        assertTrue(texts(list).contains("Grass and trees"));
        // Choosing Outdoors alone stores its id as the string "3".
        assertEquals("3", com.obrerio.store.FeedPrefs.getCategoryIds(app));

        // Clearing the stored categories makes the sorted reload bring back all three buzzes.
        com.obrerio.store.FeedPrefs.setCategoryIds(app, new java.util.ArrayList<>());
        click(main.findViewById(R.id.headerSort));
        com.obrerio.ui.fragments.FeedSortDialogFragment sort = (com.obrerio.ui.fragments.FeedSortDialogFragment)
                main.getSupportFragmentManager().findFragmentByTag("FeedSort");
        click(sort.getView().findViewById(R.id.popular));
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter().getCount() == 3 && texts(list.getChildAt(0)).contains("Grass and trees");
            }
        });
        // The chosen sort is stored as 2.
        assertEquals(2, com.obrerio.store.FeedPrefs.getSortBy(app));

        // Made again (a rotation), the screen's restored feed still reloads for a new sort.
        org.robolectric.android.controller.ActivityController<DriverActivity> turned =
                Robolectric.buildActivity(DriverActivity.class).setup().recreate();
        final RecyclerView turnedList = feed(turned.get());
        waitForCount(turnedList, 3);
        AppRunner.postBuzz(bob, "Night market", "", 1, "Riverside Market");
        // The buzz posted just before only shows up if this call makes the recreated feed load
        // again.
        turned.get().onIndexSelected(1);
        waitForText(turnedList, "Night market");

        // Turned while a buzz's menu is open, the menu made again closes on a tap.
        click(turnedList.getChildAt(0).findViewById(R.id.buzzMore));
        turned.recreate();
        // After recreation the menu is found again under its fragment tag, and its first action is
        // clicked.
        com.obrerio.ui.fragments.MoreDialog again = (com.obrerio.ui.fragments.MoreDialog)
                turned.get().getSupportFragmentManager().findFragmentByTag("ly_more");
        ((android.widget.ListView) again.getView().findViewById(R.id.actionlistView)).performItemClick(null, 0, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(again.isAdded());
        // Sent to the background and back, each of the two feeds still listens once for updates.
        turned.pause().resume();
        // Two receivers for "InteractionUpdated" are expected on the application after the pause
        // and resume.
        assertEquals(2, shadowOf(app).getReceiversForIntent(new android.content.Intent("InteractionUpdated")).size());
    }

    /**
     * Checks direct children only and returns the first whose texts contain text; nothing is
     * returned for a deeper match alone.
     */
    static View findText(android.view.ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (texts(child).contains(text)) {
                return child;
            }
        }
        throw new AssertionError("No view shows " + text);
    }

    /**
     * An empty stored city name makes main show the city dialog; picking a suggestion stores the
     * place, and Use my location asks for location settings until a provider is on.
     */
    @Test
    public void firstRunAsksForTheCityAndUseMyLocationNeedsLocationOn() throws Exception {
        LocationPrefs.setName(app, "");
        DriverActivity main = Robolectric.setupActivity(DriverActivity.class);
        com.obrerio.ui.fragments.LocationSelectionDialogFragment city = (com.obrerio.ui.fragments.LocationSelectionDialogFragment)
                main.getSupportFragmentManager().findFragmentByTag("LocationSelection");
        final android.widget.AutoCompleteTextView search = (android.widget.AutoCompleteTextView)
                city.getView().findViewById(R.id.typeLocation);
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                // Typing waits until the static client is connected.
                return com.obrerio.ui.activities.DriverActivity.googleClient.isConnected();
            }
        });
        search.setText("museum");
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return search.getAdapter() != null && search.getAdapter().getCount() == 1;
            }
        });
        // The item-click listener is called directly at position 0, with a ListView whose adapter
        // is the suggestions adapter as the parent.
        android.widget.ListView suggestions = new android.widget.ListView(main);
        suggestions.setAdapter(search.getAdapter());
        search.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return "Hill Museum".equals(LocationPrefs.getName(app));
            }
        });
        assertEquals(13.0097, LocationPrefs.getLatitude(app), 1e-6);
        // Passes when the dialog is removed or its dialog is no longer showing.
        assertFalse(city.isAdded() && city.getDialog().isShowing());

        android.location.LocationManager locations = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, false);
        // With both providers off, a GpsSettings fragment is added; once GPS is on, the same call
        // starts LocationActivity instead.
        main.onEvent();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("GpsSettings") != null);
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        main.onEvent();
        assertEquals(LocationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Searches laid-out rows only and fails the test when no row shows text.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("No row shows " + text);
    }

    /**
     * Search narrows the feed and the clear button restores it; the tag screen keeps its own feed,
     * and the paused main feed still shows its three buzzes after resuming.
     */
    @Test
    public void searchFindsBuzzesAndClearingRestoresTheFeedAndTagsHaveTheirOwnFeed() throws Exception {
        AppRunner.postBuzz(bob, "Sourdough loaves", "Crusty #bread today", 1, "Garden Bakery");
        AppRunner.postBuzz(bob, "Evening jog", "Loop round the #park", 3, "City Park");
        AppRunner.postBuzz(bob, "Rye and spelt", "More #bread", 1, "Riverside Market");
        // The controller is kept so the main screen can be paused and resumed later.
        org.robolectric.android.controller.ActivityController<DriverActivity> running = Robolectric.buildActivity(DriverActivity.class).setup();
        DriverActivity main = running.get();
        RecyclerView list = feed(main);
        waitForCount(list, 3);

        android.widget.EditText search = (android.widget.EditText) main.findViewById(R.id.feedsearch);
        search.setText("jog");
        waitForCount(list, 1);
        assertTrue(texts(list).contains("Evening jog"));
        search.setText("nothing like this");
        waitForCount(list, 0);
        // The action button clears the query as well as reloading the full feed.
        click(main.findViewById(R.id.searchActionButton));
        waitForCount(list, 3);
        assertEquals("", search.getText().toString());

        // The main feed at its end, while the tag screen is in front, keeps its own rows.
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(2, 0);
        waitForLastPage(main);
        running.pause();
        android.content.Intent tag = new android.content.Intent(app, TagActivity.class).putExtra("TagName", "#bread");
        TagActivity tagScreen = Robolectric.buildActivity(TagActivity.class, tag).setup().get();
        RecyclerView tagged = (RecyclerView) tagScreen.findViewById(R.id.feedEveryoneList);
        waitForCount(tagged, 2);
        assertFalse(texts(tagged).contains("Evening jog"));
        com.obrerio.ui.views.TagAutoCompleteView input = (com.obrerio.ui.views.TagAutoCompleteView) tagScreen.findViewById(R.id.tagInput);
        input.setText("#park");
        // The search action on the tag input loads the new tag's feed.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final RecyclerView park = (RecyclerView) tagScreen.findViewById(R.id.feedEveryoneList);
        waitForCount(park, 1);
        assertTrue(texts(park).contains("Evening jog"));
        // Back on the main screen, its feed shows its own buzzes again.
        running.resume();
        waitForCount(list, 3);
    }

    /**
     * Likes toggle on and off both on screen and in the backend, share opens a chooser, and the
     * menu reports, copies the link, edits and deletes.
     */
    @Test
    public void likeShareReportCopyEditAndDeleteABuzz() throws Exception {
        AppRunner.postBuzz(bob, "Bob's stall", "Fresh figs", 2, "Riverside Market");
        AppRunner.postBuzz(ann, "My corner", "Quiet bench", 3, "City Park");
        DriverActivity main = Robolectric.setupActivity(DriverActivity.class);
        RecyclerView list = feed(main);
        waitForCount(list, 2);

        View bobs = row(list, "Bob's stall");
        click(bobs.findViewById(R.id.feedbuzzLikeLayout));
        // The count changes on screen at once; the backend is polled separately because its
        // request finishes later.
        assertEquals("1", ((android.widget.TextView) bobs.findViewById(R.id.buzzLikeCount)).getText().toString());
        assertEquals(app.getString(R.string.heart_filled), ((android.widget.TextView) bobs.findViewById(R.id.buzzLikes)).getText().toString());
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return backend.state().likes.contains(ann + ":1");
            }
        });
        click(bobs.findViewById(R.id.feedbuzzLikeLayout));
        assertEquals("0", ((android.widget.TextView) bobs.findViewById(R.id.buzzLikeCount)).getText().toString());
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return !backend.state().likes.contains(ann + ":1");
            }
        });

        click(bobs.findViewById(R.id.buzzShare));
        android.content.Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.getAction());
        android.content.Intent share = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        // Only the start of the shared text is checked.
        assertTrue(share.getStringExtra(android.content.Intent.EXTRA_TEXT).startsWith("Checkout this buzz on Riverside Market by Bob"));

        more(main, bobs, "Report");
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return backend.state().spam.contains(ann + ":1");
            }
        });
        more(main, bobs, "Copy url");
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/buzz/1"));

        View mine = row(list, "My corner");
        more(main, mine, "Edit");
        android.content.Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(AddBuzzActivity.class.getName(), edit.getComponent().getClassName());
        // Ann's own buzz was posted second, so it has id 2.
        assertEquals(2, edit.getIntExtra("BuzzId", 0));
        assertTrue(edit.getBooleanExtra("EditBuzz", false));

        more(main, mine, "Delete");
        android.app.AlertDialog confirm = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Deletion waits for the positive button of the confirmation dialog.
        click(confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        waitForCount(list, 1);
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return !backend.state().buzzes.containsKey(2);
            }
        });
    }

    /**
     * Opens the row's menu, finds the dialog by its fragment tag, and clicks the entry whose
     * adapter item equals action, then runs the main looper; fails when no entry matches.
     */
    private static void more(DriverActivity main, View row, String action) {
        click(row.findViewById(R.id.buzzMore));
        com.obrerio.ui.fragments.MoreDialog dialog = (com.obrerio.ui.fragments.MoreDialog)
                main.getSupportFragmentManager().findFragmentByTag("ly_more");
        android.widget.ListView actions = (android.widget.ListView) dialog.getView().findViewById(R.id.actionlistView);
        for (int i = 0; i < actions.getAdapter().getCount(); i++) {
            if (action.equals(actions.getAdapter().getItem(i))) {
                actions.performItemClick(null, i, i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("No action " + action);
    }

    /**
     * A bookmarked feed buzz is marked selected in yellow and then listed with its place on the
     * to-do page.
     */
    @Test
    public void bookmarkedBuzzIsOnTheToDoPage() throws Exception {
        AppRunner.postBuzz(bob, "Market day", "", 2, "Riverside Market");
        DriverActivity main = Robolectric.setupActivity(DriverActivity.class);
        RecyclerView list = feed(main);
        waitForCount(list, 1);
        android.widget.TextView mark = (android.widget.TextView) list.getChildAt(0).findViewById(R.id.bookMark);
        click(mark);
        assertTrue(mark.isSelected());
        assertEquals(app.getResources().getColor(R.color.app_yellow), mark.getCurrentTextColor());

        click(main.findViewById(R.id.headerTodo));
        final RecyclerView todo = (RecyclerView) main.findViewById(R.id.recommendationList);
        waitForCount(todo, 1);
        assertTrue(texts(todo).contains("Market day"));
        assertTrue(texts(todo).contains("Riverside Market"));
    }
}
