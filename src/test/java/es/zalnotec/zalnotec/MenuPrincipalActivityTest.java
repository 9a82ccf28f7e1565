package es.zalnotec.zalnotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import es.zalnotec.pictogramaslite.R;
import es.zalnotec.zalnotec.modelo.Categoria;
import es.zalnotec.zalnotec.modelo.Pictograma;
import es.zalnotec.zalnotec.persistencia.sqlite.DAO;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuPrincipalActivityTest {

	/** Corre el looper principal hasta que acaban las tareas en segundo plano de la app. */
	static void esperarTareas(Context c, String pref, String clave, String valor) throws Exception {
		for (int i = 0; i < 1000 && !valor.equals(c.getSharedPreferences(pref, Context.MODE_PRIVATE)
				.getString(clave, "")); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Arranca la app desde su lanzador y deja correr la primera instalación hasta el final. */
	static MenuPrincipalActivity arrancarHastaMenu() throws Exception {
		Intent menu = ZalnotecTest.esperarSiguienteActivity(ZalnotecTest.lanzarSplash());
		MenuPrincipalActivity m = Robolectric.buildActivity(MenuPrincipalActivity.class, menu).setup().get();
		esperarTareas(m, "prefcopiacorrecta", "copiaCorrecta", "si");
		return m;
	}

	@Test
	public void laPrimeraInstalacionRegistraYCopiaTodo() throws Exception {
		MenuPrincipalActivity m = arrancarHastaMenu();
		DAO dao = new DAO(m);
		assertEquals(4, dao.getAllCategorias().size());
		for (Categoria c : dao.getAllCategorias()) {
			assertEquals("si", c.getCategoriaCargada());
		}
		assertEquals(9, dao.getAllZalnotec().size());
		for (Pictograma p : dao.getAllZalnotec()) {
			assertTrue(new File(p.getRutaImagen(), p.getNombre()).isFile());
			if (!p.getAudio().equals("no")) {
				assertTrue(new File(p.getRutaAudio(), p.getAudio()).isFile());
			}
		}
		Pictograma camion = dao.getZalnotecBuscados("camión").get(0);
		assertEquals("veh_i_culos", camion.getCategoria());
		assertEquals("cami_o_n.mp3", camion.getAudio());
		assertEquals("no", dao.getZalnotecBuscados("moto").get(0).getAudio());
	}

	@Test
	public void laListaMuestraFavoritosPrimeroYLuegoElRestoPorNombre() throws Exception {
		MenuPrincipalActivity m = arrancarHastaMenu();
		ListView lv = (ListView) m.findViewById(R.id.listViewCategorias);
		String[] esperadas = { "favoritos", "animales", "personas", "vehículos" };
		assertEquals(esperadas.length, lv.getAdapter().getCount());
		for (int i = 0; i < esperadas.length; i++) {
			View fila = lv.getChildAt(i);
			TextView nombre = (TextView) fila.findViewById(R.id.txtItemCategoria);
			assertEquals(esperadas[i], nombre.getText().toString());
			assertNotSame(Typeface.DEFAULT, nombre.getTypeface());
			assertNotNull(((ImageView) fila.findViewById(R.id.iconoItemCategoria)).getDrawable());
			assertNotNull(((ImageView) fila.findViewById(R.id.flechaItemCategoria)).getDrawable());
		}
	}
}
