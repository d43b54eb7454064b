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
    public void onCardPlayed(Bid card, Player player)
    {
        for (Object o : listeners)
        {
            RoundListener roundListener = (RoundListener) o;
            roundListener.onBidChanged(card, indexOfPlayer(player));
        }

        trump = card.getSuit();

        if (GameConfig.getInstance().isOrosDouble())
            if (trump.equals(Suit.OROS))
                table.setDoubled(true);

        onTricksWon(card.getTricks(), turnPlayer);
    }

    @Override
    protected void setupTurn()
    {
        lastCard = null;
        trump = null;
        table.setDoubled(false);
    }

    @Override
    public void onTurn(Player player)
    {
    }

    @Override
    public void onCardDealt(Bid card, Player trumpSuit)
    {
    }

}
