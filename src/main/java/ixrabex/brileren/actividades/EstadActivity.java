/*
 * Loads the player's saved statistics into a PlayerStats object and shows them as a two-column
 * table that is built row by row at runtime. onCreate wires the back and reset buttons, assigns
 * the table, loads the stats and then calls showStats. showStats reads the counters and appends
 * labelled rows through addRow and addBoldRow. The overall games block and the overall hands block
 * always appear, while each game-format and hand-type block appears only when its own total is
 * nonzero. Reset goes through a confirmation dialog, then clears the table and rebuilds it from
 * the same stats object.
 */
package ixrabex.brileren.actividades;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import card.stats.PlayerStats;

import ixrabex.brileren.R;

import java.text.DecimalFormat;

/**
 * Screen that only displays and resets statistics; every row it shows is computed from the
 * counters held in stats each time showStats runs, so nothing rendered is cached between rebuilds.
 */
public class EstadActivity extends Activity {
    /**
     * Container that showStats appends to; it is emptied only in onResetConfirmed, so any other
     * extra call to showStats would stack a second copy of the rows below the first.
     */
    private TableLayout statsTable;
    /**
     * Created and loaded once in onCreate, read field by field in showStats, and passed back
     * through reset when the user confirms; all table content derives from this one instance.
     */
    private PlayerStats stats;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById call, because the lookups search the
        // inflated layout and would return null without it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estad);

        // Asignar listeners
        ImageButton backButton = findViewById(R.id.boton_volver);
        // Method references keep the click handlers as private methods of this activity; each
        // receives the clicked view, which neither handler uses.
        backButton.setOnClickListener(this::onBackClicked);
        ImageButton resetButton = findViewById(R.id.boton_reset);
        resetButton.setOnClickListener(this::onResetClicked);

