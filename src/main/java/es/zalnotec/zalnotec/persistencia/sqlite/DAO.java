/*
 * Adds, reads, updates and deletes pictograms and categories in the SQLite database from DBHelper,
 * and turns cursor rows into Pictograma and Categoria objects. Each public data method opens the
 * writable database, runs one statement or query, and closes the cursor and the database before
 * returning, so callers do not need openDb or closeDb around them. The fields db, cursor,
 * contentValues and idInsertado are shared between calls, so calls on one instance must not
 * overlap. List queries return null, not an empty list, when nothing matches. Single-row lookups
 * return null unless exactly one row matches.
 */
package es.zalnotec.zalnotec.persistencia.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import es.zalnotec.zalnotec.modelo.Categoria;
import es.zalnotec.zalnotec.modelo.Pictograma;

import java.util.List;
import java.util.Vector;

public class DAO {
	/**
	 * openDb sets this on each call, and closeDb closes whatever it holds, so calling closeDb
	 * before any openDb throws NullPointerException.
	 */
	private SQLiteDatabase db;
	/**
	 * Only altaPictograma uses this field; the query methods declare a local cursor with the same
	 * name that hides it.
	 */
	private Cursor cursor;

	private DBHelper dbHelper;
	/**
	 * One ContentValues is reused by every insert and update, and each one clears it first so that
	 * keys from the previous write do not carry into the next one.
	 */
	private ContentValues contentValues;
	/**
	 * Row id from the last insertOrThrow, for a pictogram or a category; only altaPictograma reads
	 * it back.
	 */
	private long idInsertado;

	public DAO(Context c) {
		dbHelper = new DBHelper(c);
		contentValues = new ContentValues();
	}

	/**
	 * Same columns and order as ZalnotecTab.TODAS_COLUMNAS_TABLE_PICTOGRAMA, which the index-based
	 * reader relies on.
	 */
	String[] todasLasColumnasTabla_zalnotec = {
			ContratoDB.ZalnotecTab.COLUMN_NAME_ID,
			ContratoDB.ZalnotecTab.COLUMN_NAME_CATEGORIA,
			ContratoDB.ZalnotecTab.COLUMN_NAME_NOMBRE,
			ContratoDB.ZalnotecTab.COLUMN_NAME_AUDIO,
			ContratoDB.ZalnotecTab.COLUMN_NAME_RUTA_IMAGEN,
			ContratoDB.ZalnotecTab.COLUMN_NAME_FAVORITO,
			ContratoDB.ZalnotecTab.COLUMN_NAME_TEXTO,
			ContratoDB.ZalnotecTab.COLUMN_NAME_RUTA_AUDIO,
			ContratoDB.ZalnotecTab.COLUMN_NAME_FECHA_PICTOGRAMA };

	/**
	 * Same order as CategoriasTab.TODAS_COLUMNAS_TABLE_CATEGORIA, so either array works with
	 * convierteCursorACategoria.
	 */
	String[] todasLasColumnasTabla_categoria = {
			ContratoDB.CategoriasTab.COLUMN_NAME_ID,
			ContratoDB.CategoriasTab.COLUMN_NAME_NOMBRE,
			ContratoDB.CategoriasTab.COLUMN_NAME_ICONO,
			ContratoDB.CategoriasTab.COLUMN_NAME_RUTA_ICONO,
			ContratoDB.CategoriasTab.COLUMN_NAME_CATEGORIA_CARGADA };

	public void openDb() throws SQLException {
		// The first call makes DBHelper create the tables through onCreate. If the file can't be
		// opened, this throws SQLiteException, which is a subclass of the declared SQLException.
		db = dbHelper.getWritableDatabase();
	}

	public void closeDb() {
		db.close();
	}

