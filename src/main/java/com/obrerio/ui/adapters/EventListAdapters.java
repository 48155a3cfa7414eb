package com.obrerio.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.callbacks.JsonResponseListener;
import com.obrerio.store.LocationPrefs;
import com.obrerio.database.TodoDao;
import com.obrerio.ui.views.ImageTextView;
import com.obrerio.util.AppUtils;
import com.obrerio.util.DateFormatUtils;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventListAdapters extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static JSONArray events = null;
    private Context context;
    static JsonResponseListener listener = null;

    public EventListAdapters(JSONArray events) {
        EventListAdapters.events = events;
    }

    @Override
    public int getItemCount() {
        // A null array means zero rows.
        return events != null ? events.length() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        // The context is taken from the parent when each holder is created; onBindViewHolder uses
        // it for location prefs, colours and the database.
        this.context = group.getContext();
        View view = LayoutInflater
                .from(group.getContext())
                .inflate(R.layout.view_event_list_item, group, false);
        return new ViewHolder(view, group.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        try {
            JSONObject object = events.getJSONObject(position);
            Ion.with(holder.backImage)
                    .placeholder(R.drawable.default_event)
                    .error(R.drawable.default_event)
                    .load(object.getString("EventImage"));
            holder.eventName.setText(object.getString("EventName"));
            holder.placeName.setText(object.getString("EventLocationName"));
            // The hour is the text before the first colon, so 09:05 gives 9. Text that is not a
            // number throws, and the outer catch then leaves the remaining fields with their
            // recycled values.
            int hour = Integer.parseInt(object.getString("EventTime").split(":")[0]);
            Log.d("Database", "hour: " + hour);
            // Hour 0 shows as 12 with "am"; 12 stays 12 with "pm"; 15:30 becomes 3:30pm.
            String convertedTime = DateFormatUtils.formatDate(object.getString("EventDate")) + "," + (hour > 12 ? hour - 12 : hour == 0 ? 12 : hour) + ":" + object.getString("EventTime").split(":")[1] + (hour >= 12 ? "pm" : "am");
            holder.eventTime.setText(convertedTime);
            // The distance is measured from the latitude and longitude stored in LocationPrefs to
            // the event's coordinates, which are parsed from strings.
            float dist = AppUtils.distanceKm(LocationPrefs.getLatitude(context), LocationPrefs.getLongitude(context), Double.parseDouble(object.getString("EventLat")), Double.parseDouble(object.getString("EventLng")));
            try {
                // The pattern keeps at most one decimal place, so 3.456 becomes 3.5KM and 12.0
                // becomes 12KM. If formatting fails, the raw float is shown.
                holder.distance.setText(new DecimalFormat("##.#").format(dist) + "KM");
            } catch (Exception e) {
                holder.distance.setText(dist + "KM");
            }

            // The bookmark state is read from the database on every bind and the dao is closed
            // afterwards; the id is read before the dao opens.
            int eventId = object.getInt("EventId");
            TodoDao dao = new TodoDao(context);
            dao.open();
            holder.mark.setTextColor(dao.existsForType(eventId) ?
                    context.getResources().getColor(R.color.app_yellow) : context.getResources().getColor(R.color.app_white));
            // A bookmarked event is yellow and marked, and any other event is white and unmarked.
            holder.mark.setMarked(dao.existsForType(eventId));
            dao.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(JsonResponseListener listener) {
        // The listener is static, so replacing it changes the callback for the holders of every
        // adapter instance.
        EventListAdapters.listener = listener;
    }

    public void setEvents(JSONArray events) {
        // The whole array is replaced and the full list is redrawn.
        EventListAdapters.events = events;
        notifyDataSetChanged();
    }

    public JSONArray getEvents() {
        return events;
    }

    /**
     * Holds one event row; clicks resolve the event by the holder's position taken from
     * getAdapterPosition().
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.backgroundImage)
        ImageView backImage;

        @Bind(R.id.eventTime)
        TextView eventTime;

        @Bind(R.id.placeName)
        TextView placeName;

        @Bind(R.id.eventName)
        TextView eventName;

        @Bind(R.id.distance)
        TextView distance;

        @Bind(R.id.event_bookmark)
        ImageTextView mark;

        Context context = null;

        public ViewHolder(View header, Context mContext) {
            super(header);
            ButterKnife.bind(this, header);
            context = mContext;
        }

        @OnClick(R.id.backgroundImage)
        void onEventClick() {
            try {
                listener.onJsonReceived(events.getJSONObject(getAdapterPosition()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @OnClick(R.id.event_bookmark)
        void onBookmark() {
            try {
                // The state is read before the toggle: an event already bookmarked turns silver
                // and unmarked, and any other event turns yellow and marked.
                int eventId = events.getJSONObject(getAdapterPosition()).getInt("EventId");
                TodoDao dao = new TodoDao(this.context);
                dao.open();
                mark.setTextColor(dao.existsForType(eventId) ?
                        context.getResources().getColor(R.color.app_silver) :
                        context.getResources().getColor(R.color.app_yellow));
                mark.setMarked(!dao.existsForType(eventId));
                // The listener gets the event and the same existsForType answer used for the
                // colour, that is, true when the event was bookmarked before this click.
                listener.onBookmarkToggled(events.getJSONObject(getAdapterPosition()), dao.existsForType(eventId));
                dao.close();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
