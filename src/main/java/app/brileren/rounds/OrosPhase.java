/*
 * Fixes trump to oros every turn with no turned-up card, and doubles the table when the
 * oros-double option is on; the auction hooks do nothing.
 */
package app.brileren.rounds;

import cards.Deck;
import cards.Suit;
import ixrabex.brileren.jugadores.Player;
import java.util.List;

/**
 * Fase: Oros — el triunfo es siempre oros.
 */
public class OrosPhase extends Round {
    OrosPhase(Deck deck, List players, Player player) {
        super(deck, players, player);
        stateName = "OROS";
    }

    @Override
    protected void setupTurn() {
        lastCard = null;
        trump = Suit.OROS;
        // With the option off, the doubled flag is left untouched.
        if (GameConfig.getInstance().isOrosDouble()) {
            table.setDoubled(true);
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
