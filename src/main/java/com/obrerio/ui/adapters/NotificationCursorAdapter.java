/*
 * Shows notification rows from a database Cursor in a list. getView moves the shared cursor to
 * each position and reads NotifierImage, Message and Date by column name. It loads the image with
 * Ion and formats the date. swapCursor replaces the cursor and refreshes the list, and a null
 * cursor gives a count of 0.
 */
package com.obrerio.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.util.TransformFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class NotificationCursorAdapter extends BaseAdapter{
    private Cursor cursor;
    private NotificationViewHolder holder;
    private Context context;

    public NotificationCursorAdapter(Context ctx, Cursor aCursor) {
        this.cursor = aCursor;
        this.context = ctx;
    }

    /**
     * Moves the shared cursor and returns it, so the row it points at changes as soon as getView
     * or another call moves it again.
     */
    public Cursor getCursorAt(int position){
        cursor.moveToPosition(position);
        Log.d("BuzzId sent", "Id: "+cursor.getColumnIndex("BuzzId"));
        Log.d("Notified time", "Time: "+cursor.getColumnIndex("Date"));

        return cursor;
    }

    public void swapCursor(Cursor c) {
        cursor = c;
        notifyDataSetChanged();
    }

    @Override public int getCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    /**
     * Returns the Boolean result of moving the cursor, not a row object.
     */
    @Override public Object getItem(int i) {
        return cursor.moveToPosition(i);
    }

    @Override public long getItemId(int i) {
        return 0;
    }

    /**
     * Expects a non-null cursor that holds position i; only getCount checks for a null cursor.
     */
    @Override public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView != null){
            holder = (NotificationViewHolder) convertView.getTag();
        }else {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_notification_list_item, viewGroup, false);
            holder = new NotificationViewHolder(convertView);
            convertView.setTag(holder);
        }

        cursor.moveToPosition(i);
        holder = (NotificationViewHolder) convertView.getTag();
        Ion.with(holder.userImageView).placeholder(R.drawable.img_default_user).error(R.drawable.img_default_user)
                .transform(new TransformFactory().createTransformation())
                .load(cursor.getString(cursor.getColumnIndex("NotifierImage")));
        holder.messageView.setText(cursor.getString(cursor.getColumnIndex("Message")).replace("\\'", "'"));

        SimpleDateFormat fmt;
        Calendar responseReceivedTime = Calendar.getInstance();
        // Date is read as milliseconds since the epoch and shown in the device's time zone, with
        // UK month names.
        responseReceivedTime.setTimeInMillis(cursor.getLong(cursor.getColumnIndex("Date")));
        fmt = new SimpleDateFormat("dd MMM yyyy hh:mm", Locale.UK);
        holder.timeView.setText(fmt.format(responseReceivedTime.getTime()));

        return convertView;
    }
}
