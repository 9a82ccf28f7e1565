/*
 * Robolectric tests for the main menu. Each test boots the app from its launcher with Arranque and
 * waits for the first install to finish copying every category. It then drives the category list,
 * the search box and the options menu, checking toasts, DAO rows and the key stored under
 * cadCargaPictos. That key is a mode digit, an underscore and a readable name: "0_" for a
 * category, "1_" for a search. It is already written when the grid activity is opened.
 */
package es.zalnotec.zalnotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import es.zalnotec.pictogramaslite.R;
import es.zalnotec.zalnotec.modelo.Categoria;
import es.zalnotec.zalnotec.modelo.Pictograma;
import es.zalnotec.zalnotec.persistencia.sqlite.DAO;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuPrincipalActivityTest {

	/** Filas de la lista tras la instalación: 0 favoritos, 1 animales, 2 personas, 3 vehículos. */
	static void pulsarFila(MenuPrincipalActivity m, int fila) {
		ListView lv = (ListView) m.findViewById(R.id.listViewCategorias);
		// The row index serves as both position and id. getChildAt counts visible children, so it
		// matches the adapter position only while the list is not scrolled.
		lv.performItemClick(lv.getChildAt(fila), fila, fila);
	}

	static String cadCargaPictos(Context c) {
		// Returns an empty string while the key was never written, so a missing key fails the
		// assertion instead of throwing.
		return c.getSharedPreferences("prefcargapictos", Context.MODE_PRIVATE).getString("cadCargaPictos", "");
	}

	/**
	 * Search through the button; buscarConIntroResponde covers the Enter key path.
	 */
	static void buscarConBoton(MenuPrincipalActivity m, String texto) {
		((EditText) m.findViewById(R.id.editTextBuscador)).setText(texto);
		m.findViewById(R.id.btnMenuPrincipalBuscar).performClick();
	}

	@Test
	public void laPrimeraInstalacionRegistraYCopiaTodo() throws Exception {
		MenuPrincipalActivity m = Arranque.arrancarHastaMenu();
		DAO dao = new DAO(m);
		// Four rows: favoritos plus the three copied categories, all of them marked "si" once the
		// install is done.
		assertEquals(4, dao.getAllCategorias().size());
		for (Categoria c : dao.getAllCategorias()) {
			assertEquals("si", c.getCategoriaCargada());
		}
		assertEquals(1124, dao.getAllZalnotec().size());
		// Ids follow text order of the names, so id 2 is "animal 10", not "animal 2". Id 1124,
		// equal to the total, is the last vehicle.
		assertEquals("animal 10", dao.getPictograma(2).getTexto());
		assertEquals("veh_i_culo-99.gif", dao.getPictograma(1124).getNombre());
		for (Pictograma p : dao.getAllZalnotec()) {
			assertTrue(new File(p.getRutaImagen(), p.getNombre()).isFile());
			// Audio "no" marks a pictogram without sound, so only the other pictograms need a
			// sound file.
			if (!p.getAudio().equals("no")) {
				assertTrue(new File(p.getRutaAudio(), p.getAudio()).isFile());
			}
		}
		// The search matches the readable text "camión", while the stored category and audio names
		// keep the encoded form with _i_ and _o_.
		Pictograma camion = dao.getZalnotecBuscados("camión").get(0);
		assertEquals("veh_i_culos", camion.getCategoria());
		assertEquals("cami_o_n.mp3", camion.getAudio());
		assertEquals("no", dao.getZalnotecBuscados("moto").get(0).getAudio());
	}

	/**
	 * Favoritos is fixed first and the rest follow by name. Every row needs a typeface other than
	 * Typeface.DEFAULT, plus its icon and arrow drawables.
	 */
	@Test
	public void laListaMuestraFavoritosPrimeroYLuegoElRestoPorNombre() throws Exception {
		MenuPrincipalActivity m = Arranque.arrancarHastaMenu();
		ListView lv = (ListView) m.findViewById(R.id.listViewCategorias);
		String[] esperadas = { "favoritos", "animales", "personas", "vehículos" };
		assertEquals(esperadas.length, lv.getAdapter().getCount());
		for (int i = 0; i < esperadas.length; i++) {
			View fila = lv.getChildAt(i);
			TextView nombre = (TextView) fila.findViewById(R.id.txtItemCategoria);
			assertEquals(esperadas[i], nombre.getText().toString());
			// Identity is enough here: any typeface set on the row is a different object from
			// Typeface.DEFAULT.
			assertNotSame(Typeface.DEFAULT, nombre.getTypeface());
			assertNotNull(((ImageView) fila.findViewById(R.id.iconoItemCategoria)).getDrawable());
			assertNotNull(((ImageView) fila.findViewById(R.id.flechaItemCategoria)).getDrawable());
		}
	}

	@Test
	public void pulsarUnaCategoriaCargadaAbreSuRejilla() throws Exception {
		MenuPrincipalActivity m = Arranque.arrancarHastaMenu();
		pulsarFila(m, 3);
		// Category mode digit 0 plus the readable name with its accent.
		assertEquals("0_vehículos", cadCargaPictos(m));
		GridView grid = Arranque.abrirRejilla(m);
		// Vehicles holds 374 of the 1124 pictograms, with camión first, and the first cell's image
		// must already be loaded.
		assertEquals(374, grid.getAdapter().getCount());
		assertEquals("cami_o_n.gif", ((Pictograma) grid.getAdapter().getItem(0)).getNombre());
		assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.imageViewDetalleCategoria)).getDrawable());
	}

	/**
	 * Fakes a category that was never copied by deleting its rows and setting its flag to "no".
	 * Pressing it must copy it again, flag it "si" and show all 375 pictograms.
	 */
	@Test
	public void pulsarUnaCategoriaNoCargadaLaCopiaDaDeAltaYAbre() throws Exception {
		MenuPrincipalActivity m = Arranque.arrancarHastaMenu();
		DAO dao = new DAO(m);
		for (Pictograma p : dao.getZalnotecPorCategoria("personas")) {
			dao.borraPictograma(p);
		}
		Categoria personas = dao.getCategoriaPorNombre("personas");
		personas.setCategoriaCargada("no");
		dao.actualizaCategoria(personas);

		pulsarFila(m, 2);
		GridView grid = Arranque.abrirRejilla(m);
		assertEquals("si", dao.getCategoriaPorNombre("personas").getCategoriaCargada());
		assertEquals("0_personas", cadCargaPictos(m));
		assertEquals(375, grid.getAdapter().getCount());
	}

	/**
	 * With no favourite, row 0 only toasts and starts nothing. Once perro is marked, the same row
	 * opens a grid holding just that one.
	 */
	@Test
	public void favoritosAvisaSinNingunoYSiHayAbreSuRejilla() throws Exception {
		MenuPrincipalActivity m = Arranque.arrancarHastaMenu();
		pulsarFila(m, 0);
		assertEquals("No hay zalnotec favoritos... Selecciona alguno...", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(m).peekNextStartedActivity());

		DAO dao = new DAO(m);
		Pictograma perro = dao.getZalnotecBuscados("perro").get(0);
		perro.setFavorito("si");
		dao.actualizaPictograma(perro);
		pulsarFila(m, 0);
		assertEquals("0_favoritos", cadCargaPictos(m));
		GridView grid = Arranque.abrirRejilla(m);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("perro.gif", ((Pictograma) grid.getAdapter().getItem(0)).getNombre());
	}

	/**
	 * "xyz" matches nothing and toasts. "p" matches 375 pictograms and stores "1_p". Then every
	 * category except favoritos is flagged "no", and the same search is refused with a toast even
	 * though the rows still exist.
	 */
	@Test
	public void buscarConElBotonAbreLosEncontradosOAvisa() throws Exception {
		MenuPrincipalActivity m = Arranque.arrancarHastaMenu();
		buscarConBoton(m, "xyz");
		assertEquals("No se ha encontrado ningún pictograma que tenga: xyz", ShadowToast.getTextOfLatestToast());
		buscarConBoton(m, "p");
		assertEquals("1_p", cadCargaPictos(m));
		assertEquals(375, Arranque.abrirRejilla(m).getAdapter().getCount());

		DAO dao = new DAO(m);
		for (Categoria c : dao.getAllCategorias()) {
			// Favoritos keeps "si", which shows it does not count as a loaded category; DAOTest's
			// getSiHayCategoriaCargada check shows the same.
			if (!c.getNombre().equals("favoritos")) {
				c.setCategoriaCargada("no");
				dao.actualizaCategoria(c);
			}
		}
		buscarConBoton(m, "p");
		assertEquals("No hay ninguna categoria cargada. Carga alguna y vuelve a buscar...",
				ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Enter in the search field works like the button: "mam" finds one pictogram. Arranque.intro
	 * sends both key down and key up, and the final null check shows that only one grid activity
	 * is started.
	 */
	@Test
	public void buscarConIntroResponde() throws Exception {
		MenuPrincipalActivity m = Arranque.arrancarHastaMenu();
		EditText buscador = (EditText) m.findViewById(R.id.editTextBuscador);
		Arranque.intro(buscador, "xyz");
		assertEquals("No se ha encontrado ningún pictograma que tenga: xyz", ShadowToast.getTextOfLatestToast());
		Arranque.intro(buscador, "mam");
		assertEquals("1_mam", cadCargaPictos(m));
		assertEquals(1, Arranque.abrirRejilla(m).getAdapter().getCount());
		assertNull(shadowOf(m).peekNextStartedActivity());
	}

	/**
	 * Sets the done flag back to "no" so that a new menu activity runs the copy again. While the
	 * copy runs, the screen orientation must be locked. Once it is done, the list has four rows,
	 * the orientation is unspecified again and there are still exactly 1124 pictograms, with id
	 * 1124 the same vehicle, so the copy rebuilt the data rather than appending to it.
	 */
	@Test
	public void unaCopiaInterrumpidaSeRehaceAlVolverAAbrirYSinGirarLaPantalla() throws Exception {
		MenuPrincipalActivity m = Arranque.arrancarHastaMenu();
		m.getSharedPreferences("prefcopiacorrecta", Context.MODE_PRIVATE).edit().putString("copiaCorrecta", "no").commit();
		final MenuPrincipalActivity nueva = Robolectric.buildActivity(MenuPrincipalActivity.class).setup().get();
		final Field contCategorias = MenuPrincipalActivity.class.getDeclaredField("contCategorias");
		contCategorias.setAccessible(true);
		// contCategorias is private, so reflection reads it. Waiting only for the first category
		// lets the orientation lock be checked while the copy is still running.
		Arranque.esperar(() -> contCategorias.getInt(nueva) >= 1);
		assertNotEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, nueva.getRequestedOrientation());

		Arranque.esperarCopiaCorrecta(nueva);
		assertEquals(4, ((ListView) nueva.findViewById(R.id.listViewCategorias)).getAdapter().getCount());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, nueva.getRequestedOrientation());
		DAO dao = new DAO(nueva);
		assertEquals(1124, dao.getAllZalnotec().size());
		assertEquals("veh_i_culo-99.gif", dao.getPictograma(1124).getNombre());
	}

	@Test
	public void losMenusDeOpcionesAbrenAcercaDe() throws Exception {
		MenuPrincipalActivity m = Arranque.arrancarHastaMenu();
		shadowOf(m).clickMenuItem(R.id.acerca);
		assertEquals(AcercaDeActivity.class.getName(),
				shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		pulsarFila(m, 1);
		// The grid's context is its activity, whose options menu must also open the about screen.
		Activity rejilla = (Activity) Arranque.abrirRejilla(m).getContext();
		shadowOf(rejilla).clickMenuItem(R.id.acerca);
		assertEquals(AcercaDeActivity.class.getName(),
				shadowOf(rejilla).getNextStartedActivity().getComponent().getClassName());
	}
}
