/*
 * Creates and opens the SQLite file ZalnotecDB.db through SQLiteOpenHelper. On first creation it
 * builds the pictograma and categoria tables from the ContratoDB names and records a
 * "DB_instalada" flag in the "prefdb" preferences. When the version number changes, it drops both
 * tables and builds them again.
 */
package es.zalnotec.zalnotec.persistencia.sqlite;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Raising this makes onUpgrade run, which drops both tables and every row they hold.
	 */
	private static final int VERSION_DB = 1;
	private static final String NAME_DB = "ZalnotecDB.db";
	private Context cont;


	/**
	 * Column order matches the ContratoDB arrays. AUTOINCREMENT means ids are not reused after
	 * deletes and are tracked in sqlite_sequence.
	 */
	private static final String CREATE_PICTOGRAMA_TABLE = "CREATE TABLE "
			+ ContratoDB.ZalnotecTab.TABLE_NAME
			+ " ("
			+ ContratoDB.ZalnotecTab.COLUMN_NAME_ID
			+ " INTEGER PRIMARY KEY ASC AUTOINCREMENT,"
			+ ContratoDB.ZalnotecTab.COLUMN_NAME_CATEGORIA
			+ " VARCHAR( 100 ),"
			+ ContratoDB.ZalnotecTab.COLUMN_NAME_NOMBRE
			+ " VARCHAR( 100 )," + ContratoDB.ZalnotecTab.COLUMN_NAME_AUDIO
			+ " VARCHAR( 100 )," + 
			ContratoDB.ZalnotecTab.COLUMN_NAME_RUTA_IMAGEN
			+ " VARCHAR( 100 ),"
			+ ContratoDB.ZalnotecTab.COLUMN_NAME_FAVORITO
			+ " VARCHAR( 100 )," + 
			ContratoDB.ZalnotecTab.COLUMN_NAME_TEXTO
			+ " VARCHAR( 100 ), " + 
			ContratoDB.ZalnotecTab.COLUMN_NAME_RUTA_AUDIO
			+ " VARCHAR( 100 )," +
			ContratoDB.ZalnotecTab.COLUMN_NAME_FECHA_PICTOGRAMA
			+ " VARCHAR( 100 ));";
	

		private static final String CREATE_CATEGORIA_TABLE = "CREATE TABLE "
				+ ContratoDB.CategoriasTab.TABLE_NAME
				+ " ("
				+ ContratoDB.CategoriasTab.COLUMN_NAME_ID
				+ " INTEGER PRIMARY KEY ASC AUTOINCREMENT,"
				+ ContratoDB.CategoriasTab.COLUMN_NAME_NOMBRE
				+ " VARCHAR( 100 )," + ContratoDB.CategoriasTab.COLUMN_NAME_ICONO
				+ " VARCHAR( 100 )," + 
				ContratoDB.CategoriasTab.COLUMN_NAME_RUTA_ICONO
				+ " VARCHAR( 100 ), "
				+ ContratoDB.CategoriasTab.COLUMN_NAME_CATEGORIA_CARGADA
				+ " VARCHAR( 100 ));";
		

	public DBHelper(Context context) {

		// The database file is created or opened later, on the first getWritableDatabase call, not
		// in this constructor.
		super(context, NAME_DB, null, VERSION_DB);

		this.cont = context;

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Any exception is logged and not rethrown. If a CREATE fails, the flag is not written and
		// opening the database still returns normally.
		try {
			db.execSQL(CREATE_PICTOGRAMA_TABLE);
			db.execSQL(CREATE_CATEGORIA_TABLE);
			
			// The flag is written only after both tables exist, and commit writes it synchronously.
			SharedPreferences ficheroInst = cont.getSharedPreferences("prefdb", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = ficheroInst.edit();
			editor.putString("DB_instalada", "si");
			
			editor.commit();
			
			Log.i("DBHELPER", "Creo la DB");
		} catch (Exception e) {
			Log.e("DBHELPER_ONCREATE",
					"ERROR al ejecutar sql de creación: " + e.getMessage());
		}

	}

	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + ContratoDB.ZalnotecTab.TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + ContratoDB.CategoriasTab.TABLE_NAME);
		// Reusing onCreate also writes the preference flag again.
		onCreate(db);
	}

}
