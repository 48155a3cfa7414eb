package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Play services' PendingResult: a(timeout, unit) waits for the result, a(callback)
 * hands it to the callback on the main thread.
 */
public class PendingResult<R extends z> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /** await */
    public R a(long timeout, TimeUnit unit) {
        return result;
    }

    /** setResultCallback */
    public void a(final aa<R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(result);
            }
        });
    }
}
