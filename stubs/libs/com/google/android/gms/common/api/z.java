package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' Result (shrunk name z): a() its status.
 */
public interface z {
    Status a();
}
