/*
 * Runs the app's start menu: one click handler sends each menu button to another screen, a share
 * chooser, a store page, the news dialog or the h()-gated leaderboard and achievement screens. A
 * single flag, cargando, drives actualizarBotones. It starts true and is set true again in onStart
 * and onStop, which shows the wait overlay and disables the buttons; only y_ and z_ set it false.
 * z_ also loads player stats and requests a leaderboard result handled by
 * ResultadoMarcadorListener. onCreate shows the news dialog the first time and schedules a
 * reminder alarm that starts PlanNotificacionService.
 */
package ixrabex.brileren.actividades;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.a.c;
import com.google.android.gms.a.g;
import com.google.android.gms.games.a.o;
import com.google.android.gms.games.c.j;

import card.stats.PlayerStats;
import ixrabex.brileren.R;

import java.util.Calendar;

public class InicioActivity extends com.google.a.a.a.a implements View.OnClickListener {

	/**
	 * Every id here is disabled and re-enabled together and gets this activity as click listener;
	 * a button left out of this array gets neither the state changes nor onClick routing.
	 */
	private static final int botonesMenu[] = { R.id.boton_clasif,
			R.id.boton_hitos, R.id.boton_estad, R.id.boton_compra_pro,
			R.id.boton_jugar, R.id.boton_conectar, R.id.boton_novedades,
			R.id.boton_config, R.id.boton_tut, R.id.boton_signin,
			R.id.boton_signout };

	//temporal para consultar el marcador
	PlayerStats stats;
	/**
	 * Cleared by cargarMarcadorPochometro before the leaderboard request is issued.
	 */
	boolean conectando;
	//marca si se está procesando algo en la interfaz
	private boolean cargando = true;
	
	/**
	 * Valid only if the result is non-null, b().f() equals 0 and c() is non-null. The checks
	 * short-circuit, so a result whose f() is 1 is rejected before c() is called.
	 */
	boolean esResultadoValido(o resultados) {
		if(resultados == null || resultados.b().f() != 0
				|| resultados.c() == null)  //error
			return false;
		return true;
	}
	
	private void cargarMarcadorPochometro(){
		// A fresh PlayerStats is built and loaded on each call, replacing any earlier one, before
		// the asynchronous leaderboard request whose listener receives this activity.
		stats = new PlayerStats();
		stats.load(this);
		conectando = false;
		j.a(g(),
				getString(R.string.marcador_pochometro),
				2, 0).a(new ResultadoMarcadorListener(this));
	}

	private void mostrarNovedades() {
		// The text sits inside a ScrollView so a long list stays scrollable within the dialog; the
		// 25 px side padding keeps it off the dialog edges.
		ScrollView sv = new ScrollView(this);
		TextView textoNovedades = new TextView(this);
		textoNovedades.setText(
				"¡Estrenamos la versión 1.1 de La Brileren con muchas novedades!" +
				"\n  * Escala puestos en las 5 clasificaciones disponibles" +
				"\n  * Consigue los 18 logros disponibles" +
				"\n  * Consulta tus estadísticas en La Brileren" +
				"\n  * Multitud de pequeñas mejoras");
		textoNovedades.setPadding(25, 0, 25, 0);
		sv.addView(textoNovedades);
		new AlertDialog.Builder(this).setTitle(
				"Novedades de La Brileren").setView(sv).setPositiveButton(
				R.string.ok, new AceptarNovedadesListener(this)).create().show();
	}
	
