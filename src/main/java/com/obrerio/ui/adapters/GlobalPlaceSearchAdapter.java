/*
 * Backs a place search list whose entries come from the app's server first, and from Google Places
 * autocomplete only when the server gives none. The filter from getFilter calls queryPlaces while
 * filtering, off the UI thread, and when it publishes it stores the list in predictions, which
 * getCount, getItem and getView read. The third LabeledItem value is 1 for server rows and 2 for
 * Google rows, and the filter uses 0 for its prompt row. Until a filter pass publishes a list,
 * predictions is null, and the methods that read it do not check for that.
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
import com.obrerio.net.ApiClient;
import com.obrerio.core.AppLog;
import com.obrerio.store.LabeledItem;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GlobalPlaceSearchAdapter extends ArrayAdapter implements Filterable {
    /**
     * Holds the current rows. It is package-visible, and the filter replaces the whole list when
     * it publishes.
     */
    ArrayList<LabeledItem> predictions;
    private LayoutInflater inflater;
    private int resourceId;
    private GoogleApiClient client;
    private LatLngBounds bounds;
    private AutocompleteFilter filter;

    /**
     * The Google client is expected to be connected already; queryGoogleAutocomplete returns null
     * instead of connecting it.
     */
    public GlobalPlaceSearchAdapter(Context context, int viewLayout, GoogleApiClient connectedClient, LatLngBounds bounds, AutocompleteFilter filter) {
        super(context, viewLayout);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resourceId = viewLayout;
        client = connectedClient;
        this.bounds = bounds;
        this.filter = filter;
    }

    /**
     * The constraint must be non-null, since toString is called on it. The result can be null when
     * the server yields nothing and the Google query returns null.
     */
    ArrayList<LabeledItem> queryPlaces(CharSequence constraint) {
        ArrayList<LabeledItem> predictions = querySuggestions(constraint.toString());
        // Fall back to Google autocomplete when the server has no suggestions
        if (predictions == null || predictions.size() == 0) {
            predictions = queryGoogleAutocomplete(constraint.toString());
        }
        return predictions;
    }

    /**
     * Posts the keyword as place_suggestion and builds rows from the JSON reply. A result other
     * than 1 leaves the list empty. Any parse or key error is caught and the rows added before it
     * are kept; for example, if the third entry lacks an address, the list has two rows.
     */
    private ArrayList<LabeledItem> querySuggestions(String keyword){
        ArrayList<LabeledItem> suggestions = new ArrayList<>();
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("place_suggestion", keyword));

        String jsString = ApiClient.httpPost(params, ApiClient.placeSuggestionUrl);
        try{
            if(new JSONObject(jsString).getInt("result")==1){
                JSONArray place_suggestions = new JSONObject(jsString).getJSONArray("places_suggestions");
                for(int i = 0; i< place_suggestions.length(); i++){
                    AppLog.log("place_name: "+ place_suggestions.getJSONObject(i).getString("name"));
                    AppLog.log("place_address: "+ place_suggestions.getJSONObject(i).getString("address"));
                    suggestions.add(new LabeledItem(
                            place_suggestions.getJSONObject(i).getString("id"),
                            place_suggestions.getJSONObject(i).getString("name"),
                            1,
                            place_suggestions.getJSONObject(i).getString("address")
                    ));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return suggestions;
    }

    /**
     * Blocks for up to 60 seconds waiting on Places autocomplete, so it must run off the UI
     * thread, as it does inside the filter. It returns null when the client is disconnected or the
     * status fails, and an empty list when there are zero predictions.
     */
    private ArrayList<LabeledItem> queryGoogleAutocomplete(String keyword) {
        if (!client.isConnected()) {
            AppLog.log("GlobalPlaceSearch api client error: ");
            return null;
        }

        Log.i("Autocomplete", "Starting autocomplete query for: " + keyword);
        AutocompletePredictionBuffer results =
                Places.GeoDataApi.getAutocompletePredictions(client, keyword.toString(), bounds, filter)
                        // Wait for predictions, set the timeout.
                        .await(60, TimeUnit.SECONDS);
        Status status = results.getStatus();
        if (!status.isSuccess()) {
            AppLog.log("Autocomplete prediction error: " + status.toString());
            results.release();
            return null;
        }

        AppLog.log("Autocomplete predictions: " + results.getCount());
        Iterator<AutocompletePrediction> iterator = results.iterator();
        ArrayList resultList = new ArrayList(results.getCount());
        while (iterator.hasNext()) {
            AutocompletePrediction item = iterator.next();
            resultList.add(new LabeledItem(
                    item.getPlaceId(),
                    item.getDescription(),
                    2,
                    ""
            ));
        }
        // The rows hold copies of the place id and description, so the buffer can be released
        // before returning.
        results.release();
        return resultList;
    }

    public LabeledItem getPrediction(int position) {
        return predictions.get(position);
    }

    /**
     * Reads predictions directly, so the list must be non-null whenever a count is asked for.
     */
    @Override
    public int getCount() {
        return predictions.size();
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new filter bound to this adapter.
        return new GlobalPlaceSearchFilter(this);
    }

    @Override
    public Object getItem(int position) {
        return getPrediction(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a newly inflated row gets a holder; recycled rows already carry one as their tag.
        if (convertView == null) {
            convertView = inflater.inflate(resourceId, null);

            GlobalPlaceViewHolder holder = new GlobalPlaceViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.place_title);
            holder.address = (TextView) convertView.findViewById(R.id.place_address);
            convertView.setTag(holder);
        }
        GlobalPlaceViewHolder holder = (GlobalPlaceViewHolder) convertView.getTag();

        // Backslash-escaped apostrophes are shown plain, so River\'s Edge becomes River's Edge.
        holder.title.setText(predictions.get(position).getValue().replace("\\'", "'"));
        holder.address.setText(predictions.get(position).getDescription().replace("\\'", "'"));

        return convertView;
    }
}
