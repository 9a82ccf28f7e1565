package es.zalnotec.zalnotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Arranque de la app desde el intent de lanzamiento que declara el manifiesto.
 */
@RunWith(RobolectricTestRunner.class)
public class ZalnotecTest {

	/** Espera a que el Timer del splash lance el siguiente activity y se cierre; lo devuelve. */
	static Intent esperarSiguienteActivity(Activity a) throws Exception {
		Intent siguiente = null;
		for (int i = 0; i < 100 && (siguiente == null || !a.isFinishing()); i++) {
			Thread.sleep(50);
			if (siguiente == null) {
				siguiente = shadowOf(a).getNextStartedActivity();
			}
		}
		return siguiente;
	}

	static Activity lanzarSplash() throws Exception {
		Intent lanzador = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("es.zalnotec.pictogramaslite");
		Class<? extends Activity> clase = Class.forName(lanzador.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(clase, lanzador).setup().get();
	}

	@Test
	public void elSplashAbreElMenuPrincipalYSeCierra() throws Exception {
		Activity splash = lanzarSplash();
		assertNull(shadowOf(splash).getNextStartedActivity());
		Intent siguiente = esperarSiguienteActivity(splash);
		assertEquals(MenuPrincipalActivity.class.getName(), siguiente.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