	public Pictograma altaPictograma(String categoria, String nombre,
			String audio, String rutaImagen, String favorito, String texto,
			String rutaAudio, String fechaPictograma) {
		openDb();

		contentValues.clear();

		contentValues.put(ContratoDB.ZalnotecTab.COLUMN_NAME_CATEGORIA,
				categoria);
		contentValues.put(ContratoDB.ZalnotecTab.COLUMN_NAME_NOMBRE, nombre);
		contentValues.put(ContratoDB.ZalnotecTab.COLUMN_NAME_AUDIO, audio);
		contentValues.put(ContratoDB.ZalnotecTab.COLUMN_NAME_RUTA_IMAGEN,
				rutaImagen);
		contentValues
				.put(ContratoDB.ZalnotecTab.COLUMN_NAME_FAVORITO, favorito);
		contentValues.put(ContratoDB.ZalnotecTab.COLUMN_NAME_TEXTO, texto);
		contentValues.put(ContratoDB.ZalnotecTab.COLUMN_NAME_RUTA_AUDIO,
				rutaAudio);
		contentValues
				.put(ContratoDB.ZalnotecTab.COLUMN_NAME_FECHA_PICTOGRAMA,
						fechaPictograma);

		// insertOrThrow throws SQLException on failure instead of returning -1, so the method
		// never re-reads with an invalid id.
		idInsertado = db.insertOrThrow(
				ContratoDB.ZalnotecTab.TABLE_NAME, null, contentValues);

		// Reads the row back by its new id, so the returned object carries the id SQLite assigned,
		// for example 1 for the first insert into an empty table.
		cursor = db.query(ContratoDB.ZalnotecTab.TABLE_NAME,
				todasLasColumnasTabla_zalnotec,
				ContratoDB.ZalnotecTab.COLUMN_NAME_ID + " = " + idInsertado,
				null, null, null, null);
		cursor.moveToFirst();

		Pictograma nuevoPictograma = convierteCursorAPictograma(cursor);

		cursor.close();
		closeDb();
		Log.i("Pictograma INSERTADA", "Pictograma con id: "
				+ nuevoPictograma.getId());

		return nuevoPictograma;
	}


	/**
	 * Reads by position, so the cursor must come from a query whose columns follow
	 * todasLasColumnasTabla_zalnotec and must already be on a row.
	 */
	private Pictograma convierteCursorAPictograma(Cursor cursor) {

		Pictograma p = new Pictograma();

		p.setId(cursor.getLong(0));
		p.setCategoria(cursor.getString(1));
		p.setNombre(cursor.getString(2));
		p.setAudio(cursor.getString(3));
		p.setRutaImagen(cursor.getString(4));
		p.setFavorito(cursor.getString(5));
		p.setTexto(cursor.getString(6));
		p.setRutaAudio(cursor.getString(7));
		p.setFechaPictograma(cursor.getString(8));

		return p;
	}

	/**
	 * Deletes by id only and ignores the other fields of p; an id with no row deletes nothing, and
	 * no error is raised.
	 */
	public void borraPictograma(Pictograma p) {
		openDb();

		long idABorrar = p.getId();
		db.delete(ContratoDB.ZalnotecTab.TABLE_NAME,
				ContratoDB.ZalnotecTab.COLUMN_NAME_ID + " = " + idABorrar,
				null);
		closeDb();
		Log.i(DAO.class.getName(), "Pictograma con id " + idABorrar + " borrado");
	}

	public void actualizaPictograma(Pictograma p) {
		openDb();
		long idAActualizar = p.getId();

		contentValues.clear();

		contentValues.put(ContratoDB.ZalnotecTab.COLUMN_NAME_CATEGORIA,
				p.getCategoria());
		contentValues
				.put(ContratoDB.ZalnotecTab.COLUMN_NAME_NOMBRE, p.getNombre());
		contentValues
				.put(ContratoDB.ZalnotecTab.COLUMN_NAME_AUDIO, p.getAudio());
		contentValues.put(ContratoDB.ZalnotecTab.COLUMN_NAME_RUTA_IMAGEN,
				p.getRutaImagen());
		contentValues.put(ContratoDB.ZalnotecTab.COLUMN_NAME_FAVORITO,
				p.getFavorito());
		contentValues.put(ContratoDB.ZalnotecTab.COLUMN_NAME_TEXTO,
				p.getTexto());
		contentValues.put(ContratoDB.ZalnotecTab.COLUMN_NAME_RUTA_AUDIO,
				p.getRutaAudio());
		contentValues.put(ContratoDB.ZalnotecTab.COLUMN_NAME_FECHA_PICTOGRAMA,
				p.getFechaPictograma());

		// Overwrites all eight data columns of the row with p's id, and writes null where a getter
		// returns null. An id with no row changes nothing.
		db.update(ContratoDB.ZalnotecTab.TABLE_NAME, contentValues,
				ContratoDB.ZalnotecTab.COLUMN_NAME_ID + " = " + idAActualizar,
				null);
		closeDb();
		Log.i(DAO.class.getName(), "Pictograma con id " + idAActualizar
				+ " actualizado");
	}

