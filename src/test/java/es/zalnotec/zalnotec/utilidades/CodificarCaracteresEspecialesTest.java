/*
 * Plain JUnit tests, without Robolectric, for turning encoded file names into readable text and
 * back: _a_ becomes á, nn becomes ñ and - becomes a space. They also cover renaming a file in
 * place.
 */
package es.zalnotec.zalnotec.utilidades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CodificarCaracteresEspecialesTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Test
	public void codificaUnAcentoPorPasadaYElBucleLosCodificaTodos() {
		// codificarAcentos replaces one accent per call, so c_a_mi_o_n gives cámi_o_n;
		// codificaTodo repeats the replacement until none is left.
		assertEquals("cámi_o_n", CodificarCaracteresEspeciales.codificarAcentos("c_a_mi_o_n"));
		assertEquals("cámión", CodificarCaracteresEspeciales.codificaTodo("c_a_mi_o_n"));
		assertEquals("c_a_mi_o_n", CodificarCaracteresEspeciales.decodificaTodo("cámión"));
	}

	@Test
	public void codificaYDecodificaNnYGuion() {
		assertEquals("niño grande", CodificarCaracteresEspeciales.codificaTodo("ninno-grande"));
		assertEquals("ninno-grande", CodificarCaracteresEspeciales.decodificaTodo("niño grande"));
		assertEquals("perro", CodificarCaracteresEspeciales.codificaTodo("perro"));
		assertFalse(CodificarCaracteresEspeciales.hayCaracterEspecial("perro"));
		assertFalse(CodificarCaracteresEspeciales.hayCaracterEspecialDeco("perro"));
	}

	@Test
	public void codificarTodosCaracteresRenombraElFichero() throws Exception {
		File original = carpeta.newFile("cami_o_n.gif");
		assertTrue(CodificarCaracteresEspeciales.codificarTodosCaracteres(original.getPath()));
		assertFalse(original.exists());
		assertTrue(new File(carpeta.getRoot(), "camión.gif").isFile());
		// A name with nothing to encode returns false and leaves the file alone.
		assertFalse(CodificarCaracteresEspeciales.codificarTodosCaracteres(carpeta.newFile("coche.gif").getPath()));
		File enCarpetaConGuion = new File(carpeta.newFolder("mis-pictos"), "ninno.gif");
		assertTrue(enCarpetaConGuion.createNewFile());
		// Only the file name is encoded: the hyphen in the parent folder mis-pictos stays, so the
		// renamed file is found in that same folder.
		assertTrue(CodificarCaracteresEspeciales.codificarTodosCaracteres(enCarpetaConGuion.getPath()));
		assertTrue(new File(enCarpetaConGuion.getParentFile(), "niño.gif").isFile());
	}
}
