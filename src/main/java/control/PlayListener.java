package control;

import app.brileren.rounds.PlayedCard;
import cards.Card;

/**
 * The human player's answers to the prompts that the view shows.
 */
public interface PlayListener {

    void playedCardSelected(PlayedCard pc);

    void betSelected(int bet);

    void dealtCardSelected(PlayedCard pc);

    void cardSelected(Card card);

    void turnPassed();

    void playSelected(int bet);
}
