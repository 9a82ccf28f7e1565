/*
 * Checks the launcher splash. It starts nothing at first, later opens the main menu by itself and
 * finishes. If it is destroyed early, it must start nothing.
 */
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

/**
 * Arranque de la app desde el intent de lanzamiento que declara el manifiesto.
 */
@RunWith(RobolectricTestRunner.class)
public class ZalnotecTest {

	@Test
	public void elSplashAbreElMenuPrincipalYSeCierra() throws Exception {
		Activity splash = Arranque.lanzarSplash();
		assertNull(shadowOf(splash).peekNextStartedActivity());
		Intent siguiente = Arranque.esperarSiguienteActivity(splash);
		assertEquals(MenuPrincipalActivity.class.getName(), siguiente.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void elSplashCerradoAntesDeTiempoNoAbreElMenu() throws Exception {
		ActivityController<Zalnotec> splash = Robolectric.buildActivity(Zalnotec.class).setup();
		splash.pause().stop().destroy();
		// Real sleep, not looper idling, because the splash waits on a Timer; after two seconds no
		// activity may have been started.
		Thread.sleep(2000);
		assertNull(shadowOf(splash.get()).peekNextStartedActivity());
	}
}
