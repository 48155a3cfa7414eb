/*
 * Mutable value object for one feed entry: ids, text fields, two buzz counts, a thumbnail, image
 * strings and coordinates. The constructor passes every argument through its setter, so setImages
 * turns the given JSONArray into a list of strings.
 */
package com.obrerio.store;

import java.util.ArrayList;

import com.obrerio.core.AppLog;

import org.json.JSONArray;
import org.json.JSONException;

public class FeedItem {

    private int itemId = 0;
    private int ownerId = 0;
    private int categoryId = 0;
    private String name = "";
    private String address = "";
    private String description = "";
    private int minBuzz = 0;
    private int totalBuzz = 0;
    private String thumbnail = "";
    /**
     * Stays null unless setImages receives a non-empty array, so getImages can return null.
     */
    private ArrayList images;
    private double latitude = 0;
    private double longitude = 0;

    public FeedItem(int itemId, int ownerId, int categoryId, String name, String address, String description, int minBuzz, int totalBuzz, String thumbnail, JSONArray images, double latitude, double longitude) {

        setItemId(itemId);
        setOwnerId(ownerId);
        setCategoryId(categoryId);
        setName(name);
        setAddress(address);
        setMinBuzz(minBuzz);
        setDescription(description);
        setTotalBuzz(totalBuzz);
        setThumbnail(thumbnail);
        setImages(images);
        setLatitude(latitude);
        setLongitude(longitude);
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImages(JSONArray json) {
        try {
            // A null or empty array leaves images unchanged, so a list from an earlier call stays
            // in place and a new object keeps null.
            if (json != null && json.length() > 0) {
                // Each call with a non-empty array starts a new list, which replaces any earlier
                // list instead of adding to it.
                images = new ArrayList();
                for (int i = 0; i < json.length(); i++) {
                    try {
                        // An element that getString rejects is skipped with a stack trace, so the
                        // list can end up shorter than the array.
                        images.add(json.getString(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
            // Any other exception while reading the array is only logged, and the list keeps
            // whatever was added before it.
            AppLog.log("Images error: " + ex.getMessage());
        }
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setMinBuzz(int minBuzz) {
        this.minBuzz = minBuzz;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getDescription() {
        return description;
    }

    public void setTotalBuzz(int totalBuzz) {
        this.totalBuzz = totalBuzz;
    }

    public int getTotalBuzz() {
        return totalBuzz;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * Returns the field's own list, or null when no images were set.
     */
    public ArrayList getImages() {
        return images;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
