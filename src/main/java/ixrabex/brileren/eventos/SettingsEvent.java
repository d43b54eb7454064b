/*
 * Carries no data, because the constructor ignores the player list and the schedule it receives.
 */
package ixrabex.brileren.eventos;

import java.util.List;

/**
 * Sent first when a game starts or is restored; the screen then reads its settings.
 */
public class SettingsEvent implements GameEvent {

    public SettingsEvent(List players, String[] schedule) {
    }
}
