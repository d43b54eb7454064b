/*
 * Connects the round to a PlayerView. Each prompt method stores the listener it receives in table
 * and asks the view to offer the choice. The view later answers through the PlayListener methods,
 * which pass the choice on to that stored table. A prompt must therefore come before its answer,
 * or the answer goes to an older listener or to a null table. setView must also run before the
 * first prompt.
 */
package ixrabex.brileren.jugadores;

import java.util.List;

import cards.Card;
import cards.Suit;
import control.PlayListener;
import control.PlayerView;
import app.brileren.rounds.GameEventListener;
import app.brileren.rounds.Bid;
import app.brileren.rounds.RoundState;
import trick.Trick;

public class HumanPlayer extends Player
  implements PlayListener
{
  private PlayerView view;
  /**
   * The listener from the most recent prompt; every answer method forwards to it.
   */
  private GameEventListener table;

  @Override
  public void trumpSelected(Bid pc)
  {
    this.table.onTrumpChosen(pc, this);
  }

  @Override
  public void betSelected(int bet) {
    this.table.onBet(bet, this);
  }

  @Override
  public void bidSelected(Bid pc) {
    this.table.onAuctionBid(pc, this);
  }

  @Override
  public void cardSelected(Card card) {
    // The card is taken from the hand before the table is told, as the bot also does.
    this.hand.remove(card);

    this.table.onCardPlayed(card, this);
  }

  @Override
  public void turnPassed() {
    this.table.onAuctionPass(this);
  }

  @Override
  public void swapSelected(int seat) {
    this.table.onHandSwap(this, seat);
  }

  @Override
  public void promptBet(RoundState state, GameEventListener listener, Card trumpCard, Suit trump, Player firstPlayer, Player lastPlayer, List orderedPlayers)
  {
    this.table = listener;
    // Only the last player to bid gets a limit: the cards of the round not yet bid
    int betLimit = -1;
    // For example, in round 5 with 3 bets already totalled, the last player is capped at 5 - 3 =
    // 2, while every other player gets -1.
    if (this == lastPlayer)
      betLimit = state.getRound() - state.getTotalBets();

    this.view.onBetPrompt(state.getRound(), betLimit, this == lastPlayer, this);
  }

  @Override
  public synchronized void playCard(Trick trick, RoundState state, GameEventListener listener, Card card, Suit suit, List orderedPlayers)
  {
    this.table = listener;

    // The view is offered only the cards the trick allows, and the choice returns through
    // cardSelected.
    this.view.onCardPrompt(trick.validCards(this.hand), this);
  }

  @Override
  public void promptBid(GameEventListener listener) {
    this.table = listener;
    // The view gets the hand size, and the choice comes back through trumpSelected.
    this.view.onTrumpPrompt(this.hand.getCards().size(), this);
  }

  @Override
  public void promptSwap(GameEventListener listener, int seat) {
    this.table = listener;
    this.view.onSwapOffer(this, seat);
  }

  @Override
  public void promptAuctionBid(int highestBid, GameEventListener listener, Player mano)
  {
    // The answer comes back through bidSelected or turnPassed. For example, with a highest bid of
    // 4, the view's minimum is 5.
    this.table = listener;
    // The lowest bid the human may make is one over the highest so far.
    this.view.onAuctionPrompt(highestBid + 1, this.hand.getCards().size(), this == mano, this);
  }

  public void setView(PlayerView view_)
  {
    this.view = view_;
  }

  public HumanPlayer(String name) {
    super(name);
  }
}
