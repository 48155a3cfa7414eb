package com.google.android.gms.common.api;

/**
 * Stand-in for a Play services API that a GoogleApiClient is built with.
 */
public final class Api {

    final String name;

    public Api(String name) {
        this.name = name;
    }
}
