package com.google.android.gms.a;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Analytics' tracker (the one base.BaseApplication.getTracker() gives): sends
 * nothing anywhere, it records the events built by g, in memory, oldest first.
 */
public final class Tracker {

    private final List<Map<String, String>> events = new ArrayList<>();

    public void a(Map<String, String> event) {
        events.add(event);
    }
}
