package com.google.android.gms.games.a;

/**
 * Stand-in for Play Games' result of loading the player's leaderboard score (shrunk name): b() is
 * the status (f() its code, 0 for success), c() the score, null when the player has none.
 */
public final class o {

    /** The status of a result. */
    public static final class Status {
        private final int code;

        private Status(int code) {
            this.code = code;
        }

        public int f() {
            return code;
        }
    }

    private final Status status;
    private final Long score;

    public o(int statusCode, Long score) {
        this.status = new Status(statusCode);
        this.score = score;
    }

    public Status b() {
        return status;
    }

    public Long c() {
        return score;
    }
}
