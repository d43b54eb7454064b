/*
 * Base for players. It holds a name and a Hand, deals cards from a Deck into the hands of players
 * in orderedPlayers, and leaves the five decisions of a round to subclasses. Dealing walks the
 * seats through orderedPlayers, wrapping from the last seat to the first.
 */
package ixrabex.brileren.jugadores;

import java.util.List;

import cards.Card;
import cards.Deck;
import cards.Suit;
import app.brileren.rounds.GameEventListener;
import app.brileren.rounds.RoundState;
import trick.Trick;

public abstract class Player {
  private String name;

  /**
   * Protected, so subclasses read and change the hand directly. getHand returns this same object,
   * not a copy.
   */
  protected Hand hand;

  private void addCard(Card card) {
    this.hand.add(card);
  }

  private Player nextPlayer(List orderedPlayers, Player player)  {
    // Gives the seat after player, wrapping around. With 4 players, index 3 gives (3 + 1) % 4 = 0.
    // A player not in the list has index -1 and yields the first player.
    return (Player)orderedPlayers.get((orderedPlayers.indexOf(player) + 1) % orderedPlayers.size());
  }

  public Hand getHand() {
    return this.hand;
  }

  public String getName() {
    return this.name;
  }

  // Deals either one card per turn around the table or each player's whole share at once;
  // returns the last card dealt.
  public Card dealCards(Deck deck, List orderedPlayers, Player dealer, int cardsPerPlayer, boolean includeDealer) {
    // Stays null, and is returned as null, when nothing is drawn, e.g. when cardsPerPlayer is 0 or
    // the list is empty.
    Card card = null;
    int cards = 0;
    // Deals one card at a time, starting with the dealer. For 3 players and 2 cards each, the 6
    // draws go to the dealer, the next player, the one after, then the dealer again, and so on.
    if (includeDealer) {
      while (cards < cardsPerPlayer * orderedPlayers.size()) {
        card = deck.draw();
        // The dealer parameter serves as a moving cursor. addCard is private, but it can be called
        // on other Player objects from inside this class.
        dealer.addCard(card);
        dealer = nextPlayer(orderedPlayers, dealer);
        ++cards;
      }
    } else {
      // Deals each player's whole share in one go, also starting with the dealer. For 3 players
      // and 2 cards each, the dealer gets draws 1–2, the next player 3–4, and the last 5–6.
      for (int player = 0; player < orderedPlayers.size(); ++player) {
        for (int i = 0; i < cardsPerPlayer; ++i) {
          card = deck.draw();
          dealer.addCard(card);
        }
        dealer = nextPlayer(orderedPlayers, dealer);
      }
    }

    return card;
  }

  public void setHand(Hand hand)
  {
    // Swaps in another Hand object; this player no longer refers to the old one.
    this.hand = hand;
  }

  public Player(String name)
  {
    this.name = name;
    this.hand = new Hand();
  }

  public abstract void promptBet(RoundState state, GameEventListener listener, Card trumpCard, Suit trump, Player firstPlayer, Player lastPlayer, List orderedPlayers);

  public abstract void playCard(Trick trick, RoundState state, GameEventListener listener, Card trumpCard, Suit trump, List orderedPlayers);

  public abstract void promptBid(GameEventListener listener);

  public abstract void promptSwap(GameEventListener listener, int seat);

  public abstract void promptAuctionBid(int highestBid, GameEventListener listener, Player mano);

  @Override
  public String toString()
  {
    // Prints the name, then the hand's numbered lines, then a blank line.
    String msg = "JUGADOR " + getName() + "\n";
    msg = msg + "Mano:\n";
    msg = msg + this.hand.toString() + "\n";

    return msg;
  }
}
