/*
 * Builds RoundState and Scoreboard values directly, without playing, so tests can set each
 * player's bet, tricks won and total.
 */
package app.brileren.rounds;

import java.util.List;

import ixrabex.brileren.jugadores.Player;
import trick.Trick;

/**
 * Builds a hand's result and a game's scores, as the engine leaves them, for the game screen's
 * tests.
 */
public final class Hands {

    private Hands() {
    }

    /** A hand of the given size where player i bet bets[i] and won tricks[i] tricks. */
    public static RoundState hand(List<Player> players, int round, int[] bets, int[] tricks) {
        // Tricks are added as empty Trick objects, since only how many each player holds is set;
        // bets and tricks are read by player index and must be at least as long as players.
        RoundState state = new RoundState(players, round);
        for (int i = 0; i < players.size(); i++) {
            state.setBet(players.get(i), bets[i]);
            for (int t = 0; t < tricks[i]; t++) {
                state.addTrick(players.get(i), new Trick(null));
            }
        }
        return state;
    }

    public static Scoreboard scores(List<Player> players, int... points) {
        Scoreboard scores = new Scoreboard(players);
        for (int i = 0; i < players.size(); i++) {
            // Each total is set outright from points, in the same order as players.
            scores.setScore(players.get(i), points[i]);
        }
        return scores;
    }
}
