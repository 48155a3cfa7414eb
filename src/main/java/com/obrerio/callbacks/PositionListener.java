package com.obrerio.callbacks;

/**
 * Callback interface for a tapped user in a list
 */
public interface PositionListener {

    /**
     * Called when a user was tapped
     * @param userId the user's id
     */
    void onUserSelected(int userId);

    /**
     * Called when the follow state of the given user changed.
     */
    void onFollowChanged(int userId, int follow);
}
