/*
 * Robolectric tests for the single-pictogram screen, reached by booting the app, opening a
 * category grid and tapping a cell. They check the image and action bar, sound played through the
 * activity's SoundPool, and text edits saved with Enter. They also cover the negation overlay,
 * favourites, arrow navigation in id order, hiding the controls by tapping the image, and the
 * home, about and help menu items.
 */
package es.zalnotec.zalnotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import es.zalnotec.pictogramaslite.R;
import es.zalnotec.zalnotec.persistencia.sqlite.DAO;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PictogramaDetalleActivity2Test {

	/**
	 * Abre la categoría de la fila dada en la rejilla y pulsa su pictograma en la posición dada. En animales
	 * (fila 1): 0 animal 1, id 1; 372 gato, id 373; 373 pájaro, id 374. En vehículos (fila 3): 373 vehículo 99, id 1124.
	 */
	static PictogramaDetalleActivity2 abrirPictograma(int fila, int posicion) throws Exception {
		MenuPrincipalActivity m = Arranque.arrancarHastaMenu();
		MenuPrincipalActivityTest.pulsarFila(m, fila);
		GridView grid = Arranque.abrirRejilla(m);
		// The same index serves as position and id, as in pulsarFila, so the cell must be a
		// laid-out child of the grid.
		grid.performItemClick(grid.getChildAt(posicion), posicion, posicion);
		// The grid's context is the category activity that starts the detail screen.
		return (PictogramaDetalleActivity2) Arranque.abrir(shadowOf((Activity) grid.getContext()).getNextStartedActivity());
	}

	static void pulsar(Activity a, int id) {
		// performClick runs the click listener at once, so effects can be asserted on the next
		// line.
		a.findViewById(id).performClick();
	}

	@Test
	public void muestraLaImagenYLaBarraInicio() throws Exception {
		PictogramaDetalleActivity2 p = abrirPictograma(1, 0);
		assertNotNull(((ImageView) p.findViewById(R.id.imageViewPictogramaDetallePictograma)).getDrawable());
		assertEquals("INICIO", p.getActionBar().getTitle());
		// The up-arrow option bit must be set in the bar's display options.
		assertTrue((p.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
	}

	@Test
	public void elSonidoSuenaOAvisaSiNoHay() throws Exception {
		// Position 373 is pájaro, which has no sound, so the screen toasts. One step back lands on
		// gato, id 373, whose mp3 under the app files dir must be the path played.
		PictogramaDetalleActivity2 p = abrirPictograma(1, 373);
		pulsar(p, R.id.ico_det_sonido);
		assertEquals("Pictograma sin sonido", ShadowToast.getTextOfLatestToast());
		pulsar(p, R.id.flechaDetras);
		pulsar(p, R.id.ico_det_sonido);
		// sp is private, so reflection fetches the SoundPool, and its shadow records which paths
		// were played.
		Field campo = PictogramaDetalleActivity2.class.getDeclaredField("sp");
		campo.setAccessible(true);
		String gato = new File(p.getFilesDir(), "sonidos/animales/gato.mp3").getAbsolutePath();
		assertTrue(shadowOf((SoundPool) campo.get(p)).wasPathPlayed(gato));
	}

	@Test
	public void elTextoSeMuestraSeOcultaYIntroLoGuarda() throws Exception {
		// Position 372 is gato. Enter saves the edited text to that row. After moving forward, the
		// field stays visible, shows the next pictogram's text, and saves to id 374 without
		// touching 373.
		PictogramaDetalleActivity2 p = abrirPictograma(1, 372);
		EditText texto = (EditText) p.findViewById(R.id.textoPicto);
		DAO dao = new DAO(p);
		pulsar(p, R.id.ico_det_texto);
		assertEquals(View.VISIBLE, texto.getVisibility());
		assertEquals("gato", texto.getText().toString());
		Arranque.intro(texto, "minino");
		assertEquals("minino", dao.getPictograma(373).getTexto());

		pulsar(p, R.id.flechaDelante);
		assertEquals(View.VISIBLE, texto.getVisibility());
		assertEquals("pájaro", texto.getText().toString());
		Arranque.intro(texto, "pajarito");
		assertEquals("pajarito", dao.getPictograma(374).getTexto());
		assertEquals("minino", dao.getPictograma(373).getTexto());

		pulsar(p, R.id.ico_det_texto);
		// A second tap on the text icon hides the field with GONE, not INVISIBLE.
		assertEquals(View.GONE, texto.getVisibility());
	}

	@Test
	public void laNegacionSeMuestraYSeOculta() throws Exception {
		PictogramaDetalleActivity2 p = abrirPictograma(1, 0);
		View negacion = p.findViewById(R.id.imgNegacion);
		// isShown also checks every parent, so it reflects whether the overlay is really on
		// screen.
		assertFalse(negacion.isShown());
		pulsar(p, R.id.ico_det_negacion);
		assertTrue(negacion.isShown());
		pulsar(p, R.id.ico_det_negacion);
		assertFalse(negacion.isShown());
	}

	@Test
	public void favoritoGuardaElMostradoYSinNingunoVuelveAlMenu() throws Exception {
		// The favourite icon acts on the pictogram shown, id 2 after one step, not on the one
		// opened. Unmarking it leaves no favourites, so the screen toasts and goes back to the
		// main menu.
		PictogramaDetalleActivity2 p = abrirPictograma(1, 0);
		DAO dao = new DAO(p);
		pulsar(p, R.id.flechaDelante);
		pulsar(p, R.id.ico_det_favorito);
		assertEquals("si", dao.getPictograma(2).getFavorito());
		assertEquals("no", dao.getPictograma(1).getFavorito());
		// Marking a favourite must not start any activity.
		assertTrue(shadowOf(p).peekNextStartedActivity() == null);

		pulsar(p, R.id.ico_det_favorito);
		assertEquals("no", dao.getPictograma(2).getFavorito());
		assertEquals("No hay zalnotec favoritos a mostrar...", ShadowToast.getTextOfLatestToast());
		assertEquals(MenuPrincipalActivity.class.getName(),
				shadowOf(p).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void lasFlechasRecorrenPorIdYAvisanEnElPrimero() throws Exception {
		// Back on the first pictogram toasts and keeps "animal 1". Two steps forward from id 1
		// reach id 3, "animal 100", because ids follow text order. One step back gives "animal
		// 10", with the image reloaded.
		PictogramaDetalleActivity2 p = abrirPictograma(1, 0);
		EditText texto = (EditText) p.findViewById(R.id.textoPicto);
		pulsar(p, R.id.flechaDetras);
		assertEquals("No se puede retroceder más.", ShadowToast.getTextOfLatestToast());
		assertEquals("animal 1", texto.getText().toString());
		pulsar(p, R.id.flechaDelante);
		pulsar(p, R.id.flechaDelante);
		assertEquals("animal 100", texto.getText().toString());
		pulsar(p, R.id.flechaDetras);
		assertEquals("animal 10", texto.getText().toString());
		assertNotNull(((ImageView) p.findViewById(R.id.imageViewPictogramaDetallePictograma)).getDrawable());
	}

	@Test
	public void siguienteAvisaEnElUltimoYLoDejaMostrado() throws Exception {
		// Position 373 in vehículos is id 1124, the last one, so forward toasts and the shown
		// pictogram stays.
		PictogramaDetalleActivity2 p = abrirPictograma(3, 373);
		EditText texto = (EditText) p.findViewById(R.id.textoPicto);
		assertEquals("vehículo 99", texto.getText().toString());
		pulsar(p, R.id.flechaDelante);
		assertEquals("No se puede avanzar más.", ShadowToast.getTextOfLatestToast());
		assertEquals("vehículo 99", texto.getText().toString());
	}

	@Test
	public void tocarLaImagenOcultaYMuestraLosControles() throws Exception {
		// Tapping the image hides all six controls and the action bar. A second tap shows the
		// controls at once, but the bar only after the main looper has run for a second.
		PictogramaDetalleActivity2 p = abrirPictograma(1, 0);
		int[] controles = { R.id.ico_det_texto, R.id.ico_det_negacion, R.id.ico_det_sonido,
				R.id.ico_det_favorito, R.id.flechaDelante, R.id.flechaDetras };
		pulsar(p, R.id.imageViewPictogramaDetallePictograma);
		for (int id : controles) {
			assertEquals(View.GONE, p.findViewById(id).getVisibility());
		}
		assertFalse(p.getActionBar().isShowing());
		pulsar(p, R.id.imageViewPictogramaDetallePictograma);
		for (int id : controles) {
			assertEquals(View.VISIBLE, p.findViewById(id).getVisibility());
		}
		// Advances the paused looper clock by one second so the delayed bar show runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(p.getActionBar().isShowing());
	}

	@Test
	public void laBarraAbreInicioAyudaYAcercaDe() throws Exception {
		// Home opens the main menu. About shows its text as the root view of the content frame.
		// Help shows five labels, each non-empty and using a typeface other than Typeface.DEFAULT.
		PictogramaDetalleActivity2 p = abrirPictograma(1, 0);
		shadowOf(p).clickMenuItem(android.R.id.home);
		assertEquals(MenuPrincipalActivity.class.getName(),
				shadowOf(p).getNextStartedActivity().getComponent().getClassName());
		shadowOf(p).clickMenuItem(R.id.acerca);
		Activity acerca = Arranque.abrir(shadowOf(p).getNextStartedActivity());
		assertEquals(AcercaDeActivity.class, acerca.getClass());
		TextView textoAcerca = (TextView) ((ViewGroup) acerca.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(p.getString(R.string.texto_acerca_de), textoAcerca.getText().toString());
		shadowOf(p).clickMenuItem(R.id.ayuda);
		Activity ayuda = Arranque.abrir(shadowOf(p).getNextStartedActivity());
		int[] etiquetas = { R.id.ico_ayuda_txt, R.id.ico_ayuda_negacion, R.id.ico_ayuda_sonido,
				R.id.ico_ayuda_favorito, R.id.ico_ayuda_ayuda };
		for (int id : etiquetas) {
			TextView etiqueta = (TextView) ayuda.findViewById(id);
			assertFalse(etiqueta.getText().toString().isEmpty());
			assertNotSame(Typeface.DEFAULT, etiqueta.getTypeface());
		}
	}
}
