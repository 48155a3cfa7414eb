/*
 * Callback that reports either a received string or a failure, with no details about the failure.
 */
package com.obrerio.callbacks;

public interface StringListener {
    void onTextReceived(String text);
    void onFailed();
}
