package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase's analytics service: sends nothing anywhere, it only records the events
 * logged to it, in memory.
 */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private final List<String> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * The Bundle is dropped and only the name is kept, whereas Firebase also records the
     * parameters.
     */
    public void logEvent(String name, Bundle params) {
        events.add(name);
    }

    /**
     * The names of the events logged so far, oldest first.
     */
    public List<String> getEvents() {
        return events;
    }
}
