package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Places: GeoDataApi is its place data, GEO_DATA_API the API a client is built with.
 */
public final class Places {

    public static final GeoDataApi GeoDataApi = new GeoDataApi();
    public static final Api GEO_DATA_API = new Api("Places.GEO_DATA_API");

    private Places() {
    }
}
