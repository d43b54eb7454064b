package app.brileren.rounds;

import cards.Suit;

public class PlayedCard
{
    private int seat;
    private Suit suit;

    public PlayedCard(int seat, Suit suit)
    {
        this.seat = seat;
        this.suit = suit;
    }

    public int getSeat()
    {
        return seat;
    }

    public Suit getSuit()
    {
        return suit;
    }
}
