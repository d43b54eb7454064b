package com.google.android.gms.a;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics' event builder (shrunk name): a(category), b(action), c(label),
 * then a() gives the event's fields for the tracker.
 */
public final class g {

    private final Map<String, String> fields = new HashMap<>();

    public g a(String category) {
        fields.put("category", category);
        return this;
    }

    public g b(String action) {
        fields.put("action", action);
        return this;
    }

    public g c(String label) {
        fields.put("label", label);
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<>(fields);
    }
}
