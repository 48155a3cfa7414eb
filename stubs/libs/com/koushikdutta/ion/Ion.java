package com.koushikdutta.ion;

import android.content.Context;

import com.c.b.x;

/**
 * Stand-in for Ion under its own name: with(context).load(url) starts the same request builder
 * that the shrunk name x gives.
 */
public class Ion extends x {

    public static Ion with(Context context) {
        return new Ion();
    }
}
