package es.zalnotec.zalnotec;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Corrige el anfitrión: el AssetManager de Robolectric lista en list(ruta) también los ficheros de
 * las subcarpetas ("animales/gato.gif"); Android solo devuelve los hijos directos ("animales"),
 * que es lo que la app espera al recorrer assets/imagenes.
 */
@Implements(AssetManager.class)
public class ShadowListaAssets extends ShadowArscAssetManager14 {

	@Implementation
	protected static String[] nativeList(long ptr, String ruta) throws IOException {
		String[] todos = ShadowArscAssetManager14.nativeList(ptr, ruta);
		Set<String> hijos = new LinkedHashSet<String>();
		for (String entrada : todos) {
			hijos.add(entrada.split("/")[0]);
		}
		return hijos.toArray(new String[0]);
	}
}
