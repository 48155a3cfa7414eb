/*
 * Opens the screen that a tapped notification points to. It reads the notification's row from the
 * activity adapter's cursor and picks the target by the integer ActionCode column. Codes 1, 2 and
 * 4 open the buzz detail screen for BuzzId with FromServer set. Code 3 opens the profile of
 * NotifierId, and code 5 opens a place detail screen. Any other code does nothing.
 */
package com.obrerio.ui.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class NotificationItemClickListener implements AdapterView.OnItemClickListener {

    final NotificationActivity activity;

    NotificationItemClickListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Columns are looked up by name, so the cursor must carry ActionCode, BuzzId and
        // NotifierId.
        final Cursor cursor = this.activity.adapter.getCursorAt(position);
        Log.d("Notification selected", "Position: " + position);
        switch (cursor.getInt(cursor.getColumnIndex("ActionCode"))) {
            case 1:
                Bundle bundle = new Bundle();
                // FromServer is set to true in every buzz case.
                bundle.putBoolean("FromServer", true);
                bundle.putInt("BuzzId", cursor.getInt(cursor.getColumnIndex("BuzzId")));
                Intent intent = new Intent(this.activity, BuzzDetailActivity.class).putExtras(bundle);
                this.activity.startActivity(intent);
                break;
            case 2:
                // bundle and intent are declared in case 1 and reused by the later cases, because
                // all cases of a switch share one scope.
                bundle = new Bundle();
                bundle.putBoolean("FromServer", true);
                bundle.putInt("BuzzId", cursor.getInt(cursor.getColumnIndex("BuzzId")));
                intent = new Intent(this.activity, BuzzDetailActivity.class).putExtras(bundle);
                this.activity.startActivity(intent);
                break;
            case 3:
                bundle = new Bundle();
                // A profile is keyed by the notifier, not the buzz, so only UserId is passed.
                bundle.putInt("UserId", cursor.getInt(cursor.getColumnIndex("NotifierId")));
                intent = new Intent(this.activity, ProfileActivity.class).putExtras(bundle);
                this.activity.startActivity(intent);
                break;
            case 4:
                bundle = new Bundle();
                bundle.putBoolean("FromServer", true);
                bundle.putInt("BuzzId", cursor.getInt(cursor.getColumnIndex("BuzzId")));
                intent = new Intent(this.activity, BuzzDetailActivity.class).putExtras(bundle);
                this.activity.startActivity(intent);
                break;
            case 5: 
                bundle = new Bundle();
                // For place notifications the BuzzId column holds the place id, and BuzzId 0 is
                // passed with it. For example, a row with BuzzId 42 opens place 42.
                bundle.putInt("PlaceId", cursor.getInt(cursor.getColumnIndex("BuzzId")));
                bundle.putInt("BuzzId", 0);
                intent = new Intent(this.activity, PlaceDetailActivity.class).putExtras(bundle);
                this.activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
