/*
 * Plays turns of one card each: the constructor sets every entry of the inherited count array to
 * one card, and each turn's setup draws a card whose suit becomes trump.
 */
package app.brileren.rounds;

import cards.Deck;
import cards.Suit;
import ixrabex.brileren.jugadores.Player;
import java.util.List;

/**
 * Fase de juego con una sola carta por ronda.
 */
public class OneCardPhase extends Round {
    OneCardPhase(Deck deck, List players, Player player) {
        super(deck, players, player);
        stateName = "UNO";

        // roundCount and cardCounts come from the parent constructor; only the values are set
        // here.
        for (int i = 0; i < roundCount; i++) {
            cardCounts[i] = 1;
        }
    }

    @Override
    protected void setupTurn() {
        lastCard = deck.draw();
        this.trump = lastCard.getSuit();

        if (GameConfig.getInstance().isOrosDouble()) {
            table.setDoubled(this.trump.equals(Suit.OROS));
        }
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
}
