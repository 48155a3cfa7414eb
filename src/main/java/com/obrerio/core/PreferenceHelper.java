package com.obrerio.core;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's one preferences file, and the alarm service the reminders are set on.
 */
public final class PreferenceHelper {

    private PreferenceHelper() {
    }

    public static SharedPreferences getPreferences(Context context) {
        // Every caller shares the package's default preferences file, so keys from different
        // features must not clash.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static AlarmManager getAlarmManager(Context context) {
        // getSystemService returns Object, so the cast is needed.
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }
}
