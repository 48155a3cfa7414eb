/*
 * Runs on the IntentService's worker thread, one Intent at a time, reading the to-do by the id the
 * alarm carries and reusing BuzzReminderService.notify to post.
 */
package com.obrerio.services.notification.reminder;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;

import com.obrerio.database.TodoDao;

/**
 * Started by a bookmarked event's alarm: posts the event's reminder and marks that reminder done.
 */
public class EventReminderService extends IntentService {

    public EventReminderService() {
        super("EventReminderService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra gives id 0.
        int id = intent.getIntExtra("reminder_id", 0);
        TodoDao dao = new TodoDao(this);
        dao.open();
        Cursor todo = dao.getTodo(id);
        // Only a reminder still at status 1 is posted, and setting it to 0 keeps a repeated alarm
        // from posting it again.
        if (todo.moveToFirst() && todo.getInt(todo.getColumnIndex("reminder_status")) == 1) {
            BuzzReminderService.notify(this, id, todo.getString(todo.getColumnIndex("title")),
                    "Starts soon at " + todo.getString(todo.getColumnIndex("location_name")));
            dao.setReminderStatus(id, 0);
        }
        todo.close();
        dao.close();
    }
}
