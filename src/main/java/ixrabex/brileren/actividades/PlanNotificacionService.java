package ixrabex.brileren.actividades;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import ixrabex.brileren.R;

/**
 * Servicio al que llama el alarmManager para lanzar la notificación de juego
 * planificada
 */

public class PlanNotificacionService extends IntentService {

	public PlanNotificacionService() {
		super("Servicio de notificaciones planificadas de La Brileren");
	}

	/**
	 * Runs on the IntentService worker thread each time the alarm fires. The notification
	 * dismisses itself when tapped.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		// muestra una notificación en el servicio
		NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(
				this).setSmallIcon(R.drawable.icono_notificacion)
				.setContentTitle("La Brileren").setContentText(
					"Te echamos de menos, ¿una partida?").setAutoCancel(true);
		// al pulsar la notificación abre la app
		Intent resultIntent = new Intent(this, InicioActivity.class);

		TaskStackBuilder stackBuilder = TaskStackBuilder
				.create(this);
		// inicio es el punta todas las actividades
		stackBuilder.addNextIntentWithParentStack(resultIntent);

		// The stack builder opens InicioActivity with a proper back stack. FLAG_UPDATE_CURRENT
		// reuses request code 0 and refreshes its extras.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);

		mNotifyBuilder.setContentIntent(resultPendingIntent);

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Builds an anonymous Notification object from the builder, and passes
		// it to the NotificationManager
		mNotificationManager.notify(1, mNotifyBuilder.build());

	}

}