	private void actualizarBotones(){
		// While loading, only the overlay and enabled state change; sign-in/sign-out visibility
		// keeps its last value until loading ends.
		if(cargando){
			findViewById(R.id.screen_wait).setVisibility(View.VISIBLE);
			for(int id: botonesMenu){
				findViewById(id).setEnabled(false);
			}
		} else {
			findViewById(R.id.screen_wait).setVisibility(View.GONE);
			for(int id: botonesMenu){
				findViewById(id).setEnabled(true);
			}
			// The sign-in button and its text show only when h() is false, otherwise the sign-out
			// pair, so exactly one pair is visible.
			if(!h()){
				findViewById(R.id.boton_signin).setVisibility(View.VISIBLE);
				findViewById(R.id.texto_registrarse).setVisibility(View.VISIBLE);
				findViewById(R.id.boton_signout).setVisibility(View.GONE);
				findViewById(R.id.texto_registrado).setVisibility(View.GONE);
			} else {
				findViewById(R.id.boton_signin).setVisibility(View.GONE);
				findViewById(R.id.texto_registrarse).setVisibility(View.GONE);
				findViewById(R.id.boton_signout).setVisibility(View.VISIBLE);
				findViewById(R.id.texto_registrado).setVisibility(View.VISIBLE);
			}
		}
	}
	

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.boton_compra_pro: {

			Intent marketIntent = new Intent(Intent.ACTION_VIEW);

			// The store URI is tried first; if no activity handles it, ActivityNotFoundException
			// switches the same intent to the web URI.
			try {
				marketIntent.setData(Uri.parse(getResources().getString(
						R.string.pochapro_market_uri)));
				startActivity(marketIntent);
			} catch (ActivityNotFoundException e) {
				marketIntent.setData(Uri.parse(getResources().getString(
						R.string.pochapro_web_uri)));
				startActivity(marketIntent);
			}

			break;
		}
		case R.id.boton_clasif:
			// The leaderboard (request code 5001) and achievements (5000) screens open only when
			// h() is true, each sending a tracker event; otherwise b() gets the matching
			// unavailable message.
			if(h()){
				startActivityForResult(j.a(g()),
						5001);
				((BrilerenApp) InicioActivity.this.getApplication()).getTracker().a(
						new g().a("Inicio").b(
								"Clasificaciones").c(
								"Consulta de clasificaciones").a());
			}
			else			
				b(
						getString(R.string.clasif_no_disponible));
			break;
		case R.id.boton_hitos:
			if(h()){
				startActivityForResult(com.google.android.gms.games.c.g.a(g()),
					5000);		
				((BrilerenApp) InicioActivity.this.getApplication()).getTracker().a(
					new g().a("Inicio").b("Logros").c(
							"Consulta de logros").a());
			}
			else			
				b(
						getString(R.string.hitos_no_disponibles));			
			break;
		case R.id.boton_estad:
			startActivity(new Intent(this, EstadActivity.class));
			break;
		case R.id.boton_jugar:
			startActivity(new Intent(this, BrilerenActivity.class));
			break;
		case R.id.boton_conectar:
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_SUBJECT, "La Brileren para Android");
			i
					.putExtra(
							Intent.EXTRA_TEXT,
							"¡Estrenamos marcadores, logros, estadísticas y muchas más novedades! https://play.google.com/store/apps/details?id=ixrabex.brileren");
			startActivity(Intent.createChooser(i, "Comparte La Brileren"));
			break;
		case R.id.boton_novedades:
			mostrarNovedades();
			break;
		case R.id.boton_tut:
			startActivity(new Intent(this, TutorialActivity.class));
			break;
		case R.id.boton_config:
			startActivity(new Intent(this, ConfigActivity.class));
			break;
		case R.id.boton_signin:
			i();
			break;
		case R.id.boton_signout:
			j();
			// Refreshed right after j() so the sign-in/sign-out pair follows the new h() value;
			// cargando is not touched here.
			actualizarBotones();
			break;
		default:
			break;

		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inicio);
		f().b(
				0);		
		// cargando starts true, so the menu first appears disabled under the wait overlay until y_
		// or z_ runs.
		actualizarBotones();
		// listeners botones
		for (int i : botonesMenu)
			findViewById(i).setOnClickListener(this);

		// muestra la pantalla de mejoras la primera vez que se abre el menu
		// inicial
		SharedPreferences settings = getSharedPreferences(
				"novedades", Context.MODE_PRIVATE);
		boolean mostrado = settings.getBoolean("mostrado", false);
		if (!mostrado) {
			mostrarNovedades();
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("mostrado", true);
			// commit writes synchronously, so the flag is stored before onCreate continues and the
			// dialog appears only on the first launch with these preferences.
			editor.commit();
		}

		AnalyticsSetup.iniciar(this);

		// recordatorio a los dias
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// Request code 0 and the same target intent on every onCreate give a matching
		// PendingIntent, so each new alarm replaces the previous one and the reminder lands ten
		// days after the latest creation.
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, new Intent(
				this, PlanNotificacionService.class), 0);

		// pone cita dentro de diez días a las 14h
		Calendar calendar = Calendar.getInstance();
		// The date is moved 10 days ahead, then HOUR_OF_DAY is set to 14. Minutes and
		// seconds are kept: 09:30 on the 1st becomes 14:30 on the 11th.
		calendar.setTimeInMillis(System.currentTimeMillis());
		//10 dias mas
		calendar.add(Calendar.DAY_OF_YEAR, 10);
		//a las dos de la tarde
		calendar.set(Calendar.HOUR_OF_DAY, 14);
		// RTC uses wall-clock time and does not wake a sleeping device; the alarm is delivered
		// when the device is next awake.
		alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(),
				pendingIntent);

	}
	
	@Override
	public void onStart(){
		// Loading is flagged before super.onStart so the menu stays disabled until a later y_ or
		// z_ call clears it.
		cargando = true;
		actualizarBotones();
		super.onStart();
		((BrilerenApp) getApplication()).getTracker();

		c ga = c
				.a((Context) this);
		// Paired with ga.c(this) in onStop on the same c.a(this) result.
		ga.a(this);
	}

	@Override
	public void onStop() {
		cargando = true;
		actualizarBotones();
		super.onStop();
		c ga = c
				.a((Context) this);
		ga.c(this);
	}
	
	@Override
	public void y_() {
		// Clears loading without touching stats, so only the buttons update.
		cargando = false;
		actualizarBotones();
	}

	@Override
	public void z_() {
		cargando = false;
		actualizarBotones();
		// Unlike y_, this also reloads the stats and starts the leaderboard request after enabling
		// the buttons.
		cargarMarcadorPochometro();
	}

}
