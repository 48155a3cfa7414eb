/*
 * Runs as a started service that listens to both location providers and, on each fix, walks the
 * to-dos that have a place, notifying for each one within NEAR_METRES. Each matched to-do's
 * reminder is reset in the database, and the id of the last match is passed to ReminderManager.
 * The static notify helper is shared with EventReminderService, so both kinds of reminder post on
 * the same channel.
 */
package com.obrerio.services.notification.reminder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.obrerio.R;
import com.obrerio.core.AppLog;
import com.obrerio.database.ReminderManager;
import com.obrerio.database.TodoDao;

/**
 * Reminds of bookmarked buzzes by place: while it runs it follows the device's location, and when
 * the device comes within NEAR_METRES of an active buzz to-do's place it posts a notification and
 * turns that to-do's reminder off. It stops once no active buzz to-do is left.
 */
public class BuzzReminderService extends Service implements LocationListener {

    /**
     * Radius in metres: a to-do 400 m away is notified (400 <= 500), one 600 m away is not.
     */
    static final float NEAR_METRES = 500;
    static final String CHANNEL = "reminders";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // Each provider is asked only if the device has it, since requestLocationUpdates
            // throws for an unknown provider; updates come at most every 60000 ms and only after
            // 50 m of movement.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.getAllProviders().contains(provider)) {
                    manager.requestLocationUpdates(provider, 60000, 50, this);
                }
            }
        } catch (SecurityException e) {
            // Without location permission no fix can ever arrive, so the service stops itself
            // instead of staying up idle.
            AppLog.log("No location permission for reminders: " + e.getMessage());
            stopSelf();
        }
        // Asks the system to restart the service after it is killed, so place reminders keep
        // running.
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        TodoDao dao = new TodoDao(this);
        dao.open();
        Cursor todos = dao.queryLocationTodos();
        int lastId = 0;
        while (todos.moveToNext()) {
            // distanceBetween writes the metres between the fix and the to-do's place into
            // distance[0].
            float[] distance = new float[1];
            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                    todos.getDouble(todos.getColumnIndex("lattitude")),
                    todos.getDouble(todos.getColumnIndex("longitude")), distance);
            if (distance[0] <= NEAR_METRES) {
                int id = todos.getInt(todos.getColumnIndex("todo_id"));
                notify(this, id, todos.getString(todos.getColumnIndex("title")),
                        "You are near " + todos.getString(todos.getColumnIndex("location_name")));
                // Resets this to-do's reminder in the database; lastId keeps only the latest match
                // of this pass.
                dao.resetReminder(id);
                lastId = id;
            }
        }
        todos.close();
        dao.close();
        // lastId stays 0 when no to-do was in range, and then ReminderManager is not called.
        if (lastId != 0) {
            ReminderManager.stopTodoReminders(lastId, this);
        }
    }

    /** Posts a reminder notification under the to-do's id. */
    static void notify(Context context, int id, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Android 8.0 (API 26) and later need a channel for a notification to show; creating one
        // again with an existing id is allowed.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        // The to-do's id is the notification id, so a second reminder for the same to-do replaces
        // the first; auto-cancel removes it when tapped.
        manager.notify(id, builder.setSmallIcon(R.mipmap.app_icon).setContentTitle(title)
                .setContentText(text).setAutoCancel(true).build());
    }

    /**
     * Removes this listener from the LocationManager so no fixes arrive after the service is gone.
     */
    @Override
    public void onDestroy() {
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * A started service only; returning null means no client can bind to it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
