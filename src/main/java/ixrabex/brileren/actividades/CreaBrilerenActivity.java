/*
 * Custom-game editor where eleven round-type buttons append their label to a list shown on ten
 * numbered slot buttons. Tapping a filled slot removes that round, and the later ones move up and
 * are renumbered. The list is rebuilt from the saved text at start, and the play button rejects an
 * empty list before saving it and launching BrilerenActivity with the connect flag passed on.
 * addRound, removeRound and refreshRounds share rounds and roundButtons and are synchronized on
 * the activity.
 */
package ixrabex.brileren.actividades;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import ixrabex.brileren.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lets the player build a custom game of up to 10 rounds. The list is saved under "miBrileren" with
 * one round per line, and the game then starts.
 */
public class CreaBrilerenActivity extends Activity {
	
	/**
	 * Holds String labels in play order, never more than 10, and duplicates are allowed.
	 */
	private List rounds; // rondas incluidas
	/**
	 * Only indices 0–9 are filled; slot j shows rounds.get(j).
	 */
	private Button roundButtons[]; // memoria de rondas
	private boolean connect = false;
		
	/**
	 * Rewrites all ten slots from the list, and get() throws for slots past its end, which are
	 * blanked and made unclickable. For example, with 3 rounds, slots 0–2 read "1 - …" to "3 - …"
	 * and slots 3–9 are cleared. This also blanks slots set clickable by the listener setup in
	 * onCreate.
	 */
	private synchronized void refreshRounds() {
					
		for (int j=0; j< 10; j++) {
			try {
				String textRonda = (j+1) + " - " + (String) rounds.get(j);
				roundButtons[j].setText(textRonda);
				roundButtons[j].setClickable(true);
			}
			catch (IndexOutOfBoundsException e) {
				roundButtons[j].setText("");
				roundButtons[j].setClickable(false);					
			}
		}
				
		// The hint switches between asking for rounds and explaining how to delete them.
		if (rounds.size() == 0) {
			TextView pista = findViewById(R.id.pista_mi_brileren);
			pista.setText(R.string.pista_incluir_rondas);
		}
		else {
			TextView pista = findViewById(R.id.pista_mi_brileren);
			pista.setText(R.string.pista_borrar_rondas);
		}
	}
	
	/**
	 * Only the new slot is written here rather than doing a full refresh. When 10 rounds already
	 * exist, a toast is shown and the list is unchanged.
	 */
	private synchronized void addRound(String ronda) {
		
		int nRounds = rounds.size();
		
		if (nRounds < 10) {
			// For example, with 3 rounds already listed, the new one shows as "4 - label" in slot
			// 3.
			String textRonda = (nRounds+1) + " - " + ronda;
			roundButtons[nRounds].setText(textRonda);
			roundButtons[nRounds].setClickable(true);
			rounds.add(ronda);
		}
		else {
			Toast.makeText(this, getText(R.string.aviso_max_nondas), Toast.LENGTH_SHORT).show();
		}
	}

	private void onRoundClicked(View v) {
		for (int i = 0; i < 10; i++) {
			// The tapped slot is matched by view identity, and its index is the list position to
			// remove.
			if (roundButtons[i] == v) {
				removeRound(i);
			}
		}
	}

	private void onBrilerenClicked(View v) {
		// The button's visible text becomes the round label that is saved and later played.
		addRound(((Button) v).getText().toString());
	}

	private void startGame(View v) {
		
		if (rounds.size() == 0) 
			Toast.makeText(this, getText(R.string.aviso_no_nondas), Toast.LENGTH_SHORT).show();
		else {
			// Cargamos preferencias anteriores
			SharedPreferences preferences = getSharedPreferences("BrilerenConfigFILE", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			StringBuilder textoBrileren = new StringBuilder();
			Iterator nog = rounds.iterator();
			while (nog.hasNext()) {
				// Each round, including the last, is followed by "\n", so even a one-round list
				// contains the newline that onCreate requires when reading it back.
				textoBrileren.append((String) nog.next());
				textoBrileren.append("\n");
			}
			editor.putString("miBrileren",textoBrileren.toString());
			editor.apply();
			
			// Arranca la actividad de brileren
			Intent newIntent = new Intent(this, BrilerenActivity.class);
			newIntent.putExtra("ixrabex.brileren.conectar", connect);
			startActivity(newIntent);			
			finish();
		}
		
	}

	private synchronized void removeRound(int pos) {
		// Removing shifts later rounds down one index, and refreshRounds then renumbers every
		// slot.
		rounds.remove(pos);
		refreshRounds();
	}
	
	@Override    
    protected void onCreate(Bundle savedInstanceState) {

		// Arranque activity
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_crea_brileren);

		Intent thisIntent = getIntent();
		connect = thisIntent.getBooleanExtra("ixrabex.brileren.conectar", false);
		
		roundButtons = new Button[11];
		roundButtons[0] = findViewById(R.id.ronda_1);
		roundButtons[1] = findViewById(R.id.ronda_2);
		roundButtons[2] = findViewById(R.id.ronda_3);
		roundButtons[3] = findViewById(R.id.ronda_4);
		roundButtons[4] = findViewById(R.id.ronda_5);
		roundButtons[5] = findViewById(R.id.ronda_6);
		roundButtons[6] = findViewById(R.id.ronda_7);
		roundButtons[7] = findViewById(R.id.ronda_8);
		roundButtons[8] = findViewById(R.id.ronda_9);
		roundButtons[9] = findViewById(R.id.ronda_10);

		for (int i=0; i<10; i++) {
			roundButtons[i].setText("");
			roundButtons[i].setClickable(false);
			roundButtons[i].setOnClickListener(view -> onRoundClicked(view));
		}

		Button brilerenButtons[];
		brilerenButtons = new Button[11];
		brilerenButtons[0] = findViewById(R.id.brileren_uno);
		brilerenButtons[1] = findViewById(R.id.brileren_subiendo);
		brilerenButtons[2] = findViewById(R.id.brileren_bajando);
		brilerenButtons[3] = findViewById(R.id.brileren_pinta);
		brilerenButtons[4] = findViewById(R.id.brileren_subasta);
		brilerenButtons[5] = findViewById(R.id.brileren_sinpalo);
		brilerenButtons[6] = findViewById(R.id.brileren_mano);
		brilerenButtons[7] = findViewById(R.id.brileren_oros);
		brilerenButtons[8] = findViewById(R.id.brileren_copas);
		brilerenButtons[9] = findViewById(R.id.brileren_espadas);
		brilerenButtons[10] = findViewById(R.id.brileren_bastos);

		for (int i=0; i<11; i++)
			brilerenButtons[i].setOnClickListener(view -> onBrilerenClicked(view));
		
		// Inicializamos contenidos
		rounds = new ArrayList();
		
		// Cargamos preferencias anteriores
		SharedPreferences preferences = getSharedPreferences("BrilerenConfigFILE", Context.MODE_PRIVATE);
		// With no saved value, the default "" leaves the list empty.
		String textoBrileren = preferences.getString("miBrileren", "");
		// Text with no newline is ignored as an empty brileren. Blank lines are skipped.
		if (textoBrileren != null && textoBrileren.contains("\n")) {
			String[] splitBrileren = textoBrileren.split("\n");
			for (String s : splitBrileren) {
				// Lines are kept untrimmed; only blank ones are dropped.
				if (!s.trim().equals("")) rounds.add(s);
			}
		}
		refreshRounds();	

		// Listener del botón jugar
		ImageButton newButtonListener = findViewById(R.id.boton_jugar);
		newButtonListener.setOnClickListener(view -> startGame(view));
	}
}
