/*
 * Immutable value object: the constructor sets all four fields once, getters read them back, and
 * toString gives the name alone.
 */
package com.obrerio.store;

/**
 * One person offered as a suggestion: name, picture, id and badge names.
 */
public class ItemData {

    private final String name;
    private final String image;
    private final int id;
    private final String tags;

    public ItemData(String name, String image, int id, String tags) {
        this.name = name;
        this.image = image;
        this.id = id;
        this.tags = tags;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getId() {
        return id;
    }

    /**
     * Only the name, so wherever the object is shown by its string form the person's name appears.
     */
    @Override
    public String toString() {
        return name;
    }
}
