/*
 * Callback for events on a buzz: a like change given by id and int action, profile arguments in a
 * Bundle, images, selection with a position, more, place, bookmark toggles and tag names.
 */
package com.obrerio.callbacks;

import android.os.Bundle;

import org.json.JSONObject;

public interface MultiEventListener {

    void onLikeChanged(int buzzId, int action);
    void onProfileSelected(Bundle args);
    void onImagesSelected(String images);
    void onBuzzSelected(String buzz, int position);
    void onMoreSelected(JSONObject buzz);
    void onPlaceSelected(JSONObject buzz, int position);
    void onBookmarkToggled(JSONObject buzz, boolean bookmarked);
    void onTagSelected(String tagName);
}