	public Pictograma getPictograma(long idPictograma) {
		openDb();
		Cursor cursor = db.query(ContratoDB.ZalnotecTab.TABLE_NAME,
				todasLasColumnasTabla_zalnotec,
				ContratoDB.ZalnotecTab.COLUMN_NAME_ID + " = " + idPictograma,
				null, null, null, null);
		Pictograma pictograma = null;
		// The id is the primary key, so the count is 0 or 1; 0 leads to a null result and a
		// warning.
		if (cursor.getCount() == 1) {
			cursor.moveToFirst();
			pictograma = convierteCursorAPictograma(cursor);
			Log.i(DAO.class.getName(), "Pictograma con id: " + idPictograma
					+ " obtenida correctamente.");
		}

		else {
			Log.w(DAO.class.getName(),
					"ATENCIÓN. No se ha encontrado Pictograma con id: "
							+ idPictograma);
		}
		cursor.close();
		closeDb();

		return pictograma;
	}


	public List<Pictograma> getAllZalnotec() {
		openDb();
		List<Pictograma> zalnotec = null;
		// There is no ORDER BY, so the rows come back in whatever order SQLite returns them.
		Cursor cursor = db.query(ContratoDB.ZalnotecTab.TABLE_NAME,
				todasLasColumnasTabla_zalnotec, null, null, null, null, null);

		// moveToFirst is false when there are no rows, which leaves the list null; otherwise each
		// row is converted, and the cursor advances until it is past the last row.
		if (cursor.moveToFirst()) {
			zalnotec = new Vector<Pictograma>();

			while (!cursor.isAfterLast()) {
				Pictograma pictograma = convierteCursorAPictograma(cursor);
				zalnotec.add(pictograma);
				cursor.moveToNext();
			}
		}
		cursor.close();
		closeDb();
		Log.i(DAO.class.getName(),
				"getAllZalnotec-Devuelvo una lista con todos las zalnotec");
		return zalnotec;
	}


	public List<Pictograma> getZalnotecPorCategoria(String categoria) {
		openDb();
		List<Pictograma> zalnotec = null;
		Log.i(DAO.class.getName(), "El valor a filtrar contiene: " + categoria);
		// String.valueOf on a null categoria gives the text "null", so the bound value then
		// matches rows whose category is that word, not SQL NULL. Results are sorted by nombre.
		Cursor cursor = db.query(
				ContratoDB.ZalnotecTab.TABLE_NAME,
				todasLasColumnasTabla_zalnotec,
				ContratoDB.ZalnotecTab.COLUMN_NAME_CATEGORIA + " = ?",
				new String[] { String.valueOf(categoria) }, null, null,
				ContratoDB.ZalnotecTab.COLUMN_NAME_NOMBRE);

		if (cursor.moveToFirst()) {
			zalnotec = new Vector<Pictograma>();

			while (!cursor.isAfterLast()) {
				Pictograma pictograma = convierteCursorAPictograma(cursor);
				zalnotec.add(pictograma);
				cursor.moveToNext();
			}
		}
		cursor.close();
		closeDb();
		Log.i(DAO.class.getName(),
				"getAllZalnotec-Devuelvo una lista con todos las zalnotec de la categoria: "
						+ categoria);
		return zalnotec;
	}


