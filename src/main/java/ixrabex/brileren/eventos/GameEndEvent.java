/*
 * Immutable wrapper that holds the final Scoreboard for the game screen.
 */
package ixrabex.brileren.eventos;

import app.brileren.rounds.Scoreboard;

/**
 * The game is over, with its final scores.
 */
public class GameEndEvent implements GameEvent {
    private final Scoreboard order;

    public GameEndEvent(Scoreboard order) {
        this.order = order;
    }

    public Scoreboard getOrder() {
        return order;
    }
}
