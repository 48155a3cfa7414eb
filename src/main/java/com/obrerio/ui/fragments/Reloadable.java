package com.obrerio.ui.fragments;

/**
 * Load or reload data
 */

public interface Reloadable {
    /**
     * Implementers fetch their data again when asked.
     */
    void reload();
}
