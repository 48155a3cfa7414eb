/*
 * Callback that delivers a chosen place as a string array plus an int location type.
 */
package com.obrerio.callbacks;

public interface PermissionCallback {
    void onPlaceChosen(String[] place, int locationType);
}
