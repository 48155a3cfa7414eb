/*
 * Static accessors for event filter settings stored in the shared preferences from
 * PreferenceHelper; each write is applied synchronously with commit.
 */
package com.obrerio.store;

import android.content.Context;

import com.obrerio.core.PreferenceHelper;

import java.util.ArrayList;

public class EventPrefs {

    public static int getDistance(Context context) {
        // Defaults to 50 when no value has been set.
        return PreferenceHelper.getPreferences(context).getInt("Event_Distance", 50);
    }

    public static void setDistance(Context context, int value) {
        PreferenceHelper.getPreferences(context).edit().putInt("Event_Distance", value).commit();
    }

    public static void setCategoryIds(Context context, ArrayList value) {
        StringBuilder csv = new StringBuilder();
        // Joins the list into comma-separated text with no trailing comma, e.g. [3, 7, 9] becomes
        // "3,7,9". An empty list stores "", which is the same as the unset default.
        for (int i = 0; i < value.size(); i++) {
            if (i == value.size() - 1)
                csv.append("" + value.get(i));
            else
                csv.append(value.get(i) + ",");
        }
        PreferenceHelper.getPreferences(context).edit().putString("Event_CategoriesIds", csv.toString()).commit();
    }

    public static String getCategoryIds(Context context) {
        return PreferenceHelper.getPreferences(context).getString("Event_CategoriesIds", "");
    }
}
