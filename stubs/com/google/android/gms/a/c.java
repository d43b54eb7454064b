package com.google.android.gms.a;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for Google Analytics' service (shrunk name), one per application: sends nothing
 * anywhere, it records in memory which activities are being reported (started and not yet
 * stopped).
 */
public final class c {

    private static final Map<Context, c> instances = new WeakHashMap<>();

    private final List<String> started = new ArrayList<>();

    private c() {
    }

    public static synchronized c a(Context context) {
        return instances.computeIfAbsent(context.getApplicationContext(), k -> new c());
    }

    /** Reports that an activity started. */
    public void a(Activity activity) {
        started.add(activity.getClass().getName());
    }

    /** Reports that an activity stopped. */
    public void c(Activity activity) {
        started.remove(activity.getClass().getName());
    }
}
