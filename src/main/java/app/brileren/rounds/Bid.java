/*
 * Immutable pair of a trick count and a suit. The suit may be null, as in BotPlayerTest's starting
 * Bid(0, null) before anyone has bid.
 */
package app.brileren.rounds;

import cards.Suit;

public class Bid
{
    private int tricks;
    private Suit suit;

    public Bid(int tricks, Suit suit)
    {
        this.tricks = tricks;
        this.suit = suit;
    }

    public int getTricks()
    {
        return tricks;
    }

    public Suit getSuit()
    {
        return suit;
    }
}
