package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' Status: a status code, 0 for success, and a message.
 */
public final class Status {

    private final int code;
    private final String message;

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        // Only 0 succeeds here; Play services also counts negative codes as success.
        return code == 0;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + code + ", message=" + message + "}";
    }
}
