package com.obrerio.callbacks;

/**
 * The actions of a buzz's menu (MoreDialog)
 */
public interface LifecycleListener {

    /**
     * Share was chosen
     */
    void onShare();

    /**
     * Edit was chosen
     */
    void onEdit();

    /**
     * Delete was chosen
     */
    void onDelete();

    /**
     * Report was chosen
     */
    void onReport();

    /**
     * Copy url was chosen
     */
    void onCopyUrl();
}
