/*
 * Only raises the stored value and never lowers it. With a local value of 120, a loaded 150 is
 * stored and saved, while 100 or 120 leaves both the statistics and the file untouched.
 */
package ixrabex.brileren.actividades;

import com.google.android.gms.games.a.o;
import com.google.android.gms.games.c.j;

/**
 * The answer to the home menu's load of the player's pochómetro leaderboard score: a valid score
 * above the local one is kept in the statistics and saved.
 */
class ResultadoMarcadorListener implements j.Callback {

	private final InicioActivity activity;

	ResultadoMarcadorListener(InicioActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(o resultados) {
		// A result that the activity rejects changes nothing.
		if (!activity.esResultadoValido(resultados))
			return;
		long pochometro = resultados.c();
		if (pochometro > activity.stats.pochometro) {
			activity.stats.pochometro = pochometro;
			activity.stats.save(activity);
		}
	}
}
