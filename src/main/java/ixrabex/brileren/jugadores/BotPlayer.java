/*
 * Plays automatically. Each prompt from the round asks a Strategy, loaded by class name in the
 * constructor, for a decision and reports the answer straight back through the GameEventListener
 * it was handed. For card play, the strategy may only pick from the trick's valid cards, and the
 * chosen card leaves the hand before it is announced.
 */
package ixrabex.brileren.jugadores;

import java.util.List;

import cards.Card;
import cards.Suit;
import control.Strategy;
import app.brileren.rounds.GameEventListener;
import app.brileren.rounds.Bid;
import app.brileren.rounds.RoundState;
import trick.Trick;

public class BotPlayer extends Player {
  private final Strategy strategy;

  /**
   * Being synchronized, this locks on the bot itself, so a bet and a card choice for the same bot
   * cannot run at once on different threads.
   */
  @Override
  public synchronized void promptBet(RoundState state, GameEventListener listener, Card trumpCard, Suit trump, Player firstPlayer, Player lastPlayer, List orderedPlayers) {
    int roundBet = this.strategy.chooseBet(this.hand, state, trumpCard, trump, firstPlayer, lastPlayer, orderedPlayers, this);

    listener.onBet(roundBet, this);
  }

  @Override
  public synchronized void playCard(Trick trick, RoundState state, GameEventListener listener, Card card, Suit suit, List orderedPlayers) {
    List options = trick.validCards(this.hand);
    Card chosen = this.strategy.chooseCard(this.hand, options, trick, state, card, suit, orderedPlayers, this);
    // The card is removed before the listener hears of it, so code reacting to onCardPlayed
    // already sees the hand without that card.
    this.hand.remove(chosen);

    listener.onCardPlayed(chosen, this);
  }

  @Override
  public void promptBid(GameEventListener listener) {
    // -1 is passed when bidding, as opposed to the highest bid so far in promptAuctionBid.
    listener.onTrumpChosen(this.strategy.chooseBid(this.hand, -1), this);
  }

  @Override
  public void promptSwap(GameEventListener listener, int seat)
  {
  }

  @Override
  public void promptAuctionBid(int highestBid, GameEventListener listener, Player mano)
  {
    // The strategy gets the highest bid so far. For example, with highestBid 5, a 5-trick Bid
    // results in a pass, while a 6-trick Bid is announced.
    Bid pc = this.strategy.chooseBid(this.hand, highestBid);
    // The bot passes its turn unless its bid has more tricks than the current one.
    if (pc.getTricks() <= highestBid)
      listener.onAuctionPass(this);
    else
      listener.onAuctionBid(pc, this);
  }

  public BotPlayer(String name, String strategyClass)
    throws ClassNotFoundException, IllegalAccessException, InstantiationException
  {
    super(name);

    // Loads the class by its fully qualified name and calls its no-argument constructor. A class
    // that is not a Strategy fails here with ClassCastException.
    this.strategy = ((Strategy)Class.forName(strategyClass).newInstance());
  }
}
