/*
 * Each method shows one prompt and hands over the PlayListener that must receive the answer. The
 * bet and auction prompts also carry their bounds and the pinte flag.
 */
package control;

import java.util.List;

/**
 * What the engine shows to the human player; each prompt carries the listener for the answer.
 */
public interface PlayerView {

    void onBetPrompt(int round, int forbiddenBid, boolean pinte, PlayListener listener);

    void onCardPrompt(List cartas, PlayListener listener);

    void onTrumpPrompt(int cards, PlayListener listener);

    void onSwapOffer(PlayListener listener, int seat);

    void onAuctionPrompt(int minBid, int maxBid, boolean pinte, PlayListener listener);
}
