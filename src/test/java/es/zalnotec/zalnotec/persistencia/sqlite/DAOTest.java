/*
 * Tests the DAO against a fresh database holding three pictograms, two animals and one person.
 * They cover filtering by category, text search, favourites, the loaded-category check and the
 * schema upgrade.
 */
package es.zalnotec.zalnotec.persistencia.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import es.zalnotec.zalnotec.modelo.Pictograma;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DAOTest {

	private DAO dao;

	@Before
	public void crearDatos() {
		dao = new DAO(RuntimeEnvironment.getApplication());
		dao.altaPictograma("animales", "perro.gif", "perro.mp3", "img", "no", "perro", "snd", "f");
		dao.altaPictograma("animales", "gato.gif", "no", "img", "no", "gato", "snd", "f");
		dao.altaPictograma("personas", "ninno.gif", "no", "img", "no", "niño", "snd", "f");
	}

	@Test
	public void filtraPorCategoriaYBuscaPorTextoConLike() {
		List<Pictograma> animales = dao.getZalnotecPorCategoria("animales");
		assertEquals(2, animales.size());
		// gato.gif is inserted after perro.gif but comes first, so results are sorted rather than
		// returned in insert order.
		assertEquals("gato.gif", animales.get(0).getNombre());
		// An empty result is null, not an empty list, so callers must check for null before using
		// it.
		assertNull(dao.getZalnotecPorCategoria("vehículos"));

		assertEquals("niño", dao.getZalnotecBuscados("iñ").get(0).getTexto());
		// "o" occurs in perro, gato and niño, so a match can be anywhere in the text.
		assertEquals(3, dao.getZalnotecBuscados("o").size());
		// "ERR" finds perro because SQLite LIKE ignores case for ASCII letters.
		assertTrue(dao.getSiHayZalnotecBuscados("ERR"));
		assertNull(dao.getZalnotecBuscados("xyz"));
		assertFalse(dao.getSiHayZalnotecBuscados("xyz"));
	}

	@Test
	public void favoritosYCategoriasCargadas() {
		assertNull(dao.getZalnotecFavoritos());
		assertFalse(dao.getSiHayZalnotecFavoritos());
		Pictograma gato = dao.getZalnotecBuscados("gato").get(0);
		gato.setFavorito("si");
		dao.actualizaPictograma(gato);
		assertEquals(gato.getId(), dao.getZalnotecFavoritos().get(0).getId());
		assertEquals(1, dao.getZalnotecFavoritos().size());
		assertTrue(dao.getSiHayZalnotecFavoritos());

		dao.altaCategoria("favoritos", "ico", "ruta", "si");
		dao.altaCategoria("animales", "ico", "ruta", "no");
		// Favoritos flagged "si" does not count; the check turns true only once another category
		// is flagged "si".
		assertFalse(dao.getSiHayCategoriaCargada());
		dao.altaCategoria("personas", "ico", "ruta", "si");
		assertTrue(dao.getSiHayCategoriaCargada());
	}

	@Test
	public void laSubidaDeVersionRehaceLasDosTablas() {
		dao.altaCategoria("animales", "ico", "ruta", "si");
		DBHelper helper = new DBHelper(RuntimeEnvironment.getApplication());
		// Upgrading from 1 to 2 rebuilds both tables empty, so both getAll methods return null
		// again.
		helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
		helper.close();
		assertNull(dao.getAllZalnotec());
		assertNull(dao.getAllCategorias());
	}
}
