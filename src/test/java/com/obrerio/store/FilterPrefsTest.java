package com.obrerio.store;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The feed filter, the event filter and the location, as the filter panels store them. */
@RunWith(RobolectricTestRunner.class)
public class FilterPrefsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void filtersStartFromTheirDefaultsAndKeepCategoriesAsCommaList() {
        assertEquals(1, FeedPrefs.getSortBy(context));
        assertEquals(10, FeedPrefs.getDistance(context));
        assertEquals(50, EventPrefs.getDistance(context));
        assertEquals("", FeedPrefs.getCategoryIds(context));

        FeedPrefs.setCategoryIds(context, new ArrayList<>(Arrays.asList(3, 7, 12)));
        EventPrefs.setCategoryIds(context, new ArrayList<>(Arrays.asList(5)));
        FeedPrefs.setSortBy(context, 2);
        FeedPrefs.setDistance(context, 25);
        EventPrefs.setDistance(context, 100);
        assertEquals("3,7,12", FeedPrefs.getCategoryIds(context));
        assertEquals("5", EventPrefs.getCategoryIds(context));
        assertEquals(2, FeedPrefs.getSortBy(context));
        assertEquals(25, FeedPrefs.getDistance(context));
        assertEquals(100, EventPrefs.getDistance(context));

        FeedPrefs.setCategoryIds(context, new ArrayList<>());
        assertEquals("", FeedPrefs.getCategoryIds(context));
    }

    @Test
    public void locationIsZeroUntilSetAndReadsBack() {
        assertEquals(0, LocationPrefs.getLatitude(context), 0);
        assertEquals(0, LocationPrefs.getLongitude(context), 0);
        LocationPrefs.setLatitude(context, 41.3851);
        LocationPrefs.setLongitude(context, -2.1734);
        LocationPrefs.setName(context, "Barcelona");
        LocationPrefs.setAddress(context, "Placa de Catalunya");
        assertEquals(41.3851, LocationPrefs.getLatitude(context), 1e-9);
        assertEquals(-2.1734, LocationPrefs.getLongitude(context), 1e-9);
        assertEquals("Barcelona", LocationPrefs.getName(context));
        assertEquals("Placa de Catalunya", LocationPrefs.getAddress(context));
    }
}
