package ixrabex.brileren.actividades;

import com.google.android.gms.games.a.o;
import com.google.android.gms.games.c.j;

/**
 * The answer to the home menu's load of the player's pochómetro leaderboard score: a valid score
 * above the local one is kept in the statistics and saved.
 */
class ResultadoMarcadorListener implements j.Callback {

	private final InicioActivity a;

	ResultadoMarcadorListener(InicioActivity a) {
		this.a = a;
	}

	@Override
	public void a(o resultados) {
		if (!a.esResultadoValido(resultados))
			return;
		long pochometro = resultados.c();
		if (pochometro > a.conexionJuegos.pochometro) {
			a.conexionJuegos.pochometro = pochometro;
			a.conexionJuegos.save(a);
		}
	}
}