	public List<Pictograma> getZalnotecBuscados(String cadenaABuscar) {
		openDb();
		List<Pictograma> zalnotec = null;
		Log.i(DAO.class.getName(), "El valor a filtrar contiene: "
				+ cadenaABuscar);
		// The % signs around the text make "sol" match any texto that contains it, such as
		// "girasol". SQLite LIKE ignores ASCII case by default, and any % or _ inside
		// cadenaABuscar also acts as a wildcard. Results are sorted by texto.
		Cursor cursor = db.query(
				ContratoDB.ZalnotecTab.TABLE_NAME,
				todasLasColumnasTabla_zalnotec,
				ContratoDB.ZalnotecTab.COLUMN_NAME_TEXTO + " like ?",
				new String[] { "%" + cadenaABuscar + "%" }, null, null,
				ContratoDB.ZalnotecTab.COLUMN_NAME_TEXTO);

		if (cursor.moveToFirst()) {
			zalnotec = new Vector<Pictograma>();

			while (!cursor.isAfterLast()) {
				Pictograma pictograma = convierteCursorAPictograma(cursor);
				zalnotec.add(pictograma);
				cursor.moveToNext();
			}
		}
		cursor.close();
		closeDb();
		if (zalnotec != null && zalnotec.size() == 0) {
			zalnotec = null;
		}
		Log.i(DAO.class.getName(),
				"getAllZalnotecBuscados-Devuelvo una lista con todos las zalnotec que tienen la cadena: "
						+ cadenaABuscar);
		return zalnotec;
	}


	public List<Pictograma> getZalnotecFavoritos() {
		StringBuilder sb = new StringBuilder();
		String favorito = "si";
		sb.append("\"");
		sb.append(favorito);
		sb.append("\"");
		openDb();
		List<Pictograma> zalnotec = null;
		Log.i(DAO.class.getName(), "El valor a filtrar contiene: "
				+ sb.toString());
		// The value is joined into the SQL rather than bound, so the condition reads favorito =
		// "si". SQLite reads a double-quoted token that names no column as the string si. Rows are
		// sorted by nombre.
		Cursor cursor = db.query(
				ContratoDB.ZalnotecTab.TABLE_NAME,
				todasLasColumnasTabla_zalnotec,
				ContratoDB.ZalnotecTab.COLUMN_NAME_FAVORITO + " = "
						+ sb.toString(), null, null, null,
				ContratoDB.ZalnotecTab.COLUMN_NAME_NOMBRE);

		if (cursor.moveToFirst()) {
			zalnotec = new Vector<Pictograma>();

			while (!cursor.isAfterLast()) {
				Pictograma pictograma = convierteCursorAPictograma(cursor);
				zalnotec.add(pictograma);
				cursor.moveToNext();
			}
		}
		cursor.close();
		closeDb();
		Log.i(DAO.class.getName(),
				"getAllZalnotec-Devuelvo una lista con todos las zalnotec favoritos. ");
		return zalnotec;
	}


	/**
	 * Same filter as getZalnotecFavoritos; true once at least one row matches.
	 */
	public boolean getSiHayZalnotecFavoritos() {
		StringBuilder sb = new StringBuilder();
		String favorito = "si";
		sb.append("\"");
		sb.append(favorito);
		sb.append("\"");
		boolean existenZalnotecFavoritos = false;
		openDb();

		Log.i(DAO.class.getName(), "El valor a filtrar contiene: "
				+ sb.toString());
		Cursor cursor = db.query(ContratoDB.ZalnotecTab.TABLE_NAME,
				todasLasColumnasTabla_zalnotec,
				ContratoDB.ZalnotecTab.COLUMN_NAME_FAVORITO + " = "
						+ sb.toString(), null, null, null,
				ContratoDB.ZalnotecTab.COLUMN_NAME_NOMBRE);

		if (cursor.getCount() >= 1) {
			existenZalnotecFavoritos = true;
		}
		cursor.close();
		closeDb();
		return existenZalnotecFavoritos;
	}