        // The table must be assigned and stats loaded before showStats runs, because every addRow
        // call writes into statsTable and every row reads counters filled by load.
        statsTable = findViewById(R.id.tabla_estad);
        stats = new PlayerStats();
        stats.load(this);
        showStats();
    }

    /**
     * Appends one plain row: a left-aligned label and a centred value. The label gets three
     * trailing spaces so it does not touch the value column. The two strings are used as given,
     * with no formatting here.
     */
    private void addRow(String firstCell, String secondCell) {
        TableRow row = new TableRow(this);

        TextView cell = new TextView(this);
        cell.setText(firstCell + "   ");
        // getDimension already returns pixels for the current screen, so the size is applied with
        // COMPLEX_UNIT_PX; using an sp or dp unit here would scale the value a second time.
        cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize));
        cell.setGravity(Gravity.LEFT);
        row.addView(cell);

        cell = new TextView(this);
        cell.setText(secondCell);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize));
        cell.setGravity(Gravity.CENTER);
        row.addView(cell);

        // The row is added at the end of the table, so rows appear in exactly the order showStats
        // calls this method.
        statsTable.addView(row);
    }

    /**
     * Same layout as addRow, but both cells are bold; showStats uses it for section headers and,
     * with two empty strings, as a blank spacer row between sections.
     */
    private void addBoldRow(String firstCell, String secondCell) {
        TableRow row = new TableRow(this);

        TextView cell = new TextView(this);
        cell.setText(firstCell + "   ");
        cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize));
        // A null typeface with the BOLD style keeps the default font family and only changes the
        // weight.
        cell.setTypeface(null, Typeface.BOLD);
        cell.setGravity(Gravity.LEFT);
        row.addView(cell);

        cell = new TextView(this);
        cell.setText(secondCell);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize));
        cell.setTypeface(null, Typeface.BOLD);
        cell.setGravity(Gravity.CENTER);
        row.addView(cell);

        statsTable.addView(row);
    }

    /**
     * Builds every section in a fixed top-to-bottom order, reusing the three total variables for
     * each block. Percentages and averages are computed in double and formatted with "#.##", which
     * shows at most two decimals and drops trailing zeros: 3 of 7 gives 42.857… shown as "42.86",
     * and 1 of 4 gives 25.0 shown as "25". DecimalFormat built from a pattern uses the default
     * locale's symbols, so the decimal separator follows the device locale.
     */
    private void showStats() {
        // Reused as the denominator for each game-format block in turn; each block reassigns it
        // before use.
        long totalGames;
        // Reused as the denominator for each hand-type block; averages and the main success
        // percentage divide by this.
        long totalHands;
        // Separate denominator for the dealer-only success row, so that percentage is taken over
        // dealer hands only, not over all hands.
        long totalDealerHands;
        DecimalFormat df = new DecimalFormat("#.##");

        // Partidas en total
        totalGames = stats.wonGames + stats.secondGames + stats.thirdGames + stats.fourthGames +
                stats.lastGames + stats.abandonedGames;
        // The header shows the plain sum of the six outcome counters, for example 4 + 2 + 1 + 0 +
        // 1 + 2 = 10 games.
        addBoldRow("Partidas", String.valueOf(totalGames));

        // Partidas en total estadística
        if (totalGames == 0) {
            // With no games at all, literal zeros are written instead of dividing; 0.0 / 0.0 in
            // double arithmetic would give NaN, which DecimalFormat would print as its NaN symbol.
            addRow("Partidas primero", "0");
            addRow("Partidas segundo", "0");
            addRow("Partidas tercero", "0");
            addRow("Partidas cuarto", "0");
            addRow("Partidas quinto", "0");
            addRow("Partidas abandonadas", "0");
        } else {
            // The cast to double comes before the multiplication so the division is not integer
            // division; with 3 wins out of 8 games this gives 3 * 100.0 / 8 = 37.5 and the cell
            // reads "3  (37.5%)".
            addRow("Partidas primero", stats.wonGames + "  (" + df.format(
                    ((double) stats.wonGames) * 100.0 / (double) totalGames) + "%)");
            addRow("Partidas segundo", stats.secondGames + "  (" + df.format(
                    ((double) stats.secondGames) * 100.0 / (double) totalGames) + "%)");
            addRow("Partidas tercero", stats.thirdGames + "  (" + df.format(
                    ((double) stats.thirdGames) * 100.0 / (double) totalGames) + "%)");
            addRow("Partidas cuarto", stats.fourthGames + "  (" + df.format(
                    ((double) stats.fourthGames) * 100.0 / (double) totalGames) + "%)");
            addRow("Partidas quinto", stats.lastGames + "  (" + df.format(
                    ((double) stats.lastGames) * 100.0 / (double) totalGames) + "%)");
            addRow("Partidas abandonadas", stats.abandonedGames + "  (" + df.format(
                    ((double) stats.abandonedGames) * 100.0 / (double) totalGames) + "%)");
        }

        // Partidas cortas
        totalGames = stats.shortWon + stats.shortSecond + stats.shortThird + stats.shortFourth +
                stats.shortLast + stats.shortAbandoned;
        // Each format block runs only when its own total is nonzero, which both hides formats
        // never played and guarantees a nonzero denominator for the six percentages below.
        if (totalGames != 0) {
            // Blank bold row used as visual separation from the previous block.
            addBoldRow("", "");
            addBoldRow("Partidas cortas", String.valueOf(totalGames));
            addRow("Partidas primero", stats.shortWon + "  (" + df.format(
                    ((double) stats.shortWon) * 100.0 / (double) totalGames) + "%)");
            addRow("Partidas segundo", stats.shortSecond + "  (" + df.format(
                    ((double) stats.shortSecond) * 100.0 / (double) totalGames) + "%)");
            addRow("Partidas tercero", stats.shortThird + "  (" + df.format(
                    ((double) stats.shortThird) * 100.0 / (double) totalGames) + "%)");
            addRow("Partidas cuarto", stats.shortFourth + "  (" + df.format(
                    ((double) stats.shortFourth) * 100.0 / (double) totalGames) + "%)");
            addRow("Partidas quinto", stats.shortLast + "  (" + df.format(
                    ((double) stats.shortLast) * 100.0 / (double) totalGames) + "%)");
            addRow("Partidas abandonadas", stats.shortAbandoned + "  (" + df.format(
                    ((double) stats.shortAbandoned) * 100.0 / (double) totalGames) + "%)");
        }

        // Partidas normales
        totalGames = stats.normalWon + stats.normalSecond + stats.normalThird + stats.normalFourth +
                stats.normalLast + stats.normalAbandoned;
        // Same layout and guard as the short-game block, using the normal-game counters and their
        // own total as denominator.
        if (totalGames != 0) {
            addBoldRow("", "");
            addBoldRow("Partidas normales", String.valueOf(totalGames));
            addRow("Partidas primero", stats.normalWon + "  (" + df.format(
                    ((double) stats.normalWon) * 100.0 / (double) totalGames) + "%)");
            addRow("Partidas segundo", stats.normalSecond + "  (" + df.format(
                    ((double) stats.normalSecond) * 100.0 / (double) totalGames) + "%)");
            addRow("Partidas tercero", stats.normalThird + "  (" + df.format(
                    ((double) stats.normalThird) * 100.0 / (double) totalGames) + "%)");
            addRow("Partidas cuarto", stats.normalFourth + "  (" + df.format(
                    ((double) stats.normalFourth) * 100.0 / (double) totalGames) + "%)");
            addRow("Partidas quinto", stats.normalLast + "  (" + df.format(
                    ((double) stats.normalLast) * 100.0 / (double) totalGames) + "%)");
            addRow("Partidas abandonadas", stats.normalAbandoned + "  (" + df.format(
                    ((double) stats.normalAbandoned) * 100.0 / (double) totalGames) + "%)");
        }

        // Partidas olímpicas
        totalGames = stats.olympicWon + stats.olympicSecond + stats.olympicThird + stats.olympicFourth +
                stats.olympicLast + stats.olympicAbandoned;
        // Same layout and guard, over the olympic-game counters only.
        if (totalGames != 0) {
            addBoldRow("", "");
            addBoldRow("Partidas olímpicas", String.valueOf(totalGames));
            addRow("Partidas primero", stats.olympicWon + "  (" + df.format(
                    ((double) stats.olympicWon) * 100.0 / (double) totalGames) + "%)");
            addRow("Partidas segundo", stats.olympicSecond + "  (" + df.format(
                    ((double) stats.olympicSecond) * 100.0 / (double) totalGames) + "%)");
            addRow("Partidas tercero", stats.olympicThird + "  (" + df.format(
                    ((double) stats.olympicThird) * 100.0 / (double) totalGames) + "%)");
            addRow("Partidas cuarto", stats.olympicFourth + "  (" + df.format(
                    ((double) stats.olympicFourth) * 100.0 / (double) totalGames) + "%)");
            addRow("Partidas quinto", stats.olympicLast + "  (" + df.format(
                    ((double) stats.olympicLast) * 100.0 / (double) totalGames) + "%)");
            addRow("Partidas abandonadas", stats.olympicAbandoned + "  (" + df.format(
                    ((double) stats.olympicAbandoned) * 100.0 / (double) totalGames) + "%)");
        }

        // Partidas "mi brileren"
        totalGames = stats.brilerenWon + stats.brilerenSecond + stats.brilerenThird + stats.brilerenFourth +
                stats.brilerenLast + stats.brilerenAbandoned;
        // Same layout and guard, over the "mi brileren" counters; the escaped quotes put literal
        // quote marks in the header.
        if (totalGames != 0) {
            addBoldRow("", "");
            addBoldRow("Partidas \"mi brileren\"", String.valueOf(totalGames));
            addRow("Partidas primero", stats.brilerenWon + "  (" + df.format(
                    ((double) stats.brilerenWon) * 100.0 / (double) totalGames) + "%)");
            addRow("Partidas segundo", stats.brilerenSecond + "  (" + df.format(
                    ((double) stats.brilerenSecond) * 100.0 / (double) totalGames) + "%)");
            addRow("Partidas tercero", stats.brilerenThird + "  (" + df.format(
                    ((double) stats.brilerenThird) * 100.0 / (double) totalGames) + "%)");
            addRow("Partidas cuarto", stats.brilerenFourth + "  (" + df.format(
                    ((double) stats.brilerenFourth) * 100.0 / (double) totalGames) + "%)");
            addRow("Partidas quinto", stats.brilerenLast + "  (" + df.format(
                    ((double) stats.brilerenLast) * 100.0 / (double) totalGames) + "%)");
            addRow("Partidas abandonadas", stats.brilerenAbandoned + "  (" + df.format(
                    ((double) stats.brilerenAbandoned) * 100.0 / (double) totalGames) + "%)");
        }

        // Todas las manos
        totalHands = stats.handsWon + stats.handsLost;
        // Dealer hands get their own total, so the dealer success row can show even when it is a
        // small subset of all hands.
        totalDealerHands = stats.dealerHandsWon + stats.dealerHandsLost;
        // Unlike the per-type blocks below, the overall hands block is always shown, even with
        // zero hands.
        addBoldRow("", "");
        addBoldRow("Manos jugadas", String.valueOf(totalHands));
        if (totalHands == 0) {
            // The zero case writes fixed text rather than running values through df, which avoids
            // dividing by zero for the three averages.
            addRow("Manos acertadas", "0");
            addRow("Promedio de puntos por mano", "0.00");
            addRow("Promedio de bazas pedidas", "0.00");
            addRow("Promedio de bazas hechas", "0.00");
        } else {
            addRow("Manos acertadas", stats.handsWon + "  (" + df.format(
                    ((double) stats.handsWon) * 100.0 / (double) totalHands) + "%)");
            // Shown only when at least one dealer hand was recorded; the percentage divides by the
            // dealer total, so 2 successes in 5 dealer hands reads "2  (40%)" no matter how many
            // hands were played overall.
            if (totalDealerHands != 0)
                addRow("Manos acertadas siendo postre", stats.dealerHandsWon + "  (" + df.format(
                        ((double) stats.dealerHandsWon) * 100.0 / (double) totalDealerHands) + "%)");
            // Averages are per hand played, for example 45 points over 6 hands gives 7.5.
            addRow("Promedio de puntos por mano", df.format(
                    (double) stats.totalPoints / (double) totalHands));
            // Requested and made tricks are averaged over the same hand count, so the two rows can
            // be compared directly, for example 12 requested and 10 made over 6 hands give 2 and
            // 1.67.
            addRow("Promedio de bazas pedidas", df.format(
                    (double) stats.totalBidsRequested / (double) totalHands));
            addRow("Promedio de bazas hechas", df.format(
                    (double) stats.totalBidsMade / (double) totalHands));
        }

        // Tipo especial UNO
        totalHands = stats.unoWon + stats.unoLost;
        // Each special hand type repeats the overall hands layout with its own counters, and is
        // skipped entirely when it has no hands.
        totalDealerHands = stats.unoDealerWon + stats.unoDealerLost;
        if (totalHands != 0) {
            addBoldRow("", "");
            addBoldRow("Manos UNO", String.valueOf(totalHands));
            addRow("Manos acertadas", stats.unoWon + "  (" + df.format(
                    ((double) stats.unoWon) * 100.0 / (double) totalHands) + "%)");
            if (totalDealerHands != 0)
                addRow("Manos acertadas siendo postre", stats.unoDealerWon + "  (" + df.format(
                        ((double) stats.unoDealerWon) * 100.0 / (double) totalDealerHands) + "%)");
            addRow("Promedio de puntos por mano", df.format(
                    (double) stats.unoPoints / (double) totalHands));
            addRow("Promedio de bazas pedidas", df.format(
                    (double) stats.unoBidsRequested / (double) totalHands));
            addRow("Promedio de bazas hechas", df.format(
                    (double) stats.unoBidsMade / (double) totalHands));
        }

        // Tipo especial SUBIENDO
        totalHands = stats.raiseWon + stats.raiseLost;
        // Same pattern as the UNO block, over the SUBIENDO counters.
        totalDealerHands = stats.raiseDealerWon + stats.raiseDealerLost;
        if (totalHands != 0) {
            addBoldRow("", "");
            addBoldRow("Manos SUBIENDO", String.valueOf(totalHands));
            addRow("Manos acertadas", stats.raiseWon + "  (" + df.format(
                    ((double) stats.raiseWon) * 100.0 / (double) totalHands) + "%)");
            if (totalDealerHands != 0)
                addRow("Manos acertadas siendo postre", stats.raiseDealerWon + "  (" + df.format(
                        ((double) stats.raiseDealerWon) * 100.0 / (double) totalDealerHands) + "%)");
            addRow("Promedio de puntos por mano", df.format(
                    (double) stats.raisePoints / (double) totalHands));
            addRow("Promedio de bazas pedidas", df.format(
                    (double) stats.raiseBidsRequested / (double) totalHands));
            addRow("Promedio de bazas hechas", df.format(
                    (double) stats.raiseBidsMade / (double) totalHands));
        }

        // Tipo especial BAJANDO
        totalHands = stats.lowerWon + stats.lowerLost;
        // Same pattern, over the BAJANDO counters.
        totalDealerHands = stats.lowerDealerWon + stats.lowerDealerLost;
        if (totalHands != 0) {
            addBoldRow("", "");
            addBoldRow("Manos BAJANDO", String.valueOf(totalHands));
            addRow("Manos acertadas", stats.lowerWon + "  (" + df.format(
                    ((double) stats.lowerWon) * 100.0 / (double) totalHands) + "%)");
            if (totalDealerHands != 0)
                addRow("Manos acertadas siendo postre", stats.lowerDealerWon + "  (" + df.format(
                        ((double) stats.lowerDealerWon) * 100.0 / (double) totalDealerHands) + "%)");
            addRow("Promedio de puntos por mano", df.format(
                    (double) stats.lowerPoints / (double) totalHands));
            addRow("Promedio de bazas pedidas", df.format(
                    (double) stats.lowerBidsRequested / (double) totalHands));
            addRow("Promedio de bazas hechas", df.format(
                    (double) stats.lowerBidsMade / (double) totalHands));
        }

        // Tipo especial SIN PALO
        totalHands = stats.noSuitWon + stats.noSuitLost;
        // Same pattern, over the SIN PALO counters.
        totalDealerHands = stats.noSuitDealerWon + stats.noSuitDealerLost;
        if (totalHands != 0) {
            addBoldRow("", "");
            addBoldRow("Manos SIN PALO", String.valueOf(totalHands));
            addRow("Manos acertadas", stats.noSuitWon + "  (" + df.format(
                    ((double) stats.noSuitWon) * 100.0 / (double) totalHands) + "%)");
            if (totalDealerHands != 0)
                addRow("Manos acertadas siendo postre", stats.noSuitDealerWon + "  (" + df.format(
                        ((double) stats.noSuitDealerWon) * 100.0 / (double) totalDealerHands) + "%)");
            addRow("Promedio de puntos por mano", df.format(
                    (double) stats.noSuitPoints / (double) totalHands));
            addRow("Promedio de bazas pedidas", df.format(
                    (double) stats.noSuitBidsRequested / (double) totalHands));
            addRow("Promedio de bazas hechas", df.format(
                    (double) stats.noSuitBidsMade / (double) totalHands));
        }

        // Tipo especial SUBASTA
        totalHands = stats.auctionHandsWon + stats.auctionHandsLost;
        // The SUBASTA block adds one extra row above the usual ones; its other rows follow the
        // same pattern.
        totalDealerHands = stats.auctionDealerWon + stats.auctionDealerLost;
        if (totalHands != 0) {
            addBoldRow("", "");
            addBoldRow("Manos SUBASTA", String.valueOf(totalHands));
            // The auctions-won percentage divides auctionWon by the hand-outcome total,
            // auctionHandsWon plus auctionHandsLost; with 3 auctions won over 4 + 6 = 10 hands it
            // reads "3  (30%)".
            addRow("Subastas ganadas", stats.auctionWon + "  (" + df.format(
                    ((double) stats.auctionWon) * 100.0 / (double) totalHands) + "%)");
            addRow("Manos acertadas", stats.auctionHandsWon + "  (" + df.format(
                    ((double) stats.auctionHandsWon) * 100.0 / (double) totalHands) + "%)");
            if (totalDealerHands != 0)
                addRow("Manos acertadas siendo postre", stats.auctionDealerWon + "  (" + df.format(
                        ((double) stats.auctionDealerWon) * 100.0 / (double) totalDealerHands) + "%)");
            addRow("Promedio de puntos por mano", df.format(
                    (double) stats.auctionPoints / (double) totalHands));
            addRow("Promedio de bazas pedidas", df.format(
                    (double) stats.auctionBidsRequested / (double) totalHands));
            addRow("Promedio de bazas hechas", df.format(
                    (double) stats.auctionBidsMade / (double) totalHands));
        }

        // Tipo de mano ÚLTIMA PINTA
        totalHands = stats.lastSuitWon + stats.lastSuitLost;
        // Same pattern as the special types, over the ÚLTIMA PINTA counters.
        totalDealerHands = stats.lastSuitDealerWon + stats.lastSuitDealerLost;
        if (totalHands != 0) {
            addBoldRow("", "");
            addBoldRow("Manos ÚLTIMA PINTA", String.valueOf(totalHands));
            addRow("Manos acertadas", stats.lastSuitWon + "  (" + df.format(
                    ((double) stats.lastSuitWon) * 100.0 / (double) totalHands) + "%)");
            if (totalDealerHands != 0)
                addRow("Manos acertadas siendo postre", stats.lastSuitDealerWon + "  (" + df.format(
                        ((double) stats.lastSuitDealerWon) * 100.0 / (double) totalDealerHands) + "%)");
            addRow("Promedio de puntos por mano", df.format(
                    (double) stats.lastSuitPoints / (double) totalHands));
            addRow("Promedio de bazas pedidas", df.format(
                    (double) stats.lastSuitBidsRequested / (double) totalHands));
            addRow("Promedio de bazas hechas", df.format(
                    (double) stats.lastSuitBidsMade / (double) totalHands));
        }

        // Tipo de mano MANO PINTA
        totalHands = stats.firstSuitWon + stats.firstSuitLost;
        // Same pattern, over the MANO PINTA counters.
        totalDealerHands = stats.firstSuitDealerWon + stats.firstSuitDealerLost;
        if (totalHands != 0) {
            addBoldRow("", "");
            addBoldRow("Manos MANO PINTA", String.valueOf(totalHands));
            addRow("Manos acertadas", stats.firstSuitWon + "  (" + df.format(
                    ((double) stats.firstSuitWon) * 100.0 / (double) totalHands) + "%)");
            if (totalDealerHands != 0)
                addRow("Manos acertadas siendo postre", stats.firstSuitDealerWon + "  (" + df.format(
                        ((double) stats.firstSuitDealerWon) * 100.0 / (double) totalDealerHands) + "%)");
            addRow("Promedio de puntos por mano", df.format(
                    (double) stats.firstSuitPoints / (double) totalHands));
            addRow("Promedio de bazas pedidas", df.format(
                    (double) stats.firstSuitBidsRequested / (double) totalHands));
            addRow("Promedio de bazas hechas", df.format(
                    (double) stats.firstSuitBidsMade / (double) totalHands));
        }

        // Tipo de mano OROS
        totalHands = stats.goldsWon + stats.goldsLost;
        // The four suit blocks that follow share one layout and differ only in the counters read;
        // this one uses the OROS fields.
        totalDealerHands = stats.goldsDealerWon + stats.goldsDealerLost;
        if (totalHands != 0) {
            addBoldRow("", "");
            addBoldRow("Manos OROS", String.valueOf(totalHands));
            addRow("Manos acertadas", stats.goldsWon + "  (" + df.format(
                    ((double) stats.goldsWon) * 100.0 / (double) totalHands) + "%)");
            if (totalDealerHands != 0)
                addRow("Manos acertadas siendo postre", stats.goldsDealerWon + "  (" + df.format(
                        ((double) stats.goldsDealerWon) * 100.0 / (double) totalDealerHands) + "%)");
            addRow("Promedio de puntos por mano", df.format(
                    (double) stats.goldsPoints / (double) totalHands));
            addRow("Promedio de bazas pedidas", df.format(
                    (double) stats.goldsBidsRequested / (double) totalHands));
            addRow("Promedio de bazas hechas", df.format(
                    (double) stats.goldsBidsMade / (double) totalHands));
        }

        // Tipo de mano COPAS
        totalHands = stats.cupsWon + stats.cupsLost;
        // Same suit layout, over the COPAS counters.
        totalDealerHands = stats.cupsDealerWon + stats.cupsDealerLost;
        if (totalHands != 0) {
            addBoldRow("", "");
            addBoldRow("Manos COPAS", String.valueOf(totalHands));
            addRow("Manos acertadas", stats.cupsWon + "  (" + df.format(
                    ((double) stats.cupsWon) * 100.0 / (double) totalHands) + "%)");
            if (totalDealerHands != 0)
                addRow("Manos acertadas siendo postre", stats.cupsDealerWon + "  (" + df.format(
                        ((double) stats.cupsDealerWon) * 100.0 / (double) totalDealerHands) + "%)");
            addRow("Promedio de puntos por mano", df.format(
                    (double) stats.cupsPoints / (double) totalHands));
            addRow("Promedio de bazas pedidas", df.format(
                    (double) stats.cupsBidsRequested / (double) totalHands));
            addRow("Promedio de bazas hechas", df.format(
                    (double) stats.cupsBidsMade / (double) totalHands));
        }

        // Tipo de mano ESPADAS
        totalHands = stats.swordsWon + stats.swordsLost;
        // Same suit layout, over the ESPADAS counters.
        totalDealerHands = stats.swordsDealerWon + stats.swordsDealerLost;
        if (totalHands != 0) {
            addBoldRow("", "");
            addBoldRow("Manos ESPADAS", String.valueOf(totalHands));
            addRow("Manos acertadas", stats.swordsWon + "  (" + df.format(
                    ((double) stats.swordsWon) * 100.0 / (double) totalHands) + "%)");
            if (totalDealerHands != 0)
                addRow("Manos acertadas siendo postre", stats.swordsDealerWon + "  (" + df.format(
                        ((double) stats.swordsDealerWon) * 100.0 / (double) totalDealerHands) + "%)");
            addRow("Promedio de puntos por mano", df.format(
                    (double) stats.swordsPoints / (double) totalHands));
            addRow("Promedio de bazas pedidas", df.format(
                    (double) stats.swordsBidsRequested / (double) totalHands));
            addRow("Promedio de bazas hechas", df.format(
                    (double) stats.swordsBidsMade / (double) totalHands));
        }

        // Tipo de mano BASTOS
        totalHands = stats.clubsWon + stats.clubsLost;
        // Same suit layout, over the BASTOS counters; it is the last block, so it ends the table.
        totalDealerHands = stats.clubsDealerWon + stats.clubsDealerLost;
        if (totalHands != 0) {
            addBoldRow("", "");
            addBoldRow("Manos BASTOS", String.valueOf(totalHands));
            addRow("Manos acertadas", stats.clubsWon + "  (" + df.format(
                    ((double) stats.clubsWon) * 100.0 / (double) totalHands) + "%)");
            if (totalDealerHands != 0)
                addRow("Manos acertadas siendo postre", stats.clubsDealerWon + "  (" + df.format(
                        ((double) stats.clubsDealerWon) * 100.0 / (double) totalDealerHands) + "%)");
            addRow("Promedio de puntos por mano", df.format(
                    (double) stats.clubsPoints / (double) totalHands));
            addRow("Promedio de bazas pedidas", df.format(
                    (double) stats.clubsBidsRequested / (double) totalHands));
            addRow("Promedio de bazas hechas", df.format(
                    (double) stats.clubsBidsMade / (double) totalHands));
        }
    }

    /**
     * Closes this activity without saving anything, since this screen changes stats only through
     * reset.
     */
    private void onBackClicked(View view) {
        finish();
    } // onBackClicked()

    /**
     * Asks for confirmation before resetting. The reset action is bound to the negative button and
     * the cancel label to the positive button; cancel has a null listener, so tapping it only
     * dismisses the dialog. Dismissing with the back key or an outside tap also leaves the stats
     * untouched.
     */
    private void onResetClicked(View view) {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Resetear estadísticas")
                .setMessage("Se borrarán todas las estadísticas de tus partidas en La Brileren.")
                .setNegativeButton(R.string.boton_reset, (dialog, which) ->
                        onResetConfirmed(dialog, which))
                .setPositiveButton(R.string.cancelar, null)
                .show();
    }

    /**
     * Runs only from the dialog's reset button; the dialog and button index it receives are not
     * used.
     */
    private void onResetConfirmed(DialogInterface dialog, int whichButton) {
        // Reset is applied to the same object that showStats reads, so the rebuild below shows the
        // values it leaves behind.
        stats.reset(this);
        // The old rows must be removed first, because showStats only appends; skipping this would
        // leave the previous table above the new one.
        statsTable.removeAllViews();
        showStats();
    }
}
