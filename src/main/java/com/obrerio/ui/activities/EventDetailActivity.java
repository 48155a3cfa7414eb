/*
 * Shows one event in an EventDetailFragment. When the Intent carries the event as a JSON string
 * under "event_object", it is shown at once. Otherwise the event is requested from the server by
 * id, and this activity, as the FutureCallback, gets the answer in onCompleted. Both paths end in
 * showEvent; a failed or refused request shows a toast and closes the screen.
 */
package com.obrerio.ui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.net.ApiClient;
import com.obrerio.ui.fragments.EventDetailFragment;

import org.json.JSONObject;

/**
 * One event: the one passed along as "event_object", or fetched by its "event_id".
 */
public class EventDetailActivity extends FragmentActivity implements FutureCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        if (getIntent().hasExtra("event_object")) {
            showEvent(getIntent().getStringExtra("event_object"));
        } else {
            // A missing "event_id" extra sends EventId "0".
            Ion.with(this).load(ApiClient.eventByIdUrl).setBodyParameter("EventId", String.valueOf(getIntent().getIntExtra("event_id", 0))).asString().setCallback(this);
        }
    }

    @Override
    public void onCompleted(Exception e, Object result) {
        try {
            JSONObject event = new JSONObject((String) result);
            // The event is shown only when there was no error and "result" is 1. A null or
            // non-JSON answer, or a missing "result" key, throws and falls through to the toast.
            if (e == null && event.getInt("result") == 1) {
                showEvent(event.toString());
                return;
            }
        } catch (Exception ex) {
            // reported below
        }
        Toast.makeText(this, "This event could not be shown.", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void showEvent(String json) {
        // commitAllowingStateLoss lets the replace run even if the answer arrives after the
        // activity saved its state, where commit would throw.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, EventDetailFragment.newInstance(json)).commitAllowingStateLoss();
    }
}
