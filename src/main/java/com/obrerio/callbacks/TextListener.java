package com.obrerio.callbacks;

public interface TextListener {
    void onTextAdded(String text);
    void onTextRemoved(String text);
    void onCleared();
}
