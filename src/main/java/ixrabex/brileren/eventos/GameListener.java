/*
 * HumanHandLayout calls processNextEvent once the human's chosen card has been passed on.
 */
package ixrabex.brileren.eventos;

/**
 * The game screen's side of the event chain: each handled event continues it once.
 */
public interface GameListener {

    void processNextEvent();
}
