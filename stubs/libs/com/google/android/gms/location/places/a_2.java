package com.google.android.gms.location.places;

/**
 * Stand-in for an AutocompletePrediction (shrunk name a_2): b() the place id, a() its
 * description.
 */
public class a_2 {

    private final String placeId;
    private final String description;

    a_2(String placeId, String description) {
        this.placeId = placeId;
        this.description = description;
    }

    /** getDescription */
    public String a() {
        return description;
    }

    /** getPlaceId */
    public String b() {
        return placeId;
    }
}
