/*
 * Every PlayerView prompt carries one of these, and the screen answers on it with the human's
 * pick. One example is the card that HumanHandLayout passes to cardSelected.
 */
package control;

import app.brileren.rounds.Bid;
import cards.Card;

/**
 * The human player's answers to the prompts that the view shows.
 */
public interface PlayListener {

    void trumpSelected(Bid pc);

    void betSelected(int bet);

    void bidSelected(Bid pc);

    void cardSelected(Card card);

    void turnPassed();

    void swapSelected(int seat);
}
