/*
 * Round whose hands shrink by one card each time. Trump comes from a card drawn after the deal,
 * and progress is reported as the current hand's card count instead of "n/total".
 */
package app.brileren.rounds;

import java.util.List;

import cards.Deck;
import cards.Suit;
import ixrabex.brileren.jugadores.Player;

public class DescendingRound extends Round
{
    DescendingRound(Deck deck, List players, Player mano)
    {
        super(deck, players, mano);
        stateName = "BAJANDO";
        // Replaces the base schedule of one equal hand per player. With 8 cards per player,
        // roundCount is 6 and the counts run 7, 6, 5, 4, 3, 2.
        roundCount = deck.size() / players.size() - 2;
        cardCounts = new int[roundCount];
        for (int i = 0; i < roundCount; ++i)
            cardCounts[i] = roundCount + 1 - i;
    }

    @Override
    public void onTrumpChosen(Bid bid, Player player)
    {

    }

    @Override
    protected void setupTurn()
    {
        // Runs after the deal, so this extra drawn card replaces the trump the base dealt.
        // Doubling is only touched when the OROS option is on.
        lastCard = deck.draw();
        trump = lastCard.getSuit();

        if (GameConfig.getInstance().isOrosDouble())
            table.setDoubled(trump.equals(Suit.OROS));
    }

    @Override
    public void onAuctionPass(Player player)
    {

    }

    @Override
    public String getProgress()
    {
        return Integer.toString(cardCounts[turnIndex]);
    }

    @Override
    public void onAuctionBid(Bid bid, Player player)
    {

    }
}
