/*
 * Exercises the place page and the map location picker as screens driven in Robolectric against a
 * backend whose state the tests read and seed directly. setUp registers and signs in Ann and
 * stores a saved location before each test, so the place page has a position to measure distance
 * from. Each test starts activities from intents, uses until to wait for asynchronous results, and
 * then checks views, started intents, backend state or saved location prefs. Backend likes and
 * ratings are kept under "userId:itemId" keys, which is why the tests build keys from ann and an
 * id.
 */
package com.obrerio.ui.activities;

import static com.obrerio.testing.AppRunner.click;
import static com.obrerio.testing.AppRunner.texts;
import static com.obrerio.testing.AppRunner.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.obrerio.R;
import com.obrerio.backend.BackendServer;
import com.obrerio.store.LocationPrefs;
import com.obrerio.testing.AppRunner;
import com.obrerio.testing.KnownAddresses;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A place's page, and picking a location on the map. */
@RunWith(RobolectricTestRunner.class)
public class PlaceJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;
    private int ann;

    @Before
    public void setUp() throws Exception {
        backend = AppRunner.backend();
        // The id that register returns is what the backend keys use, as in ann + ":1" below.
        ann = AppRunner.register("Ann", "ann@example.com", "pw");
        AppRunner.signedIn(ann);
        // The place page is later expected to show "0 KM" and a geo URI starting with these same
        // coordinates, so the test relies on this saved point.
        LocationPrefs.setLatitude(app, 12.9716);
        LocationPrefs.setLongitude(app, 77.5946);
    }

    @Test
    public void placePageShowsDetailsTakesARatingAndSortsItsBuzzes() throws Exception {
        int bob = AppRunner.register("Bob", "bob@example.com", "pw");
        // Bob posts both buzzes in this order; with the default order "Busy today" is expected on
        // top, and sorting later puts "Loved the figs" first.
        AppRunner.postBuzz(bob, "Loved the figs", "", 2, "Riverside Market");
        AppRunner.postBuzz(bob, "Busy today", "", 2, "Riverside Market");
        // Seeds Ann's like on buzz 1, which a tap on the top buzz after sorting is expected to
        // remove.
        backend.state().likes.add(ann + ":1");
        Intent open = new Intent(app, PlaceDetailActivity.class).putExtra("PlaceId", 1).putExtra("BuzzId", 0);
        ActivityController<PlaceDetailActivity> running = Robolectric.buildActivity(PlaceDetailActivity.class, open).setup();
        final PlaceDetailActivity place = running.get();
        final RecyclerView buzzes = (RecyclerView) place.findViewById(R.id.placeBuzzList);
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                // Both buzz rows and the mustGo view must be present before anything on the page
                // is checked.
                return buzzes.getChildCount() == 2 && place.findViewById(R.id.mustGo) != null;
            }
        });
        String top = texts(place.findViewById(R.id.topLayout));
        assertTrue(top, top.contains("Riverside Market") && top.contains("12 River Street, Central") && top.contains("0 KM"));
        assertTrue(texts(buzzes.getChildAt(0)).contains("Busy today"));

        click(place.findViewById(R.id.callButton));
        // Each click starts one activity, so getNextStartedActivity is read right after its own
        // click to keep the intents paired with their buttons.
        assertEquals("tel:+91 80 1111 2222", shadowOf(place).getNextStartedActivity().getData().toString());
        click(place.findViewById(R.id.mapView));
        assertTrue(shadowOf(place).getNextStartedActivity().getData().toString().startsWith("geo:12.9716,77.5946"));
        click(place.findViewById(R.id.sharePlaceButton));
        // Sharing starts a chooser, so the real share intent is the one wrapped in its
        // EXTRA_INTENT.
        Intent share = shadowOf(place).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Riverside Market"));

        click(place.findViewById(R.id.worthIt));
        // The count updates on the page at once, before the backend has the rating; the backend is
        // then expected to store worth it as rating 2 under "ann:1".
        assertEquals("Worth it\n1", ((TextView) place.findViewById(R.id.worthIt)).getText().toString());
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return Integer.valueOf(2).equals(backend.state().ratings.get(ann + ":1"));
            }
        });
        click(place.findViewById(R.id.stayAway));
        // Choosing stay away takes the worth-it count from 1 back to 0.
        assertEquals("Worth it\n0", ((TextView) place.findViewById(R.id.worthIt)).getText().toString());

        click(place.findViewById(R.id.sortButton));
        AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the second sort option, after which "Loved the figs" should head the list.
        shadowOf(sort).clickOnItem(1);
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return buzzes.getAdapter().getCount() == 2 && texts(buzzes.getChildAt(0)).contains("Loved the figs");
            }
        });
        // Back from another place's page, a tap on the liked top buzz takes its like back.
        running.pause();
        // A second page for place 2 runs its whole lifecycle while the first is paused, and the
        // first is only resumed after it is destroyed.
        Robolectric.buildActivity(PlaceDetailActivity.class, new Intent(open).putExtra("PlaceId", 2)).setup().pause().stop().destroy();
        running.resume();
        click(buzzes.getChildAt(0).findViewById(R.id.feedbuzzLikeLayout));
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return !backend.state().likes.contains(ann + ":1");
            }
        });

        click(place.findViewById(R.id.addBuzz));
        Intent add = shadowOf(place).getNextStartedActivity();
        assertEquals(AddBuzzActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("Riverside Market", add.getStringExtra("Placename"));
        // The add-buzz intent carries the place's name and id, with 0 as the fallback if PlaceId
        // is absent.
        assertEquals(1, add.getIntExtra("PlaceId", 0));
    }

    @Test
    public void unknownPlaceSaysSo() {
        // No place 77 is created in setUp, so the page must show its "no info" text.
        Intent open = new Intent(app, PlaceDetailActivity.class).putExtra("PlaceId", 77).putExtra("BuzzId", 0);
        final PlaceDetailActivity place = Robolectric.buildActivity(PlaceDetailActivity.class, open).setup().get();
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return place.findViewById(R.id.noPlaceInfoText).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("Place details could not be shown.", ((TextView) place.findViewById(R.id.noPlaceInfoText)).getText().toString());
    }

    private static void tapMap(MapView map) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same middle point, 50 ms apart and sharing one down time, make
        // up a single tap.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, map.getWidth() / 2f, map.getHeight() / 2f, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f, 0));
    }

    private static Address address(double lat, double lng, String street, String area) {
        Address address = new Address(Locale.US);
        address.setLatitude(lat);
        address.setLongitude(lng);
        address.setAddressLine(0, street);
        address.setAddressLine(1, area);
        return address;
    }

    @Test
    @Config(shadows = KnownAddresses.class)
    public void pickingAPointOnTheMapSavesItsAddressOrSaysNoneWasFound() {
        // known is static and would keep entries from earlier tests, so it is emptied first.
        KnownAddresses.known.clear();
        // The only known address is at the saved location rather than at the start point the
        // intent gives, so the first tap is expected to find nothing.
        KnownAddresses.known.add(address(12.9716, 77.5946, "1 River Street", "Riverside"));
        Intent pick = new Intent(app, LocationActivity.class).putExtra(LocationActivity.EXTRA_SAVE, true)
                .putExtra(LocationActivity.EXTRA_LAT, 13.0097).putExtra(LocationActivity.EXTRA_LNG, 77.551);
        final LocationActivity screen = Robolectric.buildActivity(LocationActivity.class, pick).setup().get();
        // Runs work queued on the main looper so the map view is ready before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        MapView map = (MapView) screen.findViewById(R.id.locationMap);

        tapMap(map);
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return "No address was found for this place. Try another one.".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // Adding an address at the intent's start point lets the second tap at the map's middle
        // resolve, e.g. to "40 Hill Road, Northside".
        KnownAddresses.known.add(address(13.0097, 77.551, "40 Hill Road", "Northside"));
        tapMap(map);
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return texts(screen.findViewById(R.id.locationAddress)).contains("40 Hill Road");
            }
        });
        // With EXTRA_SAVE set, the picked address goes straight into LocationPrefs before "use" is
        // tapped.
        assertEquals("Northside", LocationPrefs.getName(app));
        assertEquals("40 Hill Road, Northside", LocationPrefs.getAddress(app));
        assertEquals(13.0097, LocationPrefs.getLatitude(app), 0.001);
        click(screen.findViewById(R.id.locationUse));
        assertTrue(screen.isFinishing());
        // Only the most recent broadcast is checked, so earlier broadcasts in the run do not
        // affect the test.
        Intent told = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("LocationUpdate", told.getAction());
    }
}
