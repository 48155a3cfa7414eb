package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for HitBuilders.EventBuilder (shrunk name n): a(category), b(action), c(label), then
 * a() builds the event hit.
 */
public class n {

    private final Map<String, String> hit = new HashMap<>();

    public n() {
        hit.put("&t", "event");
    }

    public n a(String category) {
        hit.put("&ec", category);
        return this;
    }

    public n b(String action) {
        hit.put("&ea", action);
        return this;
    }

    public n c(String label) {
        hit.put("&el", label);
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<>(hit);
    }
}
