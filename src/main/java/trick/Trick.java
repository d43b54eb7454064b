/*
 * Records the cards of one trick in laying order, with a parallel list of who laid each, so index
 * i in both lists is the same play. getState classifies the table, and getWinningCard and
 * getWinner find the current leader through Card.getValue. validCards applies the follow-and-beat
 * rule to a hand against that leader. The trump is fixed when the trick is created and may be
 * null.
 */
package trick;

import java.util.ArrayList;
import java.util.List;

import cards.Card;
import cards.Suit;
import ixrabex.brileren.jugadores.Hand;
import ixrabex.brileren.jugadores.Player;

/**
 * The cards that the five players lay on the table in one trick, and who laid each.
 */
public class Trick {
    private static final int PLAYERS = 5;

    private final Suit trump;
    private final List<Card> cards = new ArrayList<>();
    private final List<Player> players = new ArrayList<>();

    public Trick(Suit trump) {
        this.trump = trump;
    }

    public void addCard(Card card, Player player) {
        cards.add(card);
        players.add(player);
    }

    public List<Card> getCards() {
        // Returns a copy, so callers can change the list without touching the trick.
        return new ArrayList<>(cards);
    }

    public Card getCard(int index) {
        return cards.get(index);
    }

    /**
     * The card the player laid in this trick, or null if the player has not played yet.
     */
    public Card getCardOf(Player player) {
        int index = players.indexOf(player);
        return index < 0 ? null : cards.get(index);
    }

    public TrickState getState() {
        if (cards.isEmpty()) {
            return new EmptyTrickState();
        }
        // The fifth card ends the trick whatever its suit, so the count is checked before the suit
        // scan.
        if (cards.size() == PLAYERS) {
            return new CompleteState();
        }
        Suit led = cards.get(0).getSuit();
        boolean discarded = false;
        for (Card card : cards) {
            // A trump on a non-trump lead decides the state at once, even when an earlier card was
            // a discard.
            if (card.getSuit() == trump && led != trump) {
                return new TrumpedTrickState();
            }
            discarded |= card.getSuit() != led;
        }
        return discarded ? new DiscardedTrickState() : new FollowedTrickState();
    }

    /**
     * The card that wins the trick so far, or null on an empty table.
     */
    public Card getWinningCard() {
        Card best = null;
        for (Card card : cards) {
            // The led suit is the first card's, and only a strictly higher value takes over. Of
            // two equal values the earlier card keeps the lead, as with two off-suit cards of the
            // same rank.
            if (best == null || card.getValue(cards.get(0).getSuit(), trump) > best.getValue(cards.get(0).getSuit(), trump)) {
                best = card;
            }
        }
        return best;
    }

    public Player getWinner() {
        // Needs at least one card on the table. indexOf matches the winning card by identity,
        // since Card has no equals.
        return players.get(cards.indexOf(getWinningCard()));
    }

    /**
     * The cards of the hand that may be laid now: the led suit, beating the table if it can; void
     * in it, a trump that beats the table; otherwise any card.
     */
    public List<Card> validCards(Hand hand) {
        List<Card> all = hand.getCards();
        if (cards.isEmpty()) {
            return all;
        }
        Suit led = cards.get(0).getSuit();
        int best = getWinningCard().getValue(led, trump);
        List<Card> ledCards = new ArrayList<>();
        List<Card> beating = new ArrayList<>();
        List<Card> trumps = new ArrayList<>();
        for (Card card : all) {
            boolean beats = card.getValue(led, trump) > best;
            if (card.getSuit() == led) {
                ledCards.add(card);
                if (beats) {
                    beating.add(card);
                }
            } else if (card.getSuit() == trump && beats) {
                trumps.add(card);
            }
        }
        // A hand holding the led suit must follow it, and must beat the table when it can. A
        // losing card of the led suit is allowed only when no card of that suit wins.
        if (!ledCards.isEmpty()) {
            return beating.isEmpty() ? ledCards : beating;
        }
        return trumps.isEmpty() ? all : trumps;
    }
}
