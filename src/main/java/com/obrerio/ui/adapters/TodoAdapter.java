package com.obrerio.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrerio.R;
import com.obrerio.core.AppLog;
import com.obrerio.ui.views.ImageTextView;
import com.obrerio.util.AppUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

public class TodoAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Shared by all instances because it is static.
     */
    private static Cursor cursor=null;

    public TodoAdapter(Cursor data){
        cursor=data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        context = viewGroup.getContext();
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.ly_todo_item, viewGroup, false);

        return new ViewHolder(v);
    }

    public void setCursor(Cursor data){
        cursor=data;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        try {
            // The cursor is moved before any column is read, so each row reads its own record.
            cursor.moveToPosition(position);
            int activationStatus=cursor.getInt(cursor.getColumnIndex("todo_activation_status"));
            int reminderStatus=cursor.getInt(cursor.getColumnIndex("reminder_status"));
            // Activation status 1 shows checkbox_unchecked in yellow. Any other value, for example
            // 0, shows checkbox_checked in silver.
            viewHolder.check.setText(activationStatus==1?context.getResources().getString(R.string.checkbox_unchecked):context.getResources().getString(R.string.checkbox_checked));
            viewHolder.check.setTextColor(activationStatus==1? context.getResources().getColor(R.color.app_yellow):context.getResources().getColor(R.color.app_silver));
            String title=cursor.getString(cursor.getColumnIndex("title"));
            String locationName=cursor.getString(cursor.getColumnIndex("location_name"));
            // without a title the location name takes its place
            if(!title.isEmpty()){
                // With a title, the title goes in name and the location is shown beneath it. Both
                // are black when active and silver otherwise.
                viewHolder.name.setText(title);
                viewHolder.name.setTextColor(activationStatus==1? context.getResources().getColor(R.color.app_black):context.getResources().getColor(R.color.app_silver));
                AppUtils.setVisible(viewHolder.location, true);
                viewHolder.location.setText(locationName);
                viewHolder.location.setTextColor(activationStatus==1? context.getResources().getColor(R.color.app_black):context.getResources().getColor(R.color.app_silver));
            }else{
                // Hidden here and shown in the branch above, so recycled holders are reset.
                AppUtils.setVisible(viewHolder.location, false);
                viewHolder.name.setText(locationName);
                viewHolder.name.setTextColor(activationStatus==1? context.getResources().getColor(R.color.app_black):context.getResources().getColor(R.color.app_silver));
            }
            viewHolder.alarm.setText(context.getResources().getString(R.string.clock));
            viewHolder.alarm.setTextColor(activationStatus==1? context.getResources().getColor(R.color.app_yellow):context.getResources().getColor(R.color.app_silver));
            AppUtils.setVisible(viewHolder.alarm, cursor.getInt(cursor.getColumnIndex("todo_type"))==2);

        } catch (Exception e) {
            // Any exception leaves the row showing whatever it held before.
            AppLog.log("todoadapter error: "+e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // A null cursor yields zero rows.
        return cursor!=null?cursor.getCount():0;
    }

    /**
     * check and alarm are ImageTextViews that display the glyph strings set in onBindViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.itemChecked) ImageTextView check;
        @Bind(R.id.itemAlarm) ImageTextView alarm;
        @Bind(R.id.itemName) TextView name;
        @Bind(R.id.itemLocation) TextView location;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
