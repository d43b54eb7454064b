package com.google.android.gms.games.c;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.games.a.o;

/**
 * Stand-in for Play Games' leaderboards (shrunk name): the client keeps each leaderboard's best
 * submitted score in memory, and loading the player's score answers with it on the main looper.
 * The leaderboards screen is an Intent with this stand-in's action, which no activity of the app
 * handles.
 */
public final class j {

    /** Status code of a load made while nobody is signed in. */
    private static final int SIGN_IN_REQUIRED = 4;

    /** Receives the result of a score load. */
    public interface Callback {
        void a(o result);
    }

    /** A score load waiting for its callback. */
    public static final class Pending {
        private final o result;

        private Pending(o result) {
            this.result = result;
        }

        public void a(Callback callback) {
            new Handler(Looper.getMainLooper()).post(() -> callback.a(result));
        }
    }

    private j() {
    }

    /** The Intent of the leaderboards screen. */
    public static Intent a(GamesClient client) {
        return new Intent("com.google.android.gms.games.c.j.SHOW_LEADERBOARDS");
    }

    /** Submits a score; the leaderboard keeps the higher of it and the one it holds. */
    public static void a(GamesClient client, String id, long score) {
        // Higher always counts as better here, whereas Play Games leaderboards can be set to rank
        // lower scores first.
        client.scores.merge(id, score, Math::max);
    }

    /** Loads the signed-in player's score (null when none was submitted) on a leaderboard. */
    public static Pending a(GamesClient client, String id, int timeSpan, int collection) {
        // timeSpan and collection are ignored here; the one best score kept for id is returned for
        // any span or collection.
        if (!client.signedIn) {
            return new Pending(new o(SIGN_IN_REQUIRED, null));
        }
        return new Pending(new o(0, client.scores.get(id)));
    }
}