	/**
	 * sb only feeds the logs; the query binds the pattern without quotes. For example,
	 * cadenaABuscar "sol" is logged as "%sol%" with quotes and searched as %sol%.
	 */
	public boolean getSiHayZalnotecBuscados(String cadenaABuscar) {
		StringBuilder sb = new StringBuilder();
		String comodin = "%";
		sb.append("\"");
		sb.append(comodin);
		sb.append(cadenaABuscar);
		sb.append(comodin);
		sb.append("\"");
		Log.i("BUSCAR", "Buscando: " + sb.toString());
		boolean existenZalnotecBuscados = false;
		openDb();

		Log.i(DAO.class.getName(), "El valor a filtrar contiene: "
				+ sb.toString());
		Cursor cursor = db.query(ContratoDB.ZalnotecTab.TABLE_NAME,
				todasLasColumnasTabla_zalnotec,
				ContratoDB.ZalnotecTab.COLUMN_NAME_TEXTO + " like ?",
				new String[] { comodin + cadenaABuscar + comodin }, null,
				null, ContratoDB.ZalnotecTab.COLUMN_NAME_TEXTO);

		if (cursor.getCount() >= 1) {
			existenZalnotecBuscados = true;
		}
		cursor.close();
		closeDb();
		Log.i("BOOLEANBUSCADO", "boolean tiene: " + existenZalnotecBuscados);
		return existenZalnotecBuscados;
	}

	public void altaCategoria(String nombre, String icono, String rutaIcono,
			String categoriaCargada) {
		openDb();

		contentValues.clear();

		contentValues.put(ContratoDB.CategoriasTab.COLUMN_NAME_NOMBRE, nombre);
		contentValues.put(ContratoDB.CategoriasTab.COLUMN_NAME_ICONO, icono);
		contentValues.put(ContratoDB.CategoriasTab.COLUMN_NAME_RUTA_ICONO,
				rutaIcono);
		contentValues.put(
				ContratoDB.CategoriasTab.COLUMN_NAME_CATEGORIA_CARGADA,
				categoriaCargada);

		// The new id goes into idInsertado, but the method returns nothing; failures reach the
		// caller as SQLException.
		idInsertado = db.insertOrThrow(ContratoDB.CategoriasTab.TABLE_NAME,
				null, contentValues);
		closeDb();

	}

	/**
	 * Reads by index 0 to 4, so the cursor must come from a query that uses one of the category
	 * column arrays and must already be on a row.
	 */
	private Categoria convierteCursorACategoria(Cursor cursor) {

		Categoria c = new Categoria();

		c.setId(cursor.getLong(0));
		c.setNombre(cursor.getString(1));
		c.setIcono(cursor.getString(2));
		c.setRutaicono(cursor.getString(3));
		c.setCategoriaCargada(cursor.getString(4));

		return c;
	}

	public List<Categoria> getAllCategorias() {
		List<Categoria> listaCategorias = null;
		openDb();
		// Sorted by nombre; the list stays null when the table has no categories.
		Cursor cursor = db
				.query(ContratoDB.CategoriasTab.TABLE_NAME,
						ContratoDB.CategoriasTab.TODAS_COLUMNAS_TABLE_CATEGORIA,
						null, null, null, null,
						ContratoDB.CategoriasTab.COLUMN_NAME_NOMBRE);

		if (cursor.moveToFirst()) {
			listaCategorias = new Vector<Categoria>();
			while (!cursor.isAfterLast()) {
				Categoria categoria = convierteCursorACategoria(cursor);
				listaCategorias.add(categoria);
				cursor.moveToNext();
			}

		}
		cursor.close();
		closeDb();
		Log.i(DAO.class.getName(),
				"getAllCategorias-Devuelvo una lista con todas las categorias: "
						+ (listaCategorias != null ? listaCategorias.size() : 0));
		return listaCategorias;
	}

	public void borraCategoria(Categoria c) {
		openDb();

		long idABorrar = c.getId();
		// Only the categoria row is removed; pictograms keep their categoria text, because this
		// method does not touch their table.
		db.delete(ContratoDB.CategoriasTab.TABLE_NAME,
				ContratoDB.CategoriasTab.COLUMN_NAME_ID + " = " + idABorrar,
				null);
		closeDb();
		Log.i(DAO.class.getName(), "Categoría con id " + idABorrar + " borrado");
	}

