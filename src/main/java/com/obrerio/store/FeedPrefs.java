/*
 * Static accessors for feed settings in the shared preferences from PreferenceHelper: an int sort
 * mode, an int distance, and category ids as comma-separated text. Each is saved synchronously
 * with commit.
 */
package com.obrerio.store;

import android.content.Context;

import com.obrerio.core.PreferenceHelper;

import java.util.ArrayList;

public class FeedPrefs {

    public static int getSortBy(Context context) {
        // Defaults to 1 when no value has been set.
        return PreferenceHelper.getPreferences(context).getInt("Feed_SortBy", 1);
    }

    public static void setSortBy(Context context, int value) {
        PreferenceHelper.getPreferences(context).edit().putInt("Feed_SortBy", value).commit();
    }

    public static void setCategoryIds(Context context, ArrayList value) {
        StringBuilder csv = new StringBuilder();
        // Joins the ids the same way as the event settings, e.g. [2, 5] becomes "2,5" with no
        // trailing comma. An empty list stores the empty string.
        for (int i = 0; i < value.size(); i++) {
            if (i == value.size() - 1)
                csv.append("" + value.get(i));
            else
                csv.append(value.get(i) + ",");
        }
        PreferenceHelper.getPreferences(context).edit().putString("Feed_CategoriesIds", csv.toString()).commit();
    }

    public static int getDistance(Context context) {
        // Defaults to 10 when no value has been set, while the event distance defaults to 50.
        return PreferenceHelper.getPreferences(context).getInt("Feed_Distance", 10);
    }

    public static void setDistance(Context context, int value) {
        PreferenceHelper.getPreferences(context).edit().putInt("Feed_Distance", value).commit();
    }

    public static String getCategoryIds(Context context) {
        return PreferenceHelper.getPreferences(context).getString("Feed_CategoriesIds", "");
    }
}
