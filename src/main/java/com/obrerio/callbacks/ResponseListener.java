package com.obrerio.callbacks;

/**
 * Callback interface for a search field's text
 */
public interface ResponseListener {

    /**
     * Called when the search text was cleared
     */
    void onSearchCleared();

    /**
     * Called with the query when the search text changed
     */
    void onSearchChanged(String query);
}
