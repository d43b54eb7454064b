/*
 * Drives ConfigActivity through Robolectric: tapping a rival's avatar steps to the next unused
 * name and updates that rival's stars and the difficulty total, and pressing play saves the
 * choices, which a new ConfigActivity and GameConfig both read back, and starts BrilerenActivity.
 */
package ixrabex.brileren.actividades;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.brileren.rounds.GameConfig;
import ixrabex.brileren.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {

    private static int avatar(ConfigActivity activity, int id) {
        // Identifies the avatar by the drawable resource its image was created from.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** How many of the given stars show. */
    private static int stars(ConfigActivity activity, int... ids) {
        int shown = 0;
        // Each rival has three star views, and the number of visible ones is its level.
        for (int id : ids) if (activity.findViewById(id).getVisibility() == View.VISIBLE) shown++;
        return shown;
    }

    private static String difficulty(ConfigActivity activity) {
        return ((TextView) activity.findViewById(R.id.texto_dificultad)).getText().toString();
    }

    @Test
    public void tappingARivalCyclesToTheNextFreeNameWithItsStarsAndTheDifficultySum() {
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        // defaults: rita (you), valeria 2, puchi 3, basilio 1, daddy 3
        assertEquals(R.drawable.rita, avatar(activity, R.id.avatar_jugador));
        assertEquals(R.drawable.basilio, avatar(activity, R.id.avatar_rival3));
        assertEquals(2, stars(activity, R.id.estrella_11, R.id.estrella_12, R.id.estrella_13));
        assertEquals(1, stars(activity, R.id.estrella_31, R.id.estrella_32, R.id.estrella_33));
        assertEquals(3, stars(activity, R.id.estrella_41, R.id.estrella_42, R.id.estrella_43));
        // Difficulty is the sum of rival levels: 2 + 3 + 1 + 3 = 9.
        assertEquals("Dificultad: 9 x", difficulty(activity));

        View rival3 = activity.findViewById(R.id.avatar_rival3);
        rival3.performClick();
        assertEquals(R.drawable.manolito, avatar(activity, R.id.avatar_rival3));
        assertEquals(2, stars(activity, R.id.estrella_31, R.id.estrella_32, R.id.estrella_33));
        // Replacing basilio, level 1, with manolito, level 2, gives 9 - 1 + 2 = 10.
        assertEquals("Dificultad: 10 x", difficulty(activity));

        // past the end of the names it wraps, skipping the names in use
        rival3.performClick();
        // Back to basilio, level 1, so the total returns to 9.
        assertEquals(R.drawable.basilio, avatar(activity, R.id.avatar_rival3));
        assertEquals(1, stars(activity, R.id.estrella_31, R.id.estrella_32, R.id.estrella_33));
        assertEquals("Dificultad: 9 x", difficulty(activity));

        activity.findViewById(R.id.avatar_rival2).performClick();
        // manolito is free again, so rival 2 takes it: 9 - 3 + 2 = 8.
        assertEquals(R.drawable.manolito, avatar(activity, R.id.avatar_rival2));
        assertEquals(2, stars(activity, R.id.estrella_21, R.id.estrella_22, R.id.estrella_23));
        assertEquals("Dificultad: 8 x", difficulty(activity));
    }

    @Test
    public void playSavesTheSettingsThatANewScreenAndTheGameRead() {
        // The extra must reach the game activity unchanged.
        Intent start = new Intent().putExtra("ixrabex.brileren.conectar", true);
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class, start).setup().get();
        Spinner game = activity.findViewById(R.id.partida);
        SeekBar speed = activity.findViewById(R.id.rapidez);
        assertEquals("Normal", game.getSelectedItem());
        assertEquals(80, speed.getProgress());

        // Position 2 of the game list is Olímpica, as the reload below shows.
        game.setSelection(2);
        speed.setProgress(30);
        ((CheckBox) activity.findViewById(R.id.sonido)).setChecked(false);
        ((CheckBox) activity.findViewById(R.id.oros_doble)).setChecked(false);
        // Moves rival 1 from valeria to the next free name, manolito.
        activity.findViewById(R.id.avatar_rival1).performClick();
        activity.findViewById(R.id.boton_jugar).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrilerenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("ixrabex.brileren.conectar", false));
        // Play also finishes the settings screen.
        assertTrue(activity.isFinishing());

        // A new activity built without extras shows the saved values, so they outlive the screen
        // that saved them.
        ConfigActivity again = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        assertEquals("Olímpica", ((Spinner) again.findViewById(R.id.partida)).getSelectedItem());
        assertEquals(30, ((SeekBar) again.findViewById(R.id.rapidez)).getProgress());
        assertFalse(((CheckBox) again.findViewById(R.id.sonido)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.oros_doble)).isChecked());
        assertEquals(R.drawable.manolito, avatar(again, R.id.avatar_rival1));

        GameConfig config = new GameConfig(again);
        assertEquals("Olímpica", config.getGameMode());
        // GameConfig does not hand back the slider's raw position: 30 on the slider reads as speed
        // 120.
        assertEquals(120, config.getSpeed());
        assertFalse(config.isSoundOn());
        assertEquals("manolito", config.getPlayerName(1));
        // An Olímpica game's schedule has 11 entries.
        assertEquals(11, config.getSchedule().length);
    }
}
