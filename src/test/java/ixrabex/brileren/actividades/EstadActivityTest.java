/*
 * Checks the statistics screen against stats saved beforehand with PlayerStats.save. rows() turns
 * each table row into a "label|value" string so that derived totals and percentages can be matched
 * as text. The reset button must first ask for confirmation, and then clear both the shown and the
 * saved counts, except the met-bet streak.
 */
package ixrabex.brileren.actividades;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import card.stats.PlayerStats;
import ixrabex.brileren.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EstadActivityTest {

    /**
     * Only the label cell is trimmed, so values keep the double space that comes before a
     * percentage.
     */
    private static List<String> rows(EstadActivity activity) {
        TableLayout table = activity.findViewById(R.id.tabla_estad);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            rows.add(((TextView) row.getChildAt(0)).getText().toString().trim() + "|"
                    + ((TextView) row.getChildAt(1)).getText());
        }
        return rows;
    }

    @Test
    public void showsTheSavedStatisticsAndResetsThemAfterConfirmation() {
        PlayerStats saved = new PlayerStats();
        saved.wonGames = 1;
        saved.secondGames = 3;
        saved.normalWon = 1;
        saved.normalSecond = 3;
        saved.handsWon = 8;
        saved.handsLost = 2;
        saved.auctionHandsWon = 2;
        saved.auctionWon = 1;
        saved.metBetStreak = 4;
        saved.save(RuntimeEnvironment.getApplication());

        EstadActivity activity = Robolectric.buildActivity(EstadActivity.class).setup().get();
        List<String> shown = rows(activity);
        // The shown figures are derived from the seeded fields: games 1 won + 3 second = 4, and 1
        // of 4 first is 25%. Hands 8 + 2 = 10 with 8 met is 80%, and 1 auction won out of 2
        // auction hands is 50%.
        assertTrue(shown.contains("Partidas|4"));
        assertTrue(shown.contains("Partidas primero|1  (25%)"));
        assertTrue(shown.contains("Partidas normales|4"));
        assertTrue(shown.contains("Manos jugadas|10"));
        assertTrue(shown.contains("Manos acertadas|8  (80%)"));
        assertTrue(shown.contains("Subastas ganadas|1  (50%)"));
        // Short games are zero in the seeded stats, yet no "Partidas cortas|0" row is listed.
        assertFalse(shown.contains("Partidas cortas|0"));

        activity.findViewById(R.id.boton_reset).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Opening the confirmation alone leaves the table as it was.
        assertEquals(shown, rows(activity));
        // The negative button is the one that resets; idling the main looper lets the table be
        // redrawn.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        shown = rows(activity);
        assertTrue(shown.contains("Partidas|0"));
        assertTrue(shown.contains("Partidas primero|0"));
        assertTrue(shown.contains("Manos jugadas|0"));
        assertFalse(shown.contains("Partidas normales|4"));
        // Loading fresh stats shows the reset was saved, not only displayed, while metBetStreak
        // keeps its value of 4.
        PlayerStats loaded = new PlayerStats();
        loaded.load(activity);
        assertEquals(0, loaded.wonGames);
        assertEquals(0, loaded.auctionHandsWon);
        assertEquals(4, loaded.metBetStreak);

        // The back button only finishes the screen.
        activity.findViewById(R.id.boton_volver).performClick();
        assertTrue(activity.isFinishing());
    }
}
