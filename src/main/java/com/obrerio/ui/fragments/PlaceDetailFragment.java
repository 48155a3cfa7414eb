/*
 * Shows one place's details at the top of the place screen, loaded from the server by PlaceId.
 * onAttach takes the host as LocationListener, onCreate reads PlaceId from the arguments, and
 * onCreateView inflates the layout and starts the request. The reply comes back through
 * onCompleted into showPlaceDetails, which fills the views, wires the call, map, sort and share
 * buttons, and passes the name and ratings to the host. The raw reply and the host listener are
 * package fields that the click listener classes read at tap time.
 */
package com.obrerio.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.callbacks.LocationListener;
import com.obrerio.store.LocationPrefs;
import com.obrerio.net.ApiClient;
import com.obrerio.util.AppUtils;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaceDetailFragment extends Fragment implements FutureCallback {

  private View rootView;
  private RelativeLayout loaderLayout;
  private LinearLayout topLayout;
  private TextView noInfoText;
  /**
   * The Ion request in flight, or null when none is pending; it is cleared on completion so that a
   * finished request is not cancelled later.
   */
  private Future request;
  /**
   * 0 when the arguments carry no PlaceId.
   */
  private int placeId;

  /**
   * The raw reply body; the click listeners parse it again on each tap instead of keeping parsed
   * values.
   */
  String placeJson;
  LocationListener listener;

  private void loadPlaceDetails() {
    // Cancelling first keeps at most one request pending, so an older reply cannot overwrite a
    // newer one.
    if (request != null) {
      request.cancel();
    }
    // Sends PlaceId as a body parameter to the place detail endpoint and reads the whole reply as
    // a string, with this fragment as the callback.
    request = Ion.with(this).load(ApiClient.placeDetailUrl)
        .setBodyParameter("PlaceId", String.valueOf(placeId)).asString().setCallback(this);
  }

  @Override
  public void onCompleted(Exception e, Object result) {
    // Ion hands the reply over as an Object; it is a String because the request was built with
    // asString.
    showPlaceDetails(e, (String) result);
  }

  public void showPlaceDetails(Exception e, String result) {
    request = null;
    if (e == null) {
      this.placeJson = result;
      // An empty body counts as having no details and shows the same message as a failed request.
      if (!placeJson.isEmpty()) {
        AppUtils.setVisible(topLayout, true);
        AppUtils.setVisible(loaderLayout, false);
        AppUtils.setVisible(noInfoText, false);
        // Name and address have backslash-escaped quotes removed for display, so Joe\'s becomes
        // Joe's.
        try {
                /* Set Place Name */
          ((TextView) rootView.findViewById(R.id.placeName)).setText(
              (new JSONObject(placeJson).getString("PlaceName")).replace("\\'", "'"));
          // The host gets the name as stored, still carrying any escaped quotes.
          listener.onPlaceNameLoaded(new JSONObject(placeJson).getString("PlaceName"));
        /* Set Place Address */
          ((TextView) rootView.findViewById(R.id.placeAddress)).setText(
              (new JSONObject(placeJson).getString("PlaceAddress")).replace("\\'", "'"));

        /* Set Place Contact */
          if (new JSONObject(placeJson).getString("PlaceContact")
              .isEmpty()) {
            // An empty contact hides the call button instead of wiring a handler.
            AppUtils.setVisible(rootView.findViewById(R.id.callButton), false);
          } else {
            rootView.findViewById(R.id.callButton).setOnClickListener(
                new PlaceCallClickListener(this));
          }
        /* Show Distance */
          if (!(new JSONObject(placeJson).getString("PlaceLat").equals("null"))) {
            // Distance is shown only when PlaceLat is not the literal text null. It is measured
            // from the saved location and formatted with at most two decimals, so 3.14159 shows as
            // "3.14 KM" and 2.5 as "2.5 KM".
            float distance = AppUtils.distanceKm(LocationPrefs.getLatitude(getActivity()),
                LocationPrefs.getLongitude(getActivity()),
                Double.parseDouble(new JSONObject(placeJson).getString("PlaceLat")),
                Double.parseDouble(new JSONObject(placeJson).getString("PlaceLng")));
            ((TextView) rootView.findViewById(R.id.distance)).setText(
                new DecimalFormat("##.##").format(distance) + " KM");
          } else {
            AppUtils.setVisible(rootView.findViewById(R.id.distance), false);
          }
          // The map, sort and share buttons are wired only after the fields above parse, so an
          // earlier JSON error leaves them without handlers.
          rootView.findViewById(R.id.mapView).setOnClickListener(
              new PlaceMapClickListener(this));

          rootView.findViewById(R.id.sortButton).setOnClickListener(
              new PlaceSortClickListener(this));

          rootView.findViewById(R.id.sharePlaceButton).setOnClickListener(
              new PlaceShareClickListener(this));

                /* Hand the place ratings to the listener */
          listener.onRatingsLoaded(new JSONObject(placeJson).getJSONArray("PlaceRatings"));

        } catch (JSONException e1) {
          // Any missing field ends the setup here. Views filled before it keep their values, and
          // later steps are skipped, including the ratings handoff.
          e1.printStackTrace();
        }
      } else {
        // Shown when the body is empty.
        AppUtils.setVisible(loaderLayout, false);
        AppUtils.setVisible(noInfoText, true);
        noInfoText.setText("Place details could not be shown.");
      }
    } else {
      // Request errors, such as a network failure, show the same message as an empty reply.
      AppUtils.setVisible(loaderLayout, false);
      AppUtils.setVisible(noInfoText, true);
      noInfoText.setText("Place details could not be shown.");
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // The host activity must implement LocationListener, because showPlaceDetails and the click
      // listeners call it directly.
      this.listener = (LocationListener) getActivity();
    } catch (Exception e) {
      new ClassCastException(activity.toString() +
          " must implement PlaceDetailListener");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The fragment must be created with an arguments bundle; PlaceId defaults to 0.
    placeId = getArguments().getInt("PlaceId", 0);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.layout_place_top_details, container, false);

    loaderLayout = (RelativeLayout) rootView.findViewById(R.id.loaderLayout);
    topLayout = (LinearLayout) rootView.findViewById(R.id.topLayout);
    noInfoText = (TextView) rootView.findViewById(R.id.noPlaceInfoText);

    // Only the loader shows until the reply arrives.
    AppUtils.setVisible(topLayout, false);
    AppUtils.setVisible(noInfoText, false);

    // The request starts each time the view is created, so a rebuilt view fetches the details
    // again.
    loadPlaceDetails();

    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cancelling here keeps a late reply from reaching views that no longer exist.
    if (request != null) {
      request.cancel();
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared so the fragment keeps no reference to a detached activity.
    this.listener = null;
  }
}
