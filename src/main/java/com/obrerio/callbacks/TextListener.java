/*
 * Callback for taps on a tag string, on a text string, or on a name.
 */
package com.obrerio.callbacks;

public interface TextListener {
    void onTagClick(String tag);
    void onTextClick(String text);
    void onNameClick();
}
