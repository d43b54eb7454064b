/*
 * Plays a phase with no trump: each turn's setup clears the turned-up card and trump, while the
 * auction and trump-choice hooks do nothing.
 */
package app.brileren.rounds;

import cards.Deck;
import ixrabex.brileren.jugadores.Player;
import java.util.List;

/**
 * Fase: Sin palo — no hay palo de triunfo.
 */
public class NoSuitPhase extends Round {
    NoSuitPhase(Deck deck, List players, Player player) {
        super(deck, players, player);
        stateName = "SIN PALO";
    }

    @Override
    public void onTrumpChosen(Bid bid, Player player) {

    }

    @Override
    public void onAuctionPass(Player player) {

    }

    @Override
    public void onAuctionBid(Bid bid, Player player) {

    }

    @Override
    protected void setupTurn() {
        lastCard = null;
        trump = null;
        // Reset each turn, so no doubling is in force while there is no trump suit.
        table.setDoubled(false);
    }
}
