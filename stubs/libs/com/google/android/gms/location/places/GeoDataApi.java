package com.google.android.gms.location.places;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.n;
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

    private static List<d> places;

    GeoDataApi() {
    }

    /** getAutocompletePredictions: the places whose name or address holds the query */
    public PendingResult<b_2> a(n client, String query, LatLngBounds bounds, AutocompleteFilter filter) {
        List<a_2> found = new ArrayList<>();
        if (client.d()) {
            String wanted = query.trim().toLowerCase(Locale.ROOT);
            for (d place : all()) {
                String text = place.b() + ", " + place.a();
                if (!wanted.isEmpty() && text.toLowerCase(Locale.ROOT).contains(wanted)) {
                    found.add(new a_2(place.id, text));
                }
            }
        }
        return new PendingResult<>(new b_2(status(client), found));
    }

    /** getPlaceById */
    public PendingResult<e> a(n client, String... placeIds) {
        List<d> found = new ArrayList<>();
        if (client.d()) {
            for (String id : placeIds) {
                for (d place : all()) {
                    if (place.id.equals(id)) {
                        found.add(place);
                    }
                }
            }
        }
        return new PendingResult<>(new e(status(client), found));
    }

    private static Status status(n client) {
        return client.d() ? new Status(0, "SUCCESS") : new Status(4, "SIGN_IN_REQUIRED: client not connected");
    }

    private static synchronized List<d> all() {
        if (places == null) {
            places = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    GeoDataApi.class.getResourceAsStream("places.tsv"), "UTF-8"))) {
                String line;
                while ((line = in.readLine()) != null) {
                    String[] f = line.split("\t");
                    if (f.length == 5 && !line.startsWith("#")) {
                        places.add(new d(f[0], f[1], f[2],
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
