package com.obrerio.ui.fragments;

/**
 * Callback for refreshing data
 */
public interface Refreshable
{
    /**
     * Implementers reload their own data when called.
     */
    public void refresh();
}
