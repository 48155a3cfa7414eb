package com.obrerio.callbacks;

/**
 * Callback interface which calls when dialog completed
 */
public interface DialogListener {

    /**
     * Called when dialog completed
     */
    void onPositiveClick();

    /**
     * Called when dialog canceled
     */
    void onNegativeClick();

    void onDialogResult(String json, String email, String password);
}
