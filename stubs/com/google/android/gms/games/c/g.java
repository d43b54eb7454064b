package com.google.android.gms.games.c;

import android.content.Intent;

/**
 * Stand-in for Play Games' achievements (shrunk name): unlocks and step counts are kept in memory
 * by the client; the achievements screen is an Intent with this stand-in's action, which no
 * activity of the app handles.
 */
public final class g {

    private g() {
    }

    /** The Intent of the achievements screen. */
    public static Intent a(GamesClient client) {
        // The client argument is ignored here.
        return new Intent("com.google.android.gms.games.c.g.SHOW_ACHIEVEMENTS");
    }

    /** Unlocks an achievement. */
    public static void a(GamesClient client, String id) {
        client.unlocked.add(id);
    }

    /** Adds steps to an incremental achievement. */
    public static void a(GamesClient client, String id, int steps) {
        client.steps.merge(id, steps, Integer::sum);
    }
}
