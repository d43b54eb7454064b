/*
 * Pre-game settings screen for five player slots: slot 0 is the player and slots 1–4 are rivals.
 * Names are loaded from the "BrilerenConfigFILE" preferences, falling back to the jugadores_ini
 * array. Each name is then used to look up an avatar drawable and a "nivel_" integer, which drive
 * the star rows and the summed difficulty text. Tapping an avatar moves that slot to the next free
 * name. The play button writes names, game type, speed, sound and oros-doble back to preferences
 * and launches the game screen, passing the connect flag on.
 */
package ixrabex.brileren.actividades;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import ixrabex.brileren.R;

public class ConfigActivity extends Activity {

    private ImageView avatars[];
    /**
     * Star rows exist only for the rivals, so stars[i - 1] belongs to slot i and slot 0 has none.
     */
    private ImageView stars[][];
    private String playerNames[], allPlayerNames[];
    /**
     * Kept parallel to playerNames; levels[pos] is only valid after loadLevel(pos) has run for
     * that slot's current name.
     */
    private int levels[];

    private SeekBar speedBar;
    private CheckBox soundCheck, orosDobleCheck;
    private Spinner gameSpinner;

    private boolean connect = false;

    /**
     * Shows as many stars as the rival's level. A level outside 1–3 leaves that rival's stars as
     * they were.
     */
    private void updateStars() {
        for (int i = 1; i < 5; i++) {
            switch (levels[i]) {
                case 1:
                    stars[i - 1][0].setVisibility(View.VISIBLE);
                    stars[i - 1][1].setVisibility(View.INVISIBLE);
                    stars[i - 1][2].setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    stars[i - 1][0].setVisibility(View.VISIBLE);
                    stars[i - 1][1].setVisibility(View.VISIBLE);
                    stars[i - 1][2].setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    stars[i - 1][0].setVisibility(View.VISIBLE);
                    stars[i - 1][1].setVisibility(View.VISIBLE);
                    stars[i - 1][2].setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    private void updateDifficultyText() {

        TextView dificultad = findViewById(R.id.texto_dificultad);
        String dTxt, l1txt, l2txt, p1txt;
        l1txt = getResources().getString(R.string.desc_dificultad);
        // Only the four rivals are summed, not slot 0. For example, rival levels 1, 2, 3 and 1
        // give the digits "7" followed by " x".
        l2txt = String.valueOf(levels[1] + levels[2] + levels[3] + levels[4]);
        p1txt =  " x";
        dTxt = l1txt + l2txt + p1txt;
        dificultad.setText(dTxt);
    }

    private void updateAvatar(int pos) {

        // Player names double as drawable resource names, so every entry in the names arrays needs
        // a drawable of that exact name.
        int id = this.getResources().getIdentifier(playerNames[pos], "drawable",
                    this.getPackageName());

        avatars[pos].setImageResource(id);

        // The difficulty text is refreshed on every avatar update, so it always follows the latest
        // levels.
        updateDifficultyText();
    }

    private void loadLevel(int pos) {

        String strLoc = "nivel_" + playerNames[pos];

        // The level comes from an integer resource named "nivel_" plus the player name. If no such
        // resource exists, getInteger throws Resources.NotFoundException.
        int id = this.getResources().getIdentifier(strLoc,
                "integer", this.getPackageName());
        levels[pos] = this.getResources().getInteger(id);
    }

    private void savePreferencesAndStart(SharedPreferences preferences,View view) {

        // Grabamos las preferencias
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("jugador0", playerNames[0]);
        editor.putString("jugador1", playerNames[1]);
        editor.putString("jugador2", playerNames[2]);
        editor.putString("jugador3", playerNames[3]);
        editor.putString("jugador4", playerNames[4]);

        editor.putString("partida", (String) gameSpinner.getSelectedItem());

        // Speed is stored inverted as max_rapidez minus the bar progress. For example, with a max
        // of 10 and progress 3, the stored value is 7. onCreate applies the same subtraction to
        // turn it back into progress.
        editor.putInt("rapidez",
                getResources().getInteger(R.integer.max_rapidez) - speedBar.getProgress());

        editor.putBoolean("sonido", soundCheck.isChecked());

        editor.putBoolean("orosDoble", orosDobleCheck.isChecked());

        editor.apply();

        // Arranca la actividad de brileren
        Intent newIntent = new Intent(this, BrilerenActivity.class);
        // The selected item is compared with this literal text, so the matching entry in
        // niveles_partida must read exactly "Mi brileren" for the custom-game screen to open.
        if (gameSpinner.getSelectedItem().equals("Mi brileren"))
            newIntent = new Intent(this, CreaBrilerenActivity.class);
        newIntent.putExtra("ixrabex.brileren.conectar", connect);
        startActivity(newIntent);
        // Finishing here means going back from the game does not return to this screen.
        finish();
    }

    /** Devuelve la posición del siguiente nombre de jugador no utilizado */
    private int nextPlayerName(int pos) {

        // The search starts from the last index whose name equals this slot's current name. If
        // none matches, it stays 0, so the first candidate is index 1.
        int res = 0;
        for (int i = 0; i < allPlayerNames.length; i++)
            if (allPlayerNames[i].equals(playerNames[pos])) res = i;
        do {
            boolean existe = false;
            res++;
            // The index wraps to the start of the list.
            if (res >= allPlayerNames.length) res = 0;
            // Slot pos itself is skipped, so if every other name is taken the loop comes back
            // round to the slot's own name and returns it. For example, with names A–F and slots
            // holding A, B, C, D, E, clicking slot 0 steps over B–E and returns 5 (F).
            for (int j = 0; j < 5; j++)
                if (j != pos && playerNames[j].equals(allPlayerNames[res])) existe = true;
            if (!existe) return res;
        } while (true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Arranque activity
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);

        boolean sound, oroDoble;

        // Al startActivity
        Intent thisIntent = getIntent();
        // The connect flag is only carried through to the next screen; it defaults to false.
        connect = thisIntent.getBooleanExtra("ixrabex.brileren.conectar", false);

        // Cargamos preferencias
        SharedPreferences preferences = getSharedPreferences("BrilerenConfigFILE", Context.MODE_PRIVATE);

        // Nombres de jugadores
        allPlayerNames = getResources().getStringArray(R.array.jugadores);

        // Jugadores
        avatars = new ImageView[5];
        avatars[0] = findViewById(R.id.avatar_jugador);
        avatars[1] = findViewById(R.id.avatar_rival1);
        avatars[2] = findViewById(R.id.avatar_rival2);
        avatars[3] = findViewById(R.id.avatar_rival3);
        avatars[4] = findViewById(R.id.avatar_rival4);
        stars = new ImageView[4][3];
        stars[0][0] = findViewById(R.id.estrella_11);
        stars[0][1] = findViewById(R.id.estrella_12);
        stars[0][2] = findViewById(R.id.estrella_13);
        stars[1][0] = findViewById(R.id.estrella_21);
        stars[1][1] = findViewById(R.id.estrella_22);
        stars[1][2] = findViewById(R.id.estrella_23);
        stars[2][0] = findViewById(R.id.estrella_31);
        stars[2][1] = findViewById(R.id.estrella_32);
        stars[2][2] = findViewById(R.id.estrella_33);
        stars[3][0] = findViewById(R.id.estrella_41);
        stars[3][1] = findViewById(R.id.estrella_42);
        stars[3][2] = findViewById(R.id.estrella_43);

        String[] playerNames_ini = getResources().getStringArray(R.array.jugadores_ini);
        playerNames = new String[5];
        // jugadores_ini must have at least five entries to supply a default for each slot.
        playerNames[0] = preferences.getString("jugador0", playerNames_ini[0]);
        playerNames[1] = preferences.getString("jugador1", playerNames_ini[1]);
        playerNames[2] = preferences.getString("jugador2", playerNames_ini[2]);
        playerNames[3] = preferences.getString("jugador3", playerNames_ini[3]);
        playerNames[4] = preferences.getString("jugador4", playerNames_ini[4]);

        levels = new int[5];
        // All levels must be loaded before any avatar update, because updateAvatar calls
        // updateDifficultyText, which reads levels[1] to levels[4].
        for (int i = 0; i < 5; i++) loadLevel(i);

        for (int i = 0; i < 5; i++) updateAvatar(i);

        // Each listener keeps its slot index. The order in onClick matters: the name changes
        // first, then its level is loaded, then the avatar and difficulty text are redrawn from
        // that level, and finally the stars.
        class PlayerClickListener implements View.OnClickListener {

            private int position;

            PlayerClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                int nuevoNombre = nextPlayerName(position);
                playerNames[position] = allPlayerNames[nuevoNombre];
                loadLevel(position);
                updateAvatar(position);
                updateStars();
            }
        }

        for (int i = 0; i < 5; i++) avatars[i].setOnClickListener(new PlayerClickListener(i));

        // Spinner
        gameSpinner = findViewById(R.id.partida);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.niveles_partida,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gameSpinner.setAdapter(adapter);

        // Seekbar para la rapidez
        speedBar = findViewById(R.id.rapidez);
        speedBar.setMax(getResources().getInteger(R.integer.rango_rapidez));

        // Checkbox para opción sonido
        soundCheck = findViewById(R.id.sonido);
        orosDobleCheck = findViewById(R.id.oros_doble);

        // Valores iniciales
        int pos = adapter.getPosition(
                preferences.getString("partida", (String) getResources().getText(R.string.partida)));
        gameSpinner.setSelection(pos);

        // When no speed is saved, the stored default is half of rango_rapidez. Subtracting from
        // max_rapidez turns it into bar progress, mirroring the save.
        pos = getResources().getInteger(R.integer.rango_rapidez) / 2;
        pos = getResources().getInteger(R.integer.max_rapidez) -
                preferences.getInt("rapidez", pos);
        speedBar.setProgress(pos);

        // Both sound and oros-doble default to checked.
        sound = preferences.getBoolean("sonido", true);
        soundCheck.setChecked(sound);

        oroDoble = preferences.getBoolean("orosDoble", true);
        orosDobleCheck.setChecked(oroDoble);

        // Stars are first drawn here, after every slot's level is known.
        updateStars();

        // Listener del botón jugar
        ImageButton newButtonListener = findViewById(R.id.boton_jugar);
        newButtonListener.setOnClickListener(view -> savePreferencesAndStart(preferences, view));
    }
}
