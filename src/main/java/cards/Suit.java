/*
 * This declaration order is the one CardOrderComparator sorts by.
 */
package cards;

/**
 * The four suits of the Spanish deck.
 */
public enum Suit {
    OROS, COPAS, ESPADAS, BASTOS
}
