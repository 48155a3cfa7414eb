package com.koushikdutta.async.future;

/**
 * Stand-in for AndroidAsync's FutureCallback: told the error or the result of a request, on the
 * main thread.
 */
public interface FutureCallback<T> {
    void onCompleted(Exception e, T result);
}
