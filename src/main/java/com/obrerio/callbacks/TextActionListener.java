/*
 * Callback that reports either a chosen string or a dismissal without a choice.
 */
package com.obrerio.callbacks;

public interface TextActionListener {
    void onTextChosen(String text);
    void onDismissed();
}
