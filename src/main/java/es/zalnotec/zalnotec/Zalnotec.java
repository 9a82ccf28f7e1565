package es.zalnotec.zalnotec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.google.analytics.tracking.android.EasyTracker;

import es.zalnotec.pictogramaslite.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Splash screen that opens the main menu after a fixed delay and closes itself.
 */
public class Zalnotec extends Activity {
	  private final int SPLASH_SCREEN_DELAY = 1500;
	  private Timer timer;
	 
	    /** Called when the activity is first created. */
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_zalnotec);
	 
	        // Espera 1,5 s antes de ir al Menu Principal
	        TimerTask task = new TimerTask() {
	            @Override
	            public void run() {

	            	Intent mainIntent = new Intent().setClass(Zalnotec.this, MenuPrincipalActivity.class);
					startActivity(mainIntent);
	              
	                //Cierra esta actividad
	                finish();
	            }
	        };
	 
	        // Timer runs the task on a background thread after 1500 ms. It starts the main menu
	        // and finishes this screen. onDestroy cancels it.
	        timer = new Timer();
	        timer.schedule(task, SPLASH_SCREEN_DELAY);
	    }
	 
	    @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        // Si se sale o se gira la pantalla antes de tiempo, el menú no se abre desde esta instancia
	        timer.cancel();
	    }
	 
	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.zalnotec, menu);
	        return true;
	    }
	    
	    @Override
	    public void onStart() {
	        super.onStart();
	        // activityStart here and activityStop in onStop keep Analytics tracking paired with
	        // the visible lifetime.
	        EasyTracker.getInstance(this).activityStart(this);
	    }
	    @Override
	    public void onStop() {
	        super.onStop();
	        EasyTracker.getInstance(this).activityStop(this);
	    }
	 
	}
