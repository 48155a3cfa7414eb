/*
 * Serves autocomplete and look-up from the bundled places.tsv instead of Google's servers, so
 * every result is ready at once.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Places GeoDataApi: autocomplete and look-up by id over the small list of
 * places in places.tsv beside this file (id, name, address, latitude, longitude). A client that
 * is not connected gets a failed status.
 */
public class GeoDataApi {

    private static List<Place> places;

    GeoDataApi() {
    }

    /** The places whose name or address holds the query. */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query,
            LatLngBounds bounds, AutocompleteFilter filter) {
        List<AutocompletePrediction> found = new ArrayList<>();
        if (client.isConnected()) {
            String wanted = query.trim().toLowerCase(Locale.ROOT);
            for (Place place : all()) {
                String text = place.getName() + ", " + place.getAddress();
                // Bounds and filter are ignored in this stub, unlike Places, which biases
                // predictions toward the bounds and restricts them by the filter.
                if (!wanted.isEmpty() && text.toLowerCase(Locale.ROOT).contains(wanted)) {
                    found.add(new AutocompletePrediction(place.id, text));
                }
            }
        }
        return new PendingResult<>(new AutocompletePredictionBuffer(status(client), found));
    }

    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
        List<Place> found = new ArrayList<>();
        if (client.isConnected()) {
            for (String id : placeIds) {
                for (Place place : all()) {
                    if (place.id.equals(id)) {
                        found.add(place);
                    }
                }
            }
        }
        return new PendingResult<>(new PlaceBuffer(status(client), found));
    }

    private static Status status(GoogleApiClient client) {
        return client.isConnected() ? new Status(0, "SUCCESS") : new Status(4, "SIGN_IN_REQUIRED: client not connected");
    }

    private static synchronized List<Place> all() {
        if (places == null) {
            places = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    GeoDataApi.class.getResourceAsStream("places.tsv"), "UTF-8"))) {
                String line;
                while ((line = in.readLine()) != null) {
                    String[] f = line.split("\t");
                    if (f.length == 5 && !line.startsWith("#")) {
                        places.add(new Place(f[0], f[1], f[2],
                                new LatLng(Double.parseDouble(f[3]), Double.parseDouble(f[4]))));
                    }
                }
            } catch (Exception ex) {
                throw new IllegalStateException("places.tsv unreadable", ex);
            }
        }
        return places;
    }
}
