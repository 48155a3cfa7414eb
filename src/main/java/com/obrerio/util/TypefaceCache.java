/*
 * Keeps each font from the assets in a static map keyed by asset name after its first load, so
 * later calls for that name return the same Typeface.
 */
package com.obrerio.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Fonts from the app's assets, each loaded once.
 */
public final class TypefaceCache {

    private static final Map<String, Typeface> CACHE = new HashMap<>();

    private TypefaceCache() {
    }

    /**
     * synchronized, so two threads asking for the same new font cannot both create it.
     */
    public static synchronized Typeface loadTypeface(String assetName, Context context) {
        Typeface typeface = CACHE.get(assetName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), assetName);
            CACHE.put(assetName, typeface);
        }
        return typeface;
    }
}
