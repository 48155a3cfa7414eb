package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' ResultCallback (shrunk name aa): a(result) on the main thread.
 */
public interface aa<R extends z> {
    void a(R result);
}
