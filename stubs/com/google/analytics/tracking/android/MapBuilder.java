/*
 * Stand-in for Google Analytics' MapBuilder (no registry serves that SDK): it only gathers an
 * event's fields into a map for the EasyTracker stand-in to log.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

	private final Map<String, String> mapa = new HashMap<String, String>();

	public static MapBuilder createEvent(String categoria, String accion, String etiqueta, Long valor) {
		MapBuilder mb = new MapBuilder();
		mb.mapa.put("categoria", categoria);
		mb.mapa.put("accion", accion);
		mb.mapa.put("etiqueta", etiqueta);
		mb.mapa.put("valor", String.valueOf(valor));
		return mb;
	}

	public Map<String, String> build() {
		return mapa;
	}
}
