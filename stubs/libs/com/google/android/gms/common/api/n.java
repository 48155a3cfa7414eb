package com.google.android.gms.common.api;

/**
 * Stand-in for GoogleApiClient under its shrunk name n: d() says whether it is connected.
 */
public abstract class n {

    /** isConnected */
    public abstract boolean d();
}
