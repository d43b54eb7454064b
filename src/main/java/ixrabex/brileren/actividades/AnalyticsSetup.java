/*
 * A static helper that cannot be instantiated. It passes the activity's Application to c.a.
 */
package ixrabex.brileren.actividades;

import android.app.Activity;

import com.google.android.gms.a.c;

/**
 * Starts the analytics service for the application.
 */
final class AnalyticsSetup {

	private AnalyticsSetup() {
	}

	static void iniciar(Activity activity) {
		c.a(activity.getApplication());
	}
}
