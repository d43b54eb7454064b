package com.google.a.a.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.android.gms.games.c.GamesClient;

/**
 * Stand-in for the Play Games base activity and its sign-in helper (shrunk name): no account and no
 * server, a local player signs in. After every onStart it answers once, on the main looper, with
 * z_() when the player is signed in and y_() when not; i() signs in and answers z_(), j() signs out.
 */
public abstract class a extends Activity {

    /**
     * The sign-in helper that f() gives: b(int) sets how many more times onStart may sign the
     * player in by itself.
     */
    public static final class Helper {
        private int autoSignIns = 3;

        public void b(int maxAutoSignIns) {
            autoSignIns = maxAutoSignIns;
        }
    }

    private final Helper helper = new Helper();

    public Helper f() {
        return helper;
    }

    /** The client handle for the achievements and leaderboards calls. */
    public GamesClient g() {
        return GamesClient.of(this);
    }

    /** Whether a player is signed in. */
    public boolean h() {
        return g().signedIn;
    }

    /** Signs a local player in; answers z_(). */
    public void i() {
        g().signedIn = true;
        answer();
    }

    /** Signs the player out. */
    public void j() {
        g().signedIn = false;
    }

    /** Shows a message to the player. */
    public void b(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /** Not signed in, or sign-in failed. */
    public abstract void y_();

    /** Signed in. */
    public abstract void z_();

    @Override
    protected void onStart() {
        super.onStart();
        if (!h() && helper.autoSignIns > 0) {
            helper.autoSignIns--;
            g().signedIn = true;
        }
        answer();
    }

    private void answer() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (h()) {
                z_();
            } else {
                y_();
            }
        });
    }
}