	public void actualizaCategoria(Categoria c) {
		openDb();
		long idAActualizar = c.getId();

		contentValues.clear();
		contentValues.put(ContratoDB.CategoriasTab.COLUMN_NAME_NOMBRE,
				c.getNombre());
		contentValues.put(ContratoDB.CategoriasTab.COLUMN_NAME_ICONO,
				c.getIcono());
		contentValues.put(ContratoDB.CategoriasTab.COLUMN_NAME_RUTA_ICONO,
				c.getRutaicono());
		contentValues.put(
				ContratoDB.CategoriasTab.COLUMN_NAME_CATEGORIA_CARGADA,
				c.getCategoriaCargada());

		// Writes all four data columns of the row with c's id, including nulls; an id with no row
		// changes nothing.
		db.update(ContratoDB.CategoriasTab.TABLE_NAME, contentValues,
				ContratoDB.CategoriasTab.COLUMN_NAME_ID + " = " + idAActualizar,
				null);
		closeDb();
		Log.i(DAO.class.getName(), "Categoria con id " + idAActualizar
				+ " actualizada");
	}

	public Categoria getCategoria(long idCategoria) {
		openDb();
		Cursor cursor = db.query(ContratoDB.CategoriasTab.TABLE_NAME,
				todasLasColumnasTabla_categoria,
				ContratoDB.CategoriasTab.COLUMN_NAME_ID + " = " + idCategoria,
				null, null, null, null);
		Categoria categoria = null;
		if (cursor.getCount() == 1) {
			cursor.moveToFirst();
			categoria = convierteCursorACategoria(cursor);
			Log.i(DAO.class.getName(), "Categoria con id: " + idCategoria
					+ " obtenida correctamente.");
		} else {
			Log.w(DAO.class.getName(),
					"ATENCIÓN. No se ha encontrado Categoria con id: "
							+ idCategoria);
		}
		cursor.close();
		closeDb();
		return categoria;
	}


	public Categoria getCategoriaPorNombre(String nombreCat) {
		openDb();
		// The name is bound as a parameter. Two categories with the same name give a count of 2,
		// so this returns null and logs the same warning as when there is no match.
		Cursor cursor = db
				.query(ContratoDB.CategoriasTab.TABLE_NAME,
						ContratoDB.CategoriasTab.TODAS_COLUMNAS_TABLE_CATEGORIA,
						ContratoDB.CategoriasTab.COLUMN_NAME_NOMBRE + " = ?",
						new String[] { String.valueOf(nombreCat) }, null, null,
						null);
		Categoria categoria = null;
		if (cursor.getCount() == 1) {
			cursor.moveToFirst();
			categoria = convierteCursorACategoria(cursor);
			Log.i(DAO.class.getName(), "Categoria con id: " + nombreCat
					+ " obtenida correctamente.");
		} else {
			Log.w(DAO.class.getName(),
					"ATENCIÓN. No se ha encontrado Categoria con id: "
							+ nombreCat);
		}
		cursor.close();
		closeDb();
		return categoria;
	}


	public boolean getSiHayCategoriaCargada() {
		boolean existeCatCargada = false;
		openDb();
		// True only when two or more categories have categoriaCargada equal to "si"; with exactly
		// one marked row it returns false.
		Cursor cursor = db.query(ContratoDB.CategoriasTab.TABLE_NAME,
				ContratoDB.CategoriasTab.TODAS_COLUMNAS_TABLE_CATEGORIA,
				ContratoDB.CategoriasTab.COLUMN_NAME_CATEGORIA_CARGADA
						+ " = \"si\"", null, null, null, null);

		if (cursor.getCount() >= 2) {
			existeCatCargada = true;
		}
		cursor.close();
		closeDb();
		return existeCatCargada;
	}

	/**
	 * Empties the pictograma table only; categories and both table definitions remain. Its id
	 * counter starts again too, so a new copy numbers the pictograms from 1, as the arrows expect.
	 */
	public void borrarDB() {
		openDb();
		db.delete(ContratoDB.ZalnotecTab.TABLE_NAME, null, null);
		// sqlite_sequence holds the AUTOINCREMENT counters, and the name filter leaves the
		// categoria counter as it is.
		db.delete("sqlite_sequence", "name = ?", new String[] { ContratoDB.ZalnotecTab.TABLE_NAME });
		closeDb();
	}

}
