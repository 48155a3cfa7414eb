package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' Result: its status.
 */
public interface Result {
    Status getStatus();
}
