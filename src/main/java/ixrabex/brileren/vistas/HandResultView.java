/*
 * Rebuilds a four-column table on every call to showRound. It writes a header row, then one row
 * per player in the Scoreboard's order, with that player's bet, tricks won and points read from
 * the RoundState.
 */
package ixrabex.brileren.vistas;

import android.content.Context;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.brileren.rounds.RoundState;
import app.brileren.rounds.Scoreboard;
import ixrabex.brileren.jugadores.Player;

/**
 * Tabla del fin de la mano: por cada jugador, su apuesta, las bazas ganadas y los puntos de la mano.
 */
public class HandResultView extends TableLayout {

	public HandResultView(Context context) {
		super(context);
		// Padding is in pixels.
		setPadding(25, 10, 25, 10);
		setStretchAllColumns(true);
	}

	public void showRound(RoundState state, Scoreboard scores) {
		// Clearing first keeps repeated calls from stacking rows.
		removeAllViews();
		// The first header cell is empty because the first column holds the names.
		addRow("", "Apuesta", "Bazas", "Puntos");
		for (Object o : scores.getPlayers()) {
			Player player = (Player) o;
			addRow(player.getName(), String.valueOf(state.getBet(player)),
					String.valueOf(state.getTricksWon(player)), String.valueOf(state.computeScore(player)));
		}
	}

	private void addRow(String... cells) {
		TableRow row = new TableRow(getContext());
		for (String cell : cells) {
			TextView text = new TextView(getContext());
			text.setText(cell);
			text.setGravity(Gravity.CENTER);
			row.addView(text);
		}
		addView(row);
	}
}
