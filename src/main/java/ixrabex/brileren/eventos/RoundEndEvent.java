/*
 * Immutable bundle of the end-of-hand data: the round type's name, a message, the hand's
 * RoundState and the Scoreboard. The state and scoreboard are what HandResultView.showRound takes.
 * roundOver tells the screen whether this hand also ends its round type.
 */
package ixrabex.brileren.eventos;

import app.brileren.rounds.RoundState;
import app.brileren.rounds.Scoreboard;

/**
 * A hand is over: its bets and tricks, the game's scores, and whether its round type is over.
 */
public class RoundEndEvent implements GameEvent {
    private final String roundType;
    private final String message;
    private final RoundState state;
    private final Scoreboard order;
    private final boolean roundOver;

    public RoundEndEvent(String roundType, String message, RoundState state, Scoreboard order, boolean roundOver) {
        this.roundType = roundType;
        this.message = message;
        this.state = state;
        this.order = order;
        this.roundOver = roundOver;
    }

    public String getRoundType() {
        return roundType;
    }

    public String getMessage() {
        return message;
    }

    public RoundState getState() {
        return state;
    }

    public Scoreboard getOrder() {
        return order;
    }

    public boolean isRoundOver() {
        return roundOver;
    }
}
