/*
 * Round where trump is chosen rather than turned up. setupTurn clears the trump and the doubling,
 * beginTurn asks the first player to choose, and onTrumpChosen applies the choice and feeds it
 * into the normal betting chain.
 */
package app.brileren.rounds;

import java.util.List;

import cards.Deck;
import cards.Suit;
import ixrabex.brileren.jugadores.Player;

public class HandRound extends Round {

    HandRound(Deck deck, List players, Player mano)
    {
        super(deck, players, mano);
        stateName = "MANO PINTA";
    }

    @Override
    public void onTrumpChosen(Bid bid, Player player)
    {
        for (RoundListener roundListener : listeners)
        {
            roundListener.onTrumpChosen(bid, indexOfPlayer(player));
        }

        trump = bid.getSuit();

        if (GameConfig.getInstance().isOrosDouble())
            if (trump.equals(Suit.OROS))
                table.setDoubled(true);

        // The chooser's tricks count as their bet, and onBet then passes the betting on toward
        // mano.
        onBet(bid.getTricks(), turnPlayer);
    }

    @Override
    protected void setupTurn()
    {
        // Cleared before the hands are sorted for display, so sorting does not group any trump
        // suit first.
        lastCard = null;
        trump = null;
        table.setDoubled(false);
    }

    @Override
    public void onAuctionPass(Player player)
    {
    }

    @Override
    public void onAuctionBid(Bid bid, Player player)
    {
    }

}
