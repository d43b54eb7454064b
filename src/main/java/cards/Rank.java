/*
 * The declaration order is the strength order. getOrder is the ordinal, so reordering the
 * constants changes how Card.getValue and RankComparator rank every card.
 */
package cards;

/**
 * The ten ranks of the Spanish 40-card deck, strongest first.
 */
public enum Rank {
    AS, TRES, REY, CABALLO, SOTA, SIETE, SEIS, CINCO, CUATRO, DOS;

    /**
     * 0 for AS up to 9 for DOS: a smaller order is a stronger rank.
     */
    public int getOrder() {
        return ordinal();
    }
}
