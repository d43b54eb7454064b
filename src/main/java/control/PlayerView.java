package control;

import java.util.List;

/**
 * What the engine shows to the human player; each prompt carries the listener for the answer.
 */
public interface PlayerView {

    void onSingAnswer(int seat, int response, boolean others_have_left, PlayListener listener);

    void onDeal(List cartas, PlayListener listener);

    void onScore(int resultado, PlayListener turno);

    void onPlayerTurn(PlayListener listener, int token);

    void onSing(int seat, int confidence, boolean challenge, PlayListener listener);
}
