/*
 * Dismisses the dialog whichever button was pressed. The Activity passed to the constructor is not
 * kept.
 */
package ixrabex.brileren.actividades;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The OK of the home menu's news dialog: closes the dialog.
 */
class AceptarNovedadesListener implements DialogInterface.OnClickListener {

	AceptarNovedadesListener(Activity a) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
