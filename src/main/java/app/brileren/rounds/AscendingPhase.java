/*
 * Deals hands that grow by one card per turn from two, turning up a deck card each turn to set
 * trump; the auction and trump-choice callbacks do nothing.
 */
package app.brileren.rounds;

import cards.Deck;
import cards.Suit;
import ixrabex.brileren.jugadores.Player;
import java.util.List;

/**
 * Fase: Subiendo.
 * El número de cartas sube en cada ronda, empezando por 2.
 */
public class AscendingPhase extends Round {
    AscendingPhase(Deck deck, List players, Player player) {
        super(deck, players, player);
        stateName = "SUBIENDO";

        // With 40 cards and 4 players, c is 9, giving 8 turns dealt 2 through 9 cards.
        int c = deck.size() / players.size() - 1;
        roundCount = c - 1;
        cardCounts = new int[roundCount];
        for (int i = 0; i < roundCount; i++) cardCounts[i] = i + 1 + 1;
    }

    @Override
    protected void setupTurn() {
        lastCard = deck.draw();
        trump = lastCard.getSuit();

        // The table is doubled only when the option is on and the turned-up suit is oros.
        if (GameConfig.getInstance().isOrosDouble())
            table.setDoubled(trump.equals(Suit.OROS));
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
    public String getProgress() {
        return Integer.toString(cardCounts[turnIndex]);
    }
}
