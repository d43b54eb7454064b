/*
 * Drives the custom round-schedule editor under Robolectric. Each round button appends a numbered
 * entry to the next of ten slot buttons, and tapping a filled slot removes it and moves later
 * entries up. The play button either warns with a toast or saves the schedule and starts the game.
 * The second test reaches the editor from the settings screen, then reads the saved GameConfig
 * back, and checks that a new editor restores the saved slots.
 */
package ixrabex.brileren.actividades;

import android.content.Intent;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.brileren.rounds.GameConfig;
import ixrabex.brileren.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreaBrilerenActivityTest {

    /**
     * Slot view ids in display order; slot() takes a 1-based position, so slot(activity, 1) reads
     * SLOTS[0].
     */
    private static final int[] SLOTS = {R.id.ronda_1, R.id.ronda_2, R.id.ronda_3, R.id.ronda_4,
            R.id.ronda_5, R.id.ronda_6, R.id.ronda_7, R.id.ronda_8, R.id.ronda_9, R.id.ronda_10};

    private static Button slot(CreaBrilerenActivity activity, int i) {
        return activity.findViewById(SLOTS[i - 1]);
    }

    @Test
    public void addsUpToTenRoundsRemovesATappedOneAndWarnsWhenEmptyOrFull() {
        CreaBrilerenActivity activity = Robolectric.buildActivity(CreaBrilerenActivity.class).setup().get();
        TextView hint = activity.findViewById(R.id.pista_mi_brileren);
        assertEquals(activity.getText(R.string.pista_incluir_rondas), hint.getText().toString());
        // An empty slot is not clickable, so nothing can be removed before a round is added.
        assertFalse(slot(activity, 1).isClickable());

        // With no rounds the play button only shows the warning toast; the null next started
        // activity shows no game was launched.
        activity.findViewById(R.id.boton_jugar).performClick();
        assertEquals(activity.getText(R.string.aviso_no_nondas), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        int[] picks = {R.id.brileren_uno, R.id.brileren_subasta, R.id.brileren_mano, R.id.brileren_pinta,
                R.id.brileren_sinpalo, R.id.brileren_subiendo, R.id.brileren_bajando, R.id.brileren_oros,
                R.id.brileren_copas, R.id.brileren_espadas};
        // The ten picks fill all ten slots in click order. Each slot reads "position - round
        // name", and the brileren_pinta button shows as "PINTA LA ÚLTIMA".
        for (int id : picks) activity.findViewById(id).performClick();
        assertEquals("1 - UNO", slot(activity, 1).getText().toString());
        assertEquals("4 - PINTA LA ÚLTIMA", slot(activity, 4).getText().toString());
        assertEquals("10 - ESPADAS", slot(activity, 10).getText().toString());
        assertTrue(slot(activity, 10).isClickable());

        // An eleventh pick is refused with the maximum warning and leaves slot 10 unchanged.
        activity.findViewById(R.id.brileren_bastos).performClick();
        assertEquals(activity.getText(R.string.aviso_max_nondas), ShadowToast.getTextOfLatestToast());
        assertEquals("10 - ESPADAS", slot(activity, 10).getText().toString());

        // Removing slot 2 (SUBASTA) moves every later entry up one place and renumbers it: MANO
        // goes from 3 to 2, ESPADAS from 10 to 9. Slot 10 is left empty and unclickable, and the
        // hint switches to the delete hint.
        slot(activity, 2).performClick();
        assertEquals("1 - UNO", slot(activity, 1).getText().toString());
        assertEquals("2 - MANO", slot(activity, 2).getText().toString());
        assertEquals("9 - ESPADAS", slot(activity, 9).getText().toString());
        assertEquals("", slot(activity, 10).getText().toString());
        assertFalse(slot(activity, 10).isClickable());
        assertEquals(activity.getText(R.string.pista_borrar_rondas), hint.getText().toString());
    }

    @Test
    public void miBrilerenFromTheSettingsLeadsToAGameOfExactlyTheChosenRounds() {
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        ((Spinner) config.findViewById(R.id.partida)).setSelection(3);
        config.findViewById(R.id.boton_jugar).performClick();
        Intent editor = shadowOf(config).getNextStartedActivity();
        assertEquals(CreaBrilerenActivity.class.getName(), editor.getComponent().getClassName());

        // The editor is built from the intent the settings screen sent, as it would be launched in
        // use.
        CreaBrilerenActivity activity = Robolectric.buildActivity(CreaBrilerenActivity.class, editor).setup().get();
        activity.findViewById(R.id.brileren_subasta).performClick();
        activity.findViewById(R.id.brileren_mano).performClick();
        activity.findViewById(R.id.brileren_pinta).performClick();
        activity.findViewById(R.id.brileren_bastos).performClick();
        activity.findViewById(R.id.boton_jugar).performClick();

        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrilerenActivity.class.getName(), game.getComponent().getClassName());
        // The editor finishes itself once it has started the game.
        assertTrue(activity.isFinishing());
        // A new GameConfig reads what was saved, not the editor's in-memory state: the mode "Mi
        // brileren" and the four rounds in click order.
        GameConfig settings = new GameConfig(activity);
        assertEquals("Mi brileren", settings.getGameMode());
        assertArrayEquals(new String[] {"SUBASTA", "MANO", "PINTA LA ÚLTIMA", "BASTOS"}, settings.getSchedule());

        // A new editor built without any intent reloads the saved schedule: four filled slots and
        // slot 5 empty.
        CreaBrilerenActivity reopened = Robolectric.buildActivity(CreaBrilerenActivity.class).setup().get();
        assertEquals("4 - BASTOS", slot(reopened, 4).getText().toString());
        assertEquals("", slot(reopened, 5).getText().toString());
    }
}
