package com.c.a.b;

/**
 * Stand-in for AndroidAsync's FutureCallback under its shrunk name: a(error, result) on the main
 * thread.
 */
public interface g<T> {
    void a(Exception e, T result);
}
