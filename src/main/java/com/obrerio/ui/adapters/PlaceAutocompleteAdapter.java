/*
 * Backs an autocomplete list of Google Places predictions. PlaceAutocompleteFilter calls
 * queryPredictions while filtering, off the UI thread, and stores the result in predictions, which
 * getCount, getItem and getView read. A failed or disconnected query stores null, which getCount
 * reports as zero rows. Each row shows only getValue of its LabeledItem.
 */
package com.obrerio.ui.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.obrerio.R;
import com.obrerio.store.LabeledItem;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class PlaceAutocompleteAdapter extends ArrayAdapter implements Filterable {
    /**
     * Package-visible, and the filter writes it on every query, null included.
     */
    ArrayList<LabeledItem> predictions;
    private LayoutInflater inflater;
    private int resourceId;
    private GoogleApiClient client;
    private LatLngBounds bounds;
    private AutocompleteFilter filter;

    public PlaceAutocompleteAdapter(Context context, int viewLayout, GoogleApiClient connectedClient, LatLngBounds bounds, AutocompleteFilter filter) {
        super(context, viewLayout);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        resourceId = viewLayout;
        client = connectedClient;
        this.bounds = bounds;
        this.filter = filter;
    }

    /**
     * Blocks for up to 60 seconds on the Places call, so it must not run on the UI thread. It
     * returns null when the client is disconnected or the status fails. Otherwise it returns one
     * LabeledItem per prediction, built from the place id and description.
     */
    ArrayList<LabeledItem> queryPredictions(CharSequence constraint) {
        if (!client.isConnected()) {
            Log.e("Autocomplete", "Google API client is not connected for autocomplete query.");
            return null;
        }

        Log.i("Autocomplete", "Starting autocomplete query for: " + constraint);
        AutocompletePredictionBuffer results =
                Places.GeoDataApi.getAutocompletePredictions(client, constraint.toString(), bounds, filter)
                        // Wait for predictions, set the timeout.
                        .await(60, TimeUnit.SECONDS);
        Status status = results.getStatus();
        if (!status.isSuccess()) {
            Log.e("Autocomplete", "Error getting autocomplete prediction API call: " + status.toString());
            results.release();
            return null;
        }

        Log.i("Autocomplete", "Query completed. Received " + results.getCount()
                + " predictions.");
        Iterator<AutocompletePrediction> iterator = results.iterator();
        ArrayList resultList = new ArrayList(results.getCount());
        while (iterator.hasNext()) {
            AutocompletePrediction item = iterator.next();

            resultList.add(new LabeledItem(
                    item.getPlaceId(),
                    item.getDescription()
            ));
        }
        // Released only after the id and description have been copied out of every prediction.
        results.release();

        return resultList;
    }

    public LabeledItem getPrediction(int position) {
        return predictions.get(position);
    }

    /**
     * A null predictions list throws inside the try and leaves count at 0, which happens before
     * the first query or after a failed one.
     */
    @Override
    public int getCount() {
        int count = 0;
        try {
            count = predictions.size();
        } catch (Exception e) {
        }
        return count;
    }

    @Override
    public Filter getFilter() {
        return new PlaceAutocompleteFilter(this);
    }

    @Override
    public Object getItem(int position) {
        // There is no null check here, so it is valid only for positions below a non-zero
        // getCount.
        return getPrediction(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only newly inflated rows get a holder; recycled rows reuse the tag set here.
        if (convertView == null) {
            convertView = inflater.inflate(resourceId, null);

            PlaceViewHolder holder = new PlaceViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(holder);
        }
        PlaceViewHolder holder = (PlaceViewHolder) convertView.getTag();

        // Backslash-escaped apostrophes are shown plain, so River\'s Edge becomes River's Edge.
        holder.label.setText(predictions.get(position).getValue().replace("\\'", "'"));

        return convertView;
    }
}
