package com.c.a.b;

import android.os.Handler;
import android.os.Looper;

import com.koushikdutta.async.future.FutureCallback;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Stand-in for AndroidAsync's Future (shrunk name f): runs its work on a background thread as soon
 * as it is made, and hands the result or the error to its callback on the main thread, unless it
 * was cancelled. b() and cancel(boolean) cancel it.
 */
public class f<T> implements Future<T> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Future<T> work;
    private volatile boolean cancelled;
    private boolean done;
    private T result;
    private Exception error;
    private g<T> callback;

    public f(final Callable<T> task) {
        work = EXECUTOR.submit(new Callable<T>() {
            @Override
            public T call() throws Exception {
                T value = null;
                Exception failure = null;
                try {
                    value = task.call();
                } catch (Exception e) {
                    failure = e;
                }
                complete(value, failure);
                if (failure != null) {
                    throw failure;
                }
                return value;
            }
        });
    }

    private void complete(T value, Exception failure) {
        synchronized (this) {
            done = true;
            result = value;
            error = failure;
        }
        deliver();
    }

    private void deliver() {
        final g<T> target;
        synchronized (this) {
            if (!done || callback == null || cancelled) {
                return;
            }
            target = callback;
            callback = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    target.a(error, result);
                }
            }
        });
    }

    /** setCallback */
    public f<T> a(g<T> callback) {
        synchronized (this) {
            this.callback = callback;
        }
        deliver();
        return this;
    }

    public f<T> setCallback(final FutureCallback<T> callback) {
        return a(new g<T>() {
            @Override
            public void a(Exception e, T value) {
                callback.onCompleted(e, value);
            }
        });
    }

    /** cancel */
    public boolean b() {
        return cancel(true);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        return work.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public boolean isDone() {
        return work.isDone();
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        return work.get();
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return work.get(timeout, unit);
    }
}
