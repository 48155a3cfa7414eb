package com.koushikdutta.async.future;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Stand-in for AndroidAsync's Future: runs its work on a background thread as soon as it is made,
 * and hands the result or the error to its callback on the main thread, unless it was cancelled.
 * cancel() and cancel(boolean) cancel it.
 */
public class Future<T> implements java.util.concurrent.Future<T> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final java.util.concurrent.Future<T> work;
    private volatile boolean cancelled;
    private boolean done;
    private T result;
    private Exception error;
    private FutureCallback<T> callback;

    /**
     * Starts the task as soon as it is built; in AndroidAsync, Future is an interface, not a class
     * that runs work.
     */
    public Future(final Callable<T> task) {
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
        final FutureCallback<T> target;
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
                    target.onCompleted(error, result);
                }
            }
        });
    }

    public Future<T> setCallback(FutureCallback<T> callback) {
        synchronized (this) {
            this.callback = callback;
        }
        deliver();
        return this;
    }

    public boolean cancel() {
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
