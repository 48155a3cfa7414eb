package com.obrerio.callbacks;

/**
 * Callback interface for a tapped view
 */
public interface IntListener {

    /**
     * Called when a view was tapped
     * @param viewId the tapped view's id
     */
    void onValueChosen(int viewId);
}
