package com.obrerio.callbacks;

public interface StateChangeListener {
    void onStateChanged(boolean changed, int state);
}
