package com.google.android.gms.games.c;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for the Play Games client handle (what g() of com.google.a.a.a.a gives), one per
 * application: whether a player is signed in, and what was sent to the achievements (g) and the
 * leaderboards (j), kept in memory.
 */
public final class GamesClient {

    private static final Map<Context, GamesClient> clients = new WeakHashMap<>();

    public boolean signedIn;

    final Set<String> unlocked = new HashSet<>();
    final Map<String, Integer> steps = new HashMap<>();
    final Map<String, Long> scores = new HashMap<>();

    public static synchronized GamesClient of(Context context) {
        return clients.computeIfAbsent(context.getApplicationContext(), c -> new GamesClient());
    }
}
