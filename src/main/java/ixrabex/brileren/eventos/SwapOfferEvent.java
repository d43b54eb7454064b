/*
 * Carries no data, because the constructor ignores the listener and the seat it receives.
 */
package ixrabex.brileren.eventos;

import control.PlayListener;

/**
 * The hand swap ("cante") offer to the human. Nothing sets a singer, so it is never sent.
 */
public class SwapOfferEvent implements GameEvent {

    public SwapOfferEvent(PlayListener listener, int seat) {
    }
}
