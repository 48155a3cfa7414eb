/*
 * Static accessors for a saved location in the shared preferences from PreferenceHelper: a name,
 * an address, a latitude and a longitude. Each is written synchronously with commit.
 */
package com.obrerio.store;

import android.content.Context;

import com.obrerio.core.PreferenceHelper;

public class LocationPrefs {

    public static String getName(Context context) {
        return PreferenceHelper.getPreferences(context).getString("Location_Name", "");
    }

    public static void setLatitude(Context context, Double value) {
        // Shared preferences have no double type, so the value is stored as its string form, e.g.
        // 12.5 becomes "12.5".
        PreferenceHelper.getPreferences(context).edit().putString("Location_Lattitude", String.valueOf(value)).commit();
    }

    public static void setName(Context context, String value) {
        PreferenceHelper.getPreferences(context).edit().putString("Location_Name", value).commit();
    }

    public static String getAddress(Context context) {
        return PreferenceHelper.getPreferences(context).getString("Location_Address", "");
    }

    public static void setLongitude(Context context, Double value) {
        PreferenceHelper.getPreferences(context).edit().putString("Location_Longitude", String.valueOf(value)).commit();
    }

    public static void setAddress(Context context, String value) {
        PreferenceHelper.getPreferences(context).edit().putString("Location_Address", value).commit();
    }

    public static double getLatitude(Context context) {
        // Parses the stored text back into a double; when nothing was stored, the default "0"
        // gives 0.0.
        return Double.parseDouble(PreferenceHelper.getPreferences(context).getString("Location_Lattitude", "0"));
    }

    public static double getLongitude(Context context) {
        // Must read the same key that setLongitude writes; an unset value also gives 0.0.
        return Double.parseDouble(PreferenceHelper.getPreferences(context).getString("Location_Longitude", "0"));
    }
}
