/*
 * Holds a label and a value string, with an optional count and description; there are no setters.
 */
package com.obrerio.store;

public class LabeledItem {
    private String value = "";
    private String label = "";
    private String description = "";
    private int count = 0;

    /**
     * The arguments come label first, then value. This short form leaves count at 0 and
     * description empty.
     */
    public LabeledItem(String label, String value) {
        this.value = value;
        this.label = label;
    }

    public LabeledItem(String label, String value, int count, String description) {
        this.value = value;
        this.label = label;
        this.count = count;
        this.description = description;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public String getDescription() {
        return description;
    }
}
