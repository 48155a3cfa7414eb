package com.google.android.gms.location.places;

/**
 * Stand-in for Places (shrunk name l): e is its GeoDataApi.
 */
public final class l {

    public static final GeoDataApi e = new GeoDataApi();

    private l() {
    }
}
