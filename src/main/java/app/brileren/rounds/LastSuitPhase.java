/*
 * Gives the phase its display name; its auction, trump-choice and turn-setup hooks are all empty,
 * so nothing is drawn or reset when a turn starts.
 */
package app.brileren.rounds;

import cards.Deck;
import ixrabex.brileren.jugadores.Player;
import java.util.List;

/**
 * Fase: Última pinta.
 */
public class LastSuitPhase extends Round {
    LastSuitPhase(Deck deck, List players, Player player) {
        super(deck, players, player);
        stateName = "ÚLTIMA PINTA";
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

    }
}
