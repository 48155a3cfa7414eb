package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Places (shrunk name l): e is its GeoDataApi, GEO_DATA_API the API a client is built
 * with.
 */
public final class l {

    public static final GeoDataApi e = new GeoDataApi();
    public static final Api GEO_DATA_API = new Api("Places.GEO_DATA_API");

    private l() {
    }
}
