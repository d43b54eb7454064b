/*
 * Round variant whose turn setup clears the last card, fixes trump to swords and resets the
 * table's doubled flag.
 */
package app.brileren.rounds;

import java.util.List;

import cards.Deck;
import cards.Suit;
import ixrabex.brileren.jugadores.Player;

public class SwordsRound extends Round
{
    SwordsRound(Deck deck, List players, Player mano)
    {
        super(deck, players, mano);
        stateName = "ESPADAS";
    }

    @Override
    public void onTrumpChosen(Bid bid, Player player)
    {

    }

    @Override
    protected void setupTurn()
    {
        lastCard = null;
        // Reassigned at each turn setup, so swords holds whatever trump was before.
        trump = Suit.ESPADAS;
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
