/*
 * Callback that AccountSetupTask invokes on the UI thread after setup finishes.
 */
package com.obrerio.data;

public interface SetupListener {
    void onSetupComplete();
}
