package es.zalnotec.zalnotec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;

import es.zalnotec.pictogramaslite.R;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Ayudas de los tests: arrancan la app como lo hace Android y esperan a sus tareas.
 */
class Arranque {

	/** Corre el looper principal hasta que se cumple la condición (o pasan 120 s: la instalación copia 1124 pictogramas). */
	static void esperar(Callable<Boolean> condicion) throws Exception {
		for (int i = 0; i < 12000 && !condicion.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Escribe el texto en el campo y pulsa Intro en él (bajar y soltar la tecla). */
	static void intro(EditText campo, String texto) {
		campo.setText(texto);
		campo.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		campo.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	/** Crea y muestra el activity al que apunta el intent. */
	static Activity abrir(Intent intent) throws Exception {
		Class<? extends Activity> clase = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(clase, intent).setup().get();
	}

	static Activity lanzarSplash() throws Exception {
		return abrir(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("es.zalnotec.pictogramaslite"));
	}

	/** Espera a que el Timer del splash lance el siguiente activity y se cierre; lo devuelve. */
	static Intent esperarSiguienteActivity(final Activity a) throws Exception {
		esperar(() -> shadowOf(a).peekNextStartedActivity() != null && a.isFinishing());
		return shadowOf(a).getNextStartedActivity();
	}

	/** Arranca la app desde su lanzador y deja correr la primera instalación hasta el final. */
	static MenuPrincipalActivity arrancarHastaMenu() throws Exception {
		final Activity m = abrir(esperarSiguienteActivity(lanzarSplash()));
		esperarCopiaCorrecta(m);
		return (MenuPrincipalActivity) m;
	}

	/** Espera a que la cadena de copia del menú marque la copia como terminada. */
	static void esperarCopiaCorrecta(final Activity m) throws Exception {
		esperar(() -> m.getSharedPreferences("prefcopiacorrecta", Context.MODE_PRIVATE)
				.getString("copiaCorrecta", "no").equals("si"));
	}

	/** Abre el activity que ha lanzado desde, que debe ser la rejilla, y espera a que la llene. */
	static GridView abrirRejilla(final Activity desde) throws Exception {
		esperar(() -> shadowOf(desde).peekNextStartedActivity() != null);
		Intent intent = shadowOf(desde).getNextStartedActivity();
		assertEquals(DetalleCategoriaActivity.class.getName(), intent.getComponent().getClassName());
		final GridView grid = (GridView) abrir(intent).findViewById(R.id.gridViewZalnotec);
		esperar(() -> grid.getAdapter() != null);
		return grid;
	}
}
