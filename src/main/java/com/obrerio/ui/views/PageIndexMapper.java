/*
 * Maps one page index to another; what the mapping means is up to each implementer.
 */
package com.obrerio.ui.views;

public interface PageIndexMapper {
    int computeIndex(int index);
}
