package com.obrerio.callbacks;

/**
 * Callback interface which delegates lifecycle method calls
 * of the hosting activity/fragment
 */
public interface LifecycleListener {

    /**
     * Called when hosted activity/fragment on start
     */
    void onStart();

    /**
     * Called when hosted activity/fragment resumed
     */
    void onResume();

    /**
     * Called when hosted activity/fragment paused
     */
    void onPause();

    /**
     * Called when hosted activity/fragment stopped
     */
    void onStop();

    /**
     * Called when hosted activity/fragment destroyed
     */
    void onDestroy();
}
