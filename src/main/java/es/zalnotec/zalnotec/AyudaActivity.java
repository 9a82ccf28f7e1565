/*
 * Shows the help screen and applies a font loaded from the app's assets to its five text labels.
 * onStart and onStop report the activity's start and stop to Google Analytics through EasyTracker.
 */
package es.zalnotec.zalnotec;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import es.zalnotec.pictogramaslite.R;

public class AyudaActivity extends Activity {
	private String fuenteTexto ="fonts/playtime.ttf";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ayuda);
		
		TextView ico_ayuda_txt =findViewById(R.id.ico_ayuda_txt);
		TextView ico_ayuda_negacion =findViewById(R.id.ico_ayuda_negacion);
		TextView ico_ayuda_sonido =findViewById(R.id.ico_ayuda_sonido);
		TextView ico_ayuda_favorito =findViewById(R.id.ico_ayuda_favorito);
		TextView ico_ayuda_ayuda =findViewById(R.id.ico_ayuda_ayuda);
		
		
		// The font is created once and shared by all five labels rather than loaded per view.
		Typeface tf1 = Typeface.createFromAsset(getAssets(), fuenteTexto);
				
		ico_ayuda_txt.setTypeface(tf1);
		ico_ayuda_negacion.setTypeface(tf1);
		ico_ayuda_sonido.setTypeface(tf1);
		ico_ayuda_favorito.setTypeface(tf1);
		ico_ayuda_ayuda.setTypeface(tf1);
	}

	
	@Override
	public void onStart() {
	    super.onStart();
	    // This call is paired with activityStop in onStop, so each visible period is reported with
	    // both a start and a stop.
	    EasyTracker.getInstance(this).activityStart(this);
	  }
	  @Override
	  public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	  }
 
}
