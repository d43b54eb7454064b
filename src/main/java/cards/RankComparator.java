/*
 * Compares ordinals through getOrder, so AS (0) sorts before TRES (1) and DOS (9) comes last.
 */
package cards;

import java.util.Comparator;

/**
 * Orders ranks strongest first.
 */
public class RankComparator implements Comparator<Rank> {
    @Override
    public int compare(Rank a, Rank b) {
        return Integer.compare(a.getOrder(), b.getOrder());
    }
}
