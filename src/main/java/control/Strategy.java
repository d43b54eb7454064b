/*
 * Holds the three decisions a bot delegates: a bet for the hand, a card chosen from the given
 * options for the current trick, and an auction bid. The bet and card choices see the round state,
 * the turned-up card, the trump, the players and the bot itself. The auction bid sees only the
 * hand and the highest bid so far.
 */
package control;

import java.util.List;

import app.brileren.rounds.Bid;
import app.brileren.rounds.RoundState;
import cards.Card;
import cards.Suit;
import ixrabex.brileren.jugadores.Hand;
import ixrabex.brileren.jugadores.Player;
import trick.Trick;

/**
 * How a bot bets, plays a card and bids in an auction; BotPlayer loads one by class name.
 */
public abstract class Strategy {

    public abstract int chooseBet(Hand hand, RoundState state, Card trumpCard, Suit trump, Player firstPlayer,
            Player lastPlayer, List<Player> players, Player self);

    public abstract Card chooseCard(Hand hand, List<Card> options, Trick trick, RoundState state, Card trumpCard,
            Suit trump, List<Player> players, Player self);

    public abstract Bid chooseBid(Hand hand, int highestBid);
}
