/*
 * Keeps one player's cards in a set sorted by CardOrderComparator and answers questions about
 * them. It can tell whether a card of a given suit and rank is held, return that card, count a
 * suit, and list a suit's ranks. The lookups walk the set in sorted order, comparing suit and rank
 * with ==.
 */
package ixrabex.brileren.jugadores;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import cards.Card;
import cards.CardOrderComparator;
import cards.RankComparator;
import cards.Rank;
import cards.Suit;

public class Hand
{
  /**
   * A TreeSet decides duplicates by its comparator, not by equals. Adding a card that the
   * comparator ranks equal to one already held does nothing, and remove drops whichever held card
   * compares equal.
   */
  private SortedSet cards;

  boolean contains(Suit suit, Rank rank)
  {
    boolean result = false;

    Iterator it = this.cards.iterator();
    while (it.hasNext()) {
      Card card = (Card)it.next();
      if ((card.getSuit() == suit) && (card.getRank() == rank))
      {
        result = true;
        break;
      }
    }

    return result;
  }

  void remove(Card card) {
    this.cards.remove(card);
  }

  Card find(Suit suit, Rank rank) {
    Card result = null;
    // Returns the first matching card in sorted order, or null when none matches. The contains
    // call only decides whether the second scan happens.
    if (contains(suit, rank)) {
      Iterator it = this.cards.iterator();
      while (it.hasNext()) {
        Card current = (Card)it.next();
        if ((current.getSuit() == suit) && (current.getRank() == rank)) {
          result = current;
          break;
        }
      }
    }
    return result;
  }

  public List<Card> getCards() {
    // A new list in sorted order. Adding to it or removing from it leaves the hand unchanged.
    return new ArrayList(this.cards);
  }

  SortedSet ranksOf(Suit suit) {
    // Ranks come back in a fresh set sorted by RankComparator. A suit not held gives an empty set.
    SortedSet ranks = new TreeSet(new RankComparator());

    Iterator it = this.cards.iterator();
    while (it.hasNext()) {
      Card current = (Card)it.next();
      if (current.getSuit() == suit)
        ranks.add(current.getRank());
    }

    return ranks;
  }

  void add(Card c)
  {
    this.cards.add(c);
  }

  /**
   * For example, a hand holding three cards of one suit gives 3 for that suit and 0 for any suit
   * it lacks.
   */
  int countOf(Suit suit) {
    int result = 0;

    Iterator it = this.cards.iterator();
    while (it.hasNext()) {
      Card card = (Card)it.next();

      if (card.getSuit() == suit) {
        ++result;
      }
    }

    return result;
  }

  @Override
  public String toString()
  {
    // Numbers the cards from 1 in sorted order, one per line. The second card's line reads " 2 ",
    // then the card's text, then a newline.
    StringBuilder sb = new StringBuilder();
    Iterator it = this.cards.iterator();

    int nCards = 0;
    while (it.hasNext()) {
      Card current = (Card)it.next();

      ++nCards;
      sb.append(" ");
      sb.append(nCards);
      sb.append(" ");
      sb.append(current.toString()).append("\n");
    }

    return sb.toString();
  }

  public Hand() {
    this.cards = new TreeSet(new CardOrderComparator());
  }
}
