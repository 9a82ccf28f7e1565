/*
 * Shows the about screen from its layout and reports each start and stop to the shared EasyTracker
 * instance, so every activityStart in onStart has a matching activityStop in onStop.
 */
package es.zalnotec.zalnotec;

import android.app.Activity;
import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;

import es.zalnotec.pictogramaslite.R;

/**
 * Pantalla "Acerca de", que abren los menús de opciones.
 */
public class AcercaDeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acerca_de);
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
