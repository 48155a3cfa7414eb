/*
 * Shows one event passed in as a JSON string. newInstance stores the string in the arguments,
 * onCreate parses it into eventJson, onCreateView fills the bound views from its keys and computes
 * the distance from the stored user location, and the share click builds a message from the same
 * object. onCreate runs before onCreateView and onShare, which both read eventJson.
 */
package com.obrerio.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.obrerio.store.LocationPrefs;
import com.obrerio.util.AppUtils;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class EventDetailFragment extends Fragment {

    @Bind(R.id.eventName)
    TextView event_name;
    @Bind(R.id.eventImage)
    ImageView event_image;
    @Bind(R.id.eventPlace)
    TextView location_name;
    @Bind(R.id.distance)
    TextView event_distance;
    @Bind(R.id.eventdateDescription)
    TextView  dateDescp;
    @Bind(R.id.eventTimeDescription)
    TextView timeDescp;
    @Bind(R.id.desriptionText)
    TextView descp;
    @Bind(R.id.descpTitle)
    TextView descpTitle;

    /**
     * Stays null if the argument is absent or not valid JSON, because onCreate catches and only
     * prints the exception.
     */
    private JSONObject eventJson;

    /**
     * The JSON string goes into the arguments bundle under "event_object", which Android keeps
     * when it recreates the fragment, so onCreate can always read it back.
     */
    public static EventDetailFragment newInstance(String object) {

        Bundle args = new Bundle();
        args.putString("event_object", object);

        EventDetailFragment fragment = new EventDetailFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Getting event object
            eventJson = new JSONObject(getArguments().getString("event_object"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fg_event_details, container, false);
        // Fills the @Bind fields through the generated binder; the view setup below depends on it
        // running first.
        ButterKnife.bind(this, view);

        // Ion loads the image asynchronously, showing default_event while loading and also on
        // error. A missing key throws JSONException and ends this block, leaving every later view
        // unset.
        try {

            // Setting event details to view
            Ion.with(this).load(eventJson.getString("EventImage")).withBitmap().placeholder(R.drawable.default_event)
                    .error(R.drawable.default_event).intoImageView(((event_image)));
            event_name.setText(eventJson.getString("EventName"));
            location_name.setText(eventJson.getString("EventLocationName"));
            // Both coordinates of the event are stored as strings and parsed to doubles before the
            // distance from the saved user position is computed.
            float distance = AppUtils.distanceKm(LocationPrefs.getLatitude(getActivity()),
                    LocationPrefs.getLongitude(getActivity()),
                    Double.parseDouble(eventJson.getString("EventLat")),
                    Double.parseDouble(eventJson.getString("EventLng")));
            // The pattern keeps at most one decimal and drops a trailing zero: 3.46 gives "3.5KM"
            // and 12.0 gives "12KM".
            DecimalFormat df = new DecimalFormat("##.#");
            event_distance.setText(df.format(distance) + "KM");
            dateDescp.setText(eventJson.getString("EventCalendarDate"));
            timeDescp.setText(eventJson.getString("EventCalendarTime"));
            descp.setText(eventJson.getString("EventDescription"));
            // The description title is hidden when the description is an empty string.
            AppUtils
                    .setVisible(descpTitle, !eventJson.getString("EventDescription").isEmpty());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields so the fragment holds no views after its view hierarchy is gone.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.share)
    void onShare(){
        try {
            // The message uses the event name and location name; if either key is missing, nothing
            // is shared.
            String text = "Hey! Checkout "+eventJson.getString("EventName")+" at "+eventJson.getString("EventLocationName")+" on #EventFinder \nhttps://play.google.com/store/apps/details?id=com.example.eventfinder";
            AppUtils.shareText(getActivity(),text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
