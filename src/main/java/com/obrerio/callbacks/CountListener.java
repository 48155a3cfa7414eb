package com.obrerio.callbacks;

public interface CountListener {
    void onCountIncreased(int position);
    void onCountDecreased(int position);
}
