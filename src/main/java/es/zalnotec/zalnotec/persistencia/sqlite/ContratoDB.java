/*
 * Holds the table and column names of the two SQLite tables, pictograma and categoria, so that DAO
 * and DBHelper build their SQL from one set of constants. Each nested class holds a table name,
 * its column names and an array of all its columns. Both id columns use the Android _id name from
 * BaseColumns.
 */
package es.zalnotec.zalnotec.persistencia.sqlite;

import android.provider.BaseColumns;

public class ContratoDB {

	public ContratoDB() {
	}

	public static abstract class ZalnotecTab {

		public static final String TABLE_NAME = "pictograma";

		public static final String COLUMN_NAME_ID = BaseColumns._ID;
		public static final String COLUMN_NAME_CATEGORIA = "categoria";
		public static final String COLUMN_NAME_NOMBRE = "nombre";
		public static final String COLUMN_NAME_AUDIO = "audio";
		public static final String COLUMN_NAME_RUTA_IMAGEN = "rutaImagen";
		public static final String COLUMN_NAME_FAVORITO = "favorito";
		public static final String COLUMN_NAME_TEXTO = "texto";
		public static final String COLUMN_NAME_RUTA_AUDIO = "rutaAudio";
		public static final String COLUMN_NAME_FECHA_PICTOGRAMA = "fechaPictograma";

		/**
		 * The order here is the order convierteCursorAPictograma reads by index, from 0 for the id
		 * to 8 for the date, so changing it changes which field each value lands in.
		 */
		public static final String[] TODAS_COLUMNAS_TABLE_PICTOGRAMA = {
				COLUMN_NAME_ID, COLUMN_NAME_CATEGORIA, COLUMN_NAME_NOMBRE,
				COLUMN_NAME_AUDIO, COLUMN_NAME_RUTA_IMAGEN,
				COLUMN_NAME_FAVORITO, COLUMN_NAME_TEXTO, COLUMN_NAME_RUTA_AUDIO,
				COLUMN_NAME_FECHA_PICTOGRAMA };

	}

	public static abstract class CategoriasTab {

		public static final String TABLE_NAME = "categoria";

		public static final String COLUMN_NAME_ID = BaseColumns._ID;
		public static final String COLUMN_NAME_NOMBRE = "nombre";
		public static final String COLUMN_NAME_ICONO = "icono";
		public static final String COLUMN_NAME_RUTA_ICONO = "rutaIcono";
		public static final String COLUMN_NAME_CATEGORIA_CARGADA = "categoriaCargada";

		/**
		 * The order matches the indexes 0 to 4 that convierteCursorACategoria reads, so changing
		 * it mixes up category fields.
		 */
		public static final String[] TODAS_COLUMNAS_TABLE_CATEGORIA = {
				COLUMN_NAME_ID, COLUMN_NAME_NOMBRE, COLUMN_NAME_ICONO,
				COLUMN_NAME_RUTA_ICONO, COLUMN_NAME_CATEGORIA_CARGADA };

	}

}
