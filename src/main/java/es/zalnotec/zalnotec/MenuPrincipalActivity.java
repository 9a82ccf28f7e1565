package es.zalnotec.zalnotec;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import es.zalnotec.zalnotec.modelo.Categoria;
import es.zalnotec.zalnotec.persistencia.sqlite.DAO;
import es.zalnotec.zalnotec.utilidades.CodificarCaracteresEspeciales;
import es.zalnotec.pictogramaslite.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Vector;

/**
 * Main menu: lists the categories and opens DetalleCategoriaActivity for a category or a search.
 * On first run it also builds the folders, the database rows and the copied pictograms. Progress
 * is kept across restarts in three preference files: "prefcargainicio" (structures and categories
 * created), "prefcopiacorrecta" (every category copied) and "prefcargapictos" (what the detail
 * screen must show).
 */
public class MenuPrincipalActivity extends Activity {

	private ListView lvCategorias;
	private EditText editTextBuscador;
	private ImageButton btnBuscar;
	private Intent intent;
	/**
	 * Shared buffer for the "cadCargaPictos" value. Every path that fills it empties it with
	 * setLength(0) after use, otherwise the next click would append to the previous text.
	 */
	private StringBuilder textoIntent;
	private ContenedorVarios cont;
	private DAO dao;
	private Categoria catego = new Categoria();
	private List<Categoria> categorias;
	private Categoria catFavoritos;
	private Typeface tf1;
	private String fuenteTexto = "fonts/playtime.ttf";
	private AdaptadorCategorias adaptadorCategorias;
	/** Path de la aplicación */
	private static String pathApp;
	/**
	 * Favourites first, then the rest. The adapter is built from this list.
	 */
	private List<Categoria> listaCatMod = new Vector<Categoria>();
	private int numCat = 0;
	/**
	 * Index of the category being copied by the CopiaTodosZalnotecInicio chain. It runs from 0
	 * up to numCat.
	 */
	private int contCategorias = 0;
	ProgressDialog pd2;
	List<Categoria> listaCategorias;
	boolean primeraVez = false;
	private SharedPreferences prefCargaPictos;

	// VARIABLES PARA EL ANALYTICS
	private EasyTracker easyTracker = null;

	

	@SuppressWarnings("unused")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_principal);
				
		// Inicializamos el elemento de Google Analitics
		easyTracker = EasyTracker.getInstance(this);
		
		// Simplemente lo inicializo (se usa más abajo)
		textoIntent = new StringBuilder();
		
		// Guardamos el contexto de la aplicación
		ContenedorVarios.setCont(getApplicationContext());
			
		// Inicializamos las SharedPreferences que guardan la categoria que se pulsa
		prefCargaPictos = getSharedPreferences("prefcargapictos", Context.MODE_PRIVATE);
	
		lvCategorias = findViewById(R.id.listViewCategorias);

		editTextBuscador = findViewById(R.id.editTextBuscador);
		
		btnBuscar = findViewById(R.id.btnMenuPrincipalBuscar);
		
		intent = new Intent(this, DetalleCategoriaActivity.class);
		
		// Loaded once and shared by the search box and the category adapter.
		tf1 = Typeface.createFromAsset(getAssets(), fuenteTexto);
						
		pathApp = this.getFilesDir().toString();
		
		editTextBuscador.setTypeface(tf1);

		// Obtenemos el Path de la aplicación (se guarda en memoria interna)
		pathApp = this.getFilesDir().toString();

		// Recuperamos la información del fichero de preferencias 
		SharedPreferences prefs = getSharedPreferences("prefdb", Context.MODE_PRIVATE);
		// With no stored value the default "no" is returned, so the first-run block below runs.
		String restoredText = prefs.getString("DB_instalada", "no");

		if (restoredText.equals("no")) 
		{
			// Instanciamos el objeto DAO para preparar la base de datos
			dao = new DAO(this);
			// Abrimos la base de datos
			dao.openDb();
			// Cerramos la base de datos
			dao.closeDb();
			
			// Cargamos la base de datos
			cargarDB();
			// Ponemos las sharedPreferences de la visibilidad de los botones de búsqueda
			SharedPreferences prefVisibilidad = ContenedorVarios.getCont().getSharedPreferences("prefvisibilidadbotones", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefVisibilidad.edit();
			editor.putString("visibles", "si");
			// Y guardamos el estado
			editor.commit();
			
			// Guardamos también la cadena de carga de zalnotec
			SharedPreferences.Editor editorCargaPictos = prefCargaPictos.edit();
			// "no" means nothing selected yet. Later it holds "0_" plus a category name or "1_"
			// plus the search text.
			editorCargaPictos.putString("cadCargaPictos", "no");
			editorCargaPictos.commit();
			
			// Y ponemos también la preferencia de si hemos copiado correctamente los zalnotec
			SharedPreferences prefCopiaCorrecta = ContenedorVarios.getCont().getSharedPreferences("prefcopiacorrecta", Context.MODE_PRIVATE);
			SharedPreferences.Editor editorCopiaCorrecta = prefCopiaCorrecta.edit();
			// Marked "no" before copying starts. Only the last task of the copy chain sets it to
			// "si", so an install interrupted part way is still "no" on the next launch.
			editorCopiaCorrecta.putString("copiaCorrecta", "no");
			// Lo confirmamos
			editorCopiaCorrecta.commit();
			
			Log.i("COPIACORRECTA", "Comienzo la copia y pongo la pref a NO");
		}
		
		
		SharedPreferences prefCopiaCorrecta = getSharedPreferences("prefcopiacorrecta", Context.MODE_PRIVATE);
		// Until this reads "si", neither the category list nor the search listeners are set up.
		String copiaCorrecta = prefCopiaCorrecta.getString("copiaCorrecta", "no");
		
		// Si la copia se ha hecho correctamente, procedemos a hacer el resto de las cosas en la base de datos
		if(copiaCorrecta.equals("si")){
			
			Log.i("COPIACORRECTA", "Entro en si");
			SharedPreferences preferenciasCargaInicioCompleta = getSharedPreferences("prefcargainicio", MODE_PRIVATE);
			String cargainicioCompleta = preferenciasCargaInicioCompleta.getString("CargaInicioCompleta", "no");
			
			// "CargaInicioCompleta" is written by CreacionEstructurasYCargaCategorias2 once the
			// category rows and the favourites row exist.
			if(cargainicioCompleta.equals("si")){
				
				// Obtenemos todas las categorías
				dao = new DAO(this);
				// This dao is the one the click, button and key listeners below use.
				categorias = dao.getAllCategorias();

				catFavoritos = dao.getCategoriaPorNombre("favoritos");
				
				// The favourites row is inserted apart from the asset categories, so it is put
				// first and skipped in the loop to avoid listing it twice.
				listaCatMod.add(catFavoritos);
				
				for (Categoria c : categorias) {
		
					if (!c.getNombre().equals("favoritos")) {
						listaCatMod.add(c);
					}
				}
				
				categorias = null;
				
				// Creamos el adaptador
				adaptadorCategorias = new AdaptadorCategorias(this, listaCatMod, tf1);
				
				// Y lo asociamos el adaptador a la ListView
				lvCategorias.setAdapter(adaptadorCategorias);
							
				//Hacemos un Listener del evento click en un elemento de la lista	
				lvCategorias.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@SuppressWarnings("unchecked")
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Obtenemos el item seleccionado
						Log.i("CLICK", "Entro en onitemclicklistener");
						// Only the name is taken from the adapter. The row is read again by name
						// so the loaded flag comes from the database.
						String categoriaPulsada = ((Categoria) parent.getAdapter().getItem(position)).getNombre();
	
						// Creamos un objeto Categoria con la categoría cliclada
						catego = dao.getCategoriaPorNombre(categoriaPulsada);
						
						// Comprobamos si los zalnotec de la categoría ya están cargados
						// Si no lo están, hay que hacer esta vez la operación de copia y alta en la DB
						// explicitamente en esta parte
						if(catego.getCategoriaCargada().equals("si")){
							
							// Creamos el identificador que nos indicará que se ha seleccionado una categoría
							// concretamente, o bien una búsqueda de pictograma(s)
							textoIntent.append("0_"); 
							// Example: clicking "favoritos" produces "0_favoritos".
							textoIntent.append(catego.getNombre()); 
		
							// Comprobamos que si el botón es "catFavoritos", y si hay
							// zalnotec marcados como favoritos los mostramos. Si no hay, damos un mensaje...
							if(dao.getSiHayZalnotecFavoritos() && catego.getNombre().equals("favoritos")) {
								// Guardamos el textoIntent (con el añadido anterior del 0_ delante) para 
								// saber luego qué categoría cargar (si se selecciona) o si se ha buscado e introducido
								// un pictograma
								SharedPreferences.Editor editorCargaPictos = prefCargaPictos.edit();
								editorCargaPictos.putString("cadCargaPictos", textoIntent.toString());
								editorCargaPictos.commit();
								
								Log.i("GUARDAMOS_CATEGORIA_CARGAR", "Categoria: "+ textoIntent.toString());
								
								// Pone el nombre de la categoria que se pulsa...
								easyTracker.send(MapBuilder
			                .createEvent("ui_action",     // Categoria del evento
			                             "Elección de categoría",  // Accion del evento
			                             categoriaPulsada,   	// Label del evento
			                             null)            // Valor del evento
			                .build()
								);
								
								
								// commit() is synchronous, so the value is on disk before the
								// detail screen starts and reads it.
								startActivity(intent);
								textoIntent.setLength(0);
							}
							
							else {
								// Solamente si la categoría NO es favoritos ponemos los zalnotec consultados
								if(!catego.getNombre().equals("favoritos")){
									// Guardamos el textoIntent (con el añadido anterior del 0_ delante) para 
									// saber luego qué categoría cargar (si se selecciona) o si se ha buscado e introducido
									// un pictograma
									SharedPreferences.Editor editorCargaPictos = prefCargaPictos.edit();
									editorCargaPictos.putString("cadCargaPictos", textoIntent.toString());
									editorCargaPictos.commit();
									
									Log.i("GUARDAMOS_CATEGORIA_CARGAR", "Categoria: "+ textoIntent.toString());
									
									// Enviamos el evento a Analytics
									easyTracker.send(MapBuilder
					                .createEvent("ui_action",     // Categoria del evento
					                             "Elección de categoría",  // Accion del evento
					                             categoriaPulsada,   	// Label del evento
					                             null)            // Valor del evento
					                .build()
									);
									
									
									startActivity(intent);
									textoIntent.setLength(0);
								}
								// Si se pulsa "favoritos" y no hay zalnotec seleccionados como tales se avisa
								else {
									Toast.makeText(MenuPrincipalActivity.this, "No hay zalnotec favoritos... Selecciona alguno...", Toast.LENGTH_SHORT).show();																	
								}
								textoIntent.setLength(0);
							}
						}
						else{
							// A new task per click, because an AsyncTask instance can be executed
							// only once.
							CopiaYAltaZalnotecCategoriaPulsada cP = new CopiaYAltaZalnotecCategoriaPulsada(MenuPrincipalActivity.this);
							cP.execute(new String[]{categoriaPulsada});
						}
					}
				});
			}
				
				btnBuscar.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String textoBuscar = editTextBuscador.getText().toString();
						
						// Search needs at least one loaded category. Pictograms are registered
						// only when their category is copied.
						if (dao.getSiHayCategoriaCargada()) {
							Log.i("getSiHayCategoriaCargada", "valor si: "+dao.getSiHayCategoriaCargada());
							// Si hay zalnotec que coinciden con la búsqueda...
							if (dao.getSiHayZalnotecBuscados(textoBuscar)) {
								Log.i("getSiHayZalnotecBuscados", "valor si: "+dao.getSiHayZalnotecBuscados(textoBuscar));
								// Cadena que vamos a pasar como parámetro
								textoIntent.append("1_"); 
								textoIntent.append(textoBuscar); 
								 
								// Guardamos el textoIntent (con el añadido anterior del 1_ delante) para 
								// saber luego qué categoría cargar (si se selecciona) o si se ha buscado e introducido
								// un pictograma
								SharedPreferences.Editor editorCargaPictos = prefCargaPictos.edit();
								editorCargaPictos.putString("cadCargaPictos", textoIntent.toString());
								editorCargaPictos.commit();
							
								Log.i("GUARDAMOS_CADENA_BUSCAR", "Cadena: "+ textoIntent.toString());
								
								startActivity(intent);
								textoIntent.setLength(0); 
							
							}		
							else{
								Toast.makeText(MenuPrincipalActivity.this, "No se ha encontrado ningún pictograma que tenga: "+textoBuscar, Toast.LENGTH_SHORT).show();
							}
							
						}
						else{
							Log.i("getSiHayCategoriaCargada", "valor no: "+dao.getSiHayCategoriaCargada());
							Toast.makeText(MenuPrincipalActivity.this, "No hay ninguna categoria cargada. Carga alguna y vuelve a buscar...", Toast.LENGTH_SHORT).show();
						}
					}
				});
				
				editTextBuscador.setOnKeyListener(new View.OnKeyListener() {
	                public boolean onKey(View v, int keyCode, KeyEvent event) {
	 
	                	String textoBuscar = "";
	                	
	                	// Same search as the button, triggered by the Enter key. Only its key down
	                	// counts, so one press searches once.
	                	if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) 
	                	{
	                		textoBuscar = editTextBuscador.getText().toString();
	                		
	                		if (dao.getSiHayCategoriaCargada()) {
	                			Log.i("getSiHayCategoriaCargada", "valor si: "+dao.getSiHayCategoriaCargada());
								// Si hay zalnotec que coinciden con la búsqueda...
								if (dao.getSiHayZalnotecBuscados(textoBuscar)) {
									Log.i("getSiHayZalnotecBuscados", "valor si: "+dao.getSiHayZalnotecBuscados(textoBuscar));
									// Cadena que vamos a pasar como parametro
									textoIntent.append("1_"); // Para saber que fue una búsqueda, ponemos "1_"
									textoIntent.append(textoBuscar); // Y se añade el texto buscado
	
									SharedPreferences.Editor editorCargaPictos = prefCargaPictos.edit();
									editorCargaPictos.putString("cadCargaPictos", textoIntent.toString());
									editorCargaPictos.commit();
												
									Log.i("GUARDAMOS_CADENA_BUSCAR", "Cadena: "+ textoIntent.toString());
									
									startActivity(intent);
									textoIntent.setLength(0); // Vaciamos la cadena
								
								}
								else {
										// Si no encontramos zalnotec con la cadena indicada...
										Toast.makeText(MenuPrincipalActivity.this, "No se ha encontrado ningún pictograma que tenga: "+textoBuscar, Toast.LENGTH_SHORT).show();
								}
	                		}
	                		else {
									Log.i("getSiHayCategoriaCargada", "valor no: "+dao.getSiHayCategoriaCargada());
									Toast.makeText(MenuPrincipalActivity.this, "No hay ninguna categoria cargada. Carga alguna y vuelve a buscar...", Toast.LENGTH_SHORT).show();
								}
	                	}	                	
	                		                	
	                    // Returning false leaves the key to the EditText's own handling.
	                    return false;
	                }
	            });
				
		}
		else{
			// En este caso, se ha indicado que la copia no se ha hecho correctamente, y por tanto
			// habrá que comenzarla desde cero.
			// Previamente debemos borrar la DB si se ha quedado a medio instalar...
			// Only a new instance gets here without dao: the first run sets it above and the
			// install tasks set it before they call onCreate again. The categories must be
			// registered ("CargaInicioCompleta") for the copy to start again.
			if (dao == null && getSharedPreferences("prefcargainicio", MODE_PRIVATE)
					.getString("CargaInicioCompleta", "no").equals("si")) {
				
				Log.i("COPIACORRECTA", "Entro en no");
				
				Toast.makeText(
						MenuPrincipalActivity.this,
						"Los zalnotec no se han instalado correctamente.\n"
								+ "Por favor, espere a que se instalen y podrá utilizar la aplicación",
						Toast.LENGTH_LONG).show();
				
				dao = new DAO(this);
				dao.borrarDB();
				
				// onPreExecute of this task reads listaCategorias, numCat, contCategorias and pd2,
				// so they are set here as CreacionEstructurasYCargaCategorias2 sets them.
				listaCategorias = dao.getAllCategorias();
				numCat = listaCategorias.size();
				pd2 = new ProgressDialog(this);
				pd2.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				pd2.setTitle("Instalando zalnotec...");
				CopiaTodosZalnotecInicio cpInicio = new CopiaTodosZalnotecInicio(this);
				cpInicio.execute(new String[]{""});
								
			}		
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_principal, menu);
		// Returning true makes the menu visible.
		return true;
	}

	// Listener action bar. Menú acerca de...
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item opens the about screen.
		Intent i = new Intent(this, AcercaDeActivity.class);
		startActivity(i);
		Log.i("ACERCADE", "Activity acerca de...");
		return true;
	}

	/**
	 * Método que crea el directorio de iconos de las categorías y lanza la
	 * creación de estructuras y la carga de categorías
	 */
	private void cargarDB() {
		// Creamos la ruta de las imágenes de las categorías
		// (directorio de ficheros de la aplicación/iconos_cat)
		creaDirectorio("" + pathApp + File.separator
				+ "iconos_cat");
		// Los directorios iniciales
		String[] directorios = { "imagenes" };

		// Lanzamos el asynctask
		CreacionEstructurasYCargaCategorias2 creaEstYCat = new CreacionEstructurasYCargaCategorias2();
		// Y lo ejecutamos.
		creaEstYCat.execute(directorios);
	}

	/**
	 * Método que crea un directorio según la ruta que se le indica
	 * 
	 * @param ruta
	 *            es la cadena indicadora de la ruta a crear
	 * @return resultado devuelve un booleano indicando si el directorio se ha
	 *         creado correctamente o no
	 */
	private boolean creaDirectorio(String ruta) {
		// mkdirs also returns false when the folder already exists, so false is not always an
		// error. The callers here do not use the result.
		boolean resultado = false;

		File dirBase = new File(ruta);
		// Si se ha podido crear correctamente
		if (dirBase.mkdirs()) {
			resultado = true;
		}

		return resultado;
	}

	/**
	 * Método que copia un archivo de un directorio de assets a un directorio
	 * destino en el sistema de ficheros, pudiendo cambiarle el nombre
	 * 
	 * @param dirOrigen
	 *            Directorio de origen del fichero (en assets)
	 * @param dirDestino
	 *            Directorio de destino del fichero
	 * @param archivoDelDirOrigen
	 *            Nombre del archivo de origen
	 * @param archivoDelDirDestino
	 *            Nombre del archivo en el directorio de destino
	 * @return copia_correcta
	 */
	private boolean copiarArchivoDest(String dirOrigen, String dirDestino,
			String archivoDelDirOrigen, String archivoDelDirDestino) {

		boolean copia_correcta = true;
		int c;
		StringBuilder archivo_origen = new StringBuilder();
		archivo_origen.append(dirOrigen);
		archivo_origen.append(File.separator);
		archivo_origen.append(archivoDelDirOrigen);
		StringBuilder file_destino = new StringBuilder();
		file_destino.append(dirDestino);
		file_destino.append(File.separator);
		file_destino.append(archivoDelDirDestino);
		try {

			// The source is a path inside the APK assets, not on disk. The destination folder must
			// already exist, because FileOutputStream does not create it.
			InputStream ficheroInputStream = getAssets().open(
					archivo_origen.toString());
			BufferedInputStream bInputStream = new BufferedInputStream(
					ficheroInputStream);
			OutputStream ficheroOutputStream = new FileOutputStream(
					file_destino.toString());
			BufferedOutputStream bOutputStream = new BufferedOutputStream(
					ficheroOutputStream);

			while ((c = bInputStream.read()) != -1)
				bOutputStream.write(c);

			bInputStream.close();

			// Flush y cierre de los elementos de escritura
			bOutputStream.flush();
			bOutputStream.close();

		} catch (IOException excepcion) {
			Log.e("copiarArchivo",
					"Error abriendo archivos" + excepcion.toString());
			copia_correcta = false;
		}

		return copia_correcta;

	}

	/**
	 * Método que copia un archivo de un directorio dentro de assets a un
	 * directorio destino en el sistema de ficheros (se utiliza el mismo nombre
	 * del fichero)
	 * 
	 * @param dirOrigenAssets
	 *            Directorio de origen del fichero (en assets)
	 * @param dirDestinoAssets
	 *            Directorio de destino del fichero
	 * @param file
	 *            Fichero a copiar
	 * @return copia_correcta que indica si la copia se ha hecho o no
	 *         correctamente
	 */
	private boolean copiarArchivo(String dirOrigenAssets,
			String dirDestinoAssets, String file) {

		boolean copia_correcta = true;
		int c;
		StringBuilder archivo_destino = new StringBuilder();
		archivo_destino.append(dirDestinoAssets);
		archivo_destino.append(File.separator);
		archivo_destino.append(file);
		StringBuilder archivo_origen = new StringBuilder();
		archivo_origen.append(dirOrigenAssets);
		archivo_origen.append(File.separator);
		archivo_origen.append(file);
		try {

			// The source is a path inside the APK assets. The destination folder must already
			// exist, because FileOutputStream does not create folders.
			InputStream ficheroInputStream = getAssets().open(
					archivo_origen.toString());
			BufferedInputStream bInputStream = new BufferedInputStream(
					ficheroInputStream);
			OutputStream ficheroOutputStream = new FileOutputStream(
					archivo_destino.toString());
			BufferedOutputStream bOutputStream = new BufferedOutputStream(
					ficheroOutputStream);

			// Copies one byte per call. The buffered streams keep this from becoming one read and
			// one write to the underlying stream per byte.
			while ((c = bInputStream.read()) != -1)
				bOutputStream.write(c);

			bInputStream.close();

			// Flush y cierre de los elementos de escritura
			bOutputStream.flush();
			bOutputStream.close();

		} catch (IOException excepcion) {
			Log.e("copiarArchivo",
					"Error abriendo archivos" + excepcion.toString());
			// A missing asset also ends up here. The copy tasks rely on this false result to tell
			// whether a pictogram has a sound.
			copia_correcta = false;
		}

		return copia_correcta;

	}

	/**
	 * Clase interna (heredada de AsyncTask>) que copia las categorías, crea las
	 * estructuras de todas las categorías que hay, y los zalnotec de la
	 * primera vez.
	 * 
	 */
	private class CreacionEstructurasYCargaCategorias2 extends
			AsyncTask<String, Integer, Boolean> {

		// Declaramos el ProgressDialog.
		ProgressDialog pd = new ProgressDialog(MenuPrincipalActivity.this);

		public CreacionEstructurasYCargaCategorias2() {

		}

		protected void onPreExecute() {

			// Llamamos al método preExecute de la clase padre
			super.onPreExecute();
			// Orientation is held while the task runs. A rotation would recreate the activity
			// while the dialog and callbacks still refer to this instance.
			lockOrientation(MenuPrincipalActivity.this);
			// Inicializamos el ProgressDialog, se pone el estilo (circulo),
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Y el mensaje a mostrar.
			pd.setMessage("Creando estructuras y preparando Base de datos...");
			// Mostramos el ProgressDialog
			pd.show();
		}

		/* Método en el que se realiza la operación compleja (en segundo plano) */
		protected Boolean doInBackground(String... str) {

			// Each entry is an assets folder whose subfolders are the categories. Only "imagenes"
			// is passed in.
			for (int i = 0; i < str.length; i++) {
		
				listaFicherosAssets("" + str[i]);
			
				// Si hay algun mensaje de cancelacion, salimos.
				if (isCancelled()) {
				
					break;
				}
			}

			// The result is always null and onPostExecute does not use it.
			return null;
		}

		/*
		 * Método que actualiza el ProgressBar cada vez en el que se llame a
		 * publishProgress
		 */
		protected void onProgressUpdate(Integer... progreso) {
			
			// Llamamos al método de la clase Padre:
			super.onProgressUpdate(progreso);
			
		}

		/* Método que se ejecuta después de doinbackground */
		protected void onPostExecute(Boolean result) {

			// Llamamos al método onPostExecute de la clase Padre:
			super.onPostExecute(result);

			// Ocultamos el ProgressDialog.
			pd.dismiss();

			// Insertamos la categoría favoritos
			dao = new DAO(MenuPrincipalActivity.this);

			// Favourites has no folder of pictograms to copy, so it goes in already marked loaded
			// ("si"). The asset categories go in as "no".
			dao.altaCategoria("favoritos", "ico_cat_favoritos.png",
					pathApp + File.separator + "iconos_cat", "si");

			// Ponemos en el directorio iconos_cat el favoritos
			copiarArchivo("iconos_cat", pathApp + File.separator
					+ "iconos_cat", "ico_cat_favoritos.png");

			// Indicamos que la carga inicial se ha completado
			// Read by onCreate only once the copy chain has set "copiaCorrecta" to "si".
			SharedPreferences prefInicio = ContenedorVarios.getCont().getSharedPreferences("prefcargainicio",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefInicio.edit();
			editor.putString("CargaInicioCompleta", "si");
			editor.commit(); // Aplica los cambios al fichero preference
			
			unlockOrientation(MenuPrincipalActivity.this);
            // Volvemos a lanzar la vista
			onCreate(null);
			
			// Obtenemos todas las categorías con el objeto dao
			listaCategorias = dao.getAllCategorias();

			// Obtenemos el tamaño
			numCat = listaCategorias.size();
			
			// Creamos un progress dialog de tipo horizontal, diferente al original
			pd2 = new ProgressDialog(MenuPrincipalActivity.this);
			// listaCategorias, numCat and pd2 must exist before the chain starts below, because
			// its onPreExecute uses all three.
			pd2.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pd2.setTitle("Instalando zalnotec...");
			
            // Copiamos los zalnotec a la memoria interna.
            CopiaTodosZalnotecInicio cpInicio = new CopiaTodosZalnotecInicio(MenuPrincipalActivity.this);
			
	   	    // Lo ejecutamos pasando como parámetro.
	   	    cpInicio.execute(new String[]{""});
	   
		}

		/**
		 * Metodo que indica los ficheros que hay en assets/imagenes para
		 * copiarlos a la carpeta de recursos en el teléfono.
		 * 
		 * @param path
		 *            ruta dentro de assets con las categorías
		 */

		private void listaFicherosAssets(String path) {
			String[] listaFicheros = null;
			StringBuilder rutaImagen = new StringBuilder();
			StringBuilder rutaSonido = new StringBuilder();
			StringBuilder pictocategoria = new StringBuilder();
			StringBuilder nombreArchivo = new StringBuilder();
			
			// Objeto DAO para acceder a la base de datos
			DAO dao = new DAO(MenuPrincipalActivity.this);
			
			// Any exception ends the loop and is only logged, so the categories after the failing
			// one are not registered.
			try {
				// se obtiene el listado de ficheros que hay en assets/imagenes (todos los directorios con zalnotec).
				listaFicheros = getAssets().list(path);
				
				// Si el número de categorías que hay son mayor que 0 (hay alguna)...
				if (listaFicheros.length > 0) {
				
					// Se crean los directorios para las categorías en la carpeta del sistema (memoria interna)
					for (String file : listaFicheros) {
						
						// Añadimos el nombre de la categoría
						pictocategoria.append(file);	
						// The raw folder name is used for paths and for the icon. The encoded form
						// is what goes into the database, and the copy tasks decode it back to
						// find the assets folder.
						String nombreCategoriaFiltrada = pictocategoria.toString();
						
						if(CodificarCaracteresEspeciales.hayCaracterEspecial(nombreCategoriaFiltrada)) {
							nombreCategoriaFiltrada = CodificarCaracteresEspeciales.codificaTodo(nombreCategoriaFiltrada);					
						}
						
						// Example: for a folder "animales" this builds pathApp/imagenes/animales,
						// then pathApp/sonidos/animales and the icon name "ico_cat_animales.png".
						// The replace changes every "imagenes" in the whole path, including any
						// inside pathApp.
						rutaImagen.append(pathApp);
						rutaImagen.append(File.separator);
						rutaImagen.append("imagenes");
						rutaImagen.append(File.separator);
						// Añadimos el nombre de la categoria en cuestión
						rutaImagen.append(pictocategoria.toString());
						// Añadimos ahora la ruta del sonido, que sera igual a la de la imagen pero
						// reemplazando "imagenes" por "sonidos"
						rutaSonido.append(rutaImagen.toString().replace("imagenes", "sonidos"));
						
						// Creamos el directorio donde se instalarán posteriormente los archivos
						// (IMÁGENES)
						creaDirectorio(rutaImagen.toString());
						
						// Creamos el directorio donde se instalarán posteriormente los archivos
						// (SONIDOS)
						creaDirectorio(rutaSonido.toString());
											
						// Copiamos el archivo con icono de la categoria 
						// Nombres de los icos de categoria
						nombreArchivo.append("ico_cat_"+pictocategoria.toString());
						// Copiamos los iconos de las diferentes categorias al directorio iconos_cat
						copiarArchivo("iconos_cat", pathApp + File.separator + "iconos_cat",nombreArchivo.toString()+".png");
										
						// Damos de alta la categoría en la base de datos
						// Doy de alta la categoria con nombre, nombre del icono, y ruta donde lo guardo
						dao.altaCategoria(nombreCategoriaFiltrada, nombreArchivo.toString()+".png", pathApp + File.separator + "iconos_cat","no");
						
						// Borramos los buffers
						pictocategoria.setLength(0);
						// The four builders are reused across iterations, so all of them must be
						// cleared here, or the next name would be appended to this one.
						nombreArchivo.setLength(0);
						rutaImagen.setLength(0);
						rutaSonido.setLength(0);
						
					}
				}
				else
				{
					// Se indica que no hay ninguna categoría de zalnotec...
					Log.e("ERROR", "No hay ninguna categoria en el directorio assets/imagenes");
				}
			} catch (Exception e) {
				Log.i("FALSE2", "false " + e.getMessage());
			}
		}
	}

	/**
	 * Clase que copia y da de alta los zalnotec de todas las categorías,
	 * una categoría en cada ejecución
	 * 
	 */
	private class CopiaTodosZalnotecInicio extends AsyncTask<String, Integer, Boolean> 
	{
		 Activity con;
		 DAO dao;
		 String[] listaZalnotec;
		 Categoria categ;
		 String rutaImagen;
		 String rutaAudio;
		 File sonido;
		 /**
		  * The next task of the chain. It is created in onPreExecute because an AsyncTask runs
		  * only once, and onPostExecute starts it.
		  */
		 CopiaTodosZalnotecInicio cpInicio;
		 String textoFiltrado;
		 String tieneSonido;
							 
		 public CopiaTodosZalnotecInicio(Activity c) 
		 {			
				Log.i("CONSTRUCTOR_COPIATODOS", "INICIO");
				con = c;
				dao = new DAO(MenuPrincipalActivity.this);
				Log.i("CONSTRUCTOR_COPIATODOS", "INICIO");
				Log.i("contCategorias_Constructor", "contCategorias: "+contCategorias);
			    Log.i("CONSTRUCTOR_COPIATODOS", "FIN");
		 }
	    
	     protected void onPreExecute() 
	     {
	        	super.onPreExecute();
	        	// Reiniciamos el progreso.
	        	pd2.setProgress(0);
	        	// Example: the third of 12 categories shows "3 de 12". contCategorias must be
	        	// below numCat here, or get() throws.
	        	pd2.setMessage("Instalando categoría "+listaCategorias.get(contCategorias).getNombre().toUpperCase() +"\n\n"+(contCategorias+1) + " de "+numCat+". \n\n Se hará la primera vez nada mas.\n\n Por favor, espere a que acabe.");
	        
	        	// Tarea que se lanzará para la siguiente categoría
	        	cpInicio = new CopiaTodosZalnotecInicio(MenuPrincipalActivity.this);
	        	
	        	// Bloqueamos la orientación
            	lockOrientation(MenuPrincipalActivity.this);
	      }
	      
	      /**
	       * The passed name is not used. The category is always listaCategorias at contCategorias.
	       */
	      protected Boolean doInBackground(String... nomCat)
	      {           
	        	Log.i("contCategorias", "contCategorias: "+contCategorias);
	        	     
	        	// Same as contCategorias < numCat. Past the end nothing is copied.
	        	if(contCategorias <= numCat -1){
	        		// Obtenemos la categoría actual de la lista
	            	categ = listaCategorias.get(contCategorias);
	            	
	            	// Names in the database may be encoded. Decoding gives back the folder name
	            	// under assets.
	            	String nomCatDecoFilt = categ.getNombre();
	            	Log.i("CATEGORIACOPIANDOSE", "Nombre: "+categ.getNombre());
	            	
	            	// Si hay carácteres especiales en la carpeta de imágenes
	            	if(CodificarCaracteresEspeciales.hayCaracterEspecialDeco(nomCatDecoFilt)) {
	            		nomCatDecoFilt = CodificarCaracteresEspeciales.decodificaTodo(nomCatDecoFilt);					
	            	}
	            	
	            	try{
	            		// Reiniciamos el progreso.
	                	pd2.setProgress(0);
	                	
	            		// Llenamos la lista con todos los elementos que haya en el directorio de esa categoría
	               		listaZalnotec = con.getAssets().list("imagenes" + File.separator + nomCatDecoFilt);
	               		rutaImagen = pathApp + File.separator + "imagenes"+File.separator;
			            rutaAudio = pathApp + File.separator + "sonidos"+File.separator;
			            // The maximum equals the number of pictograms. Because progress is set to
			            // i + 1, the last item shows it full.
			            pd2.setMax(listaZalnotec.length);
	            	}catch(IOException ioe){}
				
	            	for (int i = 0; i < listaZalnotec.length; i++) {
				    
	            		tieneSonido = "no";
	            		// Miramos si tiene sonido el pictograma
	            		sonido = new File("sonidos"+File.separator+nomCatDecoFilt+File.separator+listaZalnotec[i].replace("gif", "mp3"));
	            		Log.i("SONIDO", "sonido: "+sonido.toString());
	            		Log.i("TIENESONIDO", "tieneSonido pongo a no: "+tieneSonido);
	            		// Obtenemos el nombre del pictograma sin la extensión
	            		textoFiltrado = listaZalnotec[i].substring(0, listaZalnotec[i].indexOf("."));
	            		if(CodificarCaracteresEspeciales.hayCaracterEspecial(textoFiltrado)) {
	            			textoFiltrado = CodificarCaracteresEspeciales.codificaTodo(textoFiltrado);					
	            		}
	            		
	            		
	            		// Only the result of the sound copy below is checked.
	            		copiarArchivo("imagenes" + File.separator + nomCatDecoFilt,
								pathApp + File.separator + "imagenes"+File.separator+nomCatDecoFilt,
								listaZalnotec[i]);
	            		
           				// Y ahora copiamos los sonidos con el mismo nombre pero en mp3 si existe.
	            		// Si no existe, la copia falla y el pictograma queda sin sonido
           				if(copiarArchivo("sonidos" + File.separator + nomCatDecoFilt,
           						pathApp + File.separator + "sonidos"+File.separator+nomCatDecoFilt,
           						listaZalnotec[i].replace("gif", "mp3"))){
           					// Example: "perro.gif" looks for sonidos/<categoría>/perro.mp3.
           					// replace changes every "gif" in the file name, not only the
           					// extension.
           					tieneSonido = "si";
           					Log.i("TIENESONIDO", "tieneSonido pongo a si: "+tieneSonido);
           				}
		 
           				// Damos de alta el pictograma en la BBDD, con su sonido si se ha copiado
           				if(tieneSonido.equals("si")){
           					// The sound argument is the mp3 file name when it was copied, and the
           					// string "no" otherwise.
           					Log.i("FILTROSONIDO", "ALTAPICTOSINSONIDO");
           					// Llamamos al método "altaPictograma" para dar de alta en la BBDD
           					dao.altaPictograma(nomCatDecoFilt, listaZalnotec[i], listaZalnotec[i].replace("gif", "mp3"), rutaImagen + nomCatDecoFilt, "no", textoFiltrado,rutaAudio + nomCatDecoFilt, "fechaAudio");
           				}
           				else{
           					Log.i("FILTROSONIDO", "ALTAPICTOCONSONIDO");
           					// Llamamos al método "altaPictograma" para dar de alta en la BBDD, pero en este caso no pongo
           					// ningún sonido, tan sólo todo lo demás
           					dao.altaPictograma(nomCatDecoFilt, listaZalnotec[i], tieneSonido, rutaImagen + nomCatDecoFilt, "no", textoFiltrado,rutaAudio + nomCatDecoFilt, "fechaAudio");
           				}

		 
           				// Llamamos el método publishProgress para actualizar el progreso
           				publishProgress(i);

           				// Si hay algun mensaje de cancelacion, salimos.
           				if (isCancelled()) {
           					break;                	
           				}
           			
           				
           			}		
	            	
	            	return null;
	            }
	        	return null;
	      }
	      
	      protected void onProgressUpdate(Integer... progreso) {
	    	 
	      		// The dialog is shown here, so it only appears once the first pictogram is
	      		// published. A category with no pictograms never shows it.
	      		pd2.show();
		         // Asignamos el progreso al ProgressDialog
		         pd2.setProgress((progreso[0])+1);
		 
		  }
		 
		  protected void onPostExecute(Boolean result){
		    	
			   // Llamamos al método onPostExecute de la clase Padre:
			   super.onPostExecute(result);
				
			   // Set in every case, so a later click on this category goes straight to the detail
			   // screen.
			   categ.setCategoriaCargada("si");
			   
			   // Actualizamos la categoria para especificar si se carga correctamente o no la categoria...
			   dao.actualizaCategoria(categ);
	    	  
			   // Advanced before the check below. With numCat 3, the third category leaves
			   // contCategorias at 3 and the chain ends.
			   contCategorias++;	
			   
			   Log.i("contCategorias_Post", "contCategorias: "+contCategorias);
			   
			   if(contCategorias <= numCat-1){
				   // Lanzamos el asynctask (its onPreExecute keeps the orientation locked)
				   cpInicio.execute(new String[]{listaCategorias.get(contCategorias).getNombre()});
			   }
			   else{
				   // Ocultamos el ProgressDialog.
				   pd2.dismiss();
				   unlockOrientation(MenuPrincipalActivity.this);
				   
				   // The only place primeraVez becomes true.
				   primeraVez = true;
				   
				   Toast.makeText(MenuPrincipalActivity.this, "Instalación de zalnotec terminada...", Toast.LENGTH_SHORT).show();				
				   
		   	   		// Preferencia que indica que la copia de zalnotec
 			   		// se ha hecho correctamente
			   		SharedPreferences prefCopiaCorrecta = ContenedorVarios.getCont().getSharedPreferences("prefcopiacorrecta",
					   MODE_PRIVATE);
					SharedPreferences.Editor editorCopiaCorrecta = prefCopiaCorrecta.edit();
					// Written only after the last category. If the process is killed mid-chain the
					// value stays "no".
					editorCopiaCorrecta.putString("copiaCorrecta", "si");
					editorCopiaCorrecta.commit(); // Aplica los cambios al fichero preferencia
					
					Log.i("COPIACORRECTA", "Copia de zalnotec terminada correctamente y pongo la pref a SI");
			   }
			   // Rebuilds the screen after each category. Only after the last one is
			   // "copiaCorrecta" "si", so only then are the list and listeners set up.
			   onCreate(null);
		   }
       }
	
	  
	  /**
	 * Método que copia los zalnotec al tocar una categoría concreta
	 * 
	 */
	private class CopiaYAltaZalnotecCategoriaPulsada extends AsyncTask<String, Integer, Boolean> 
	  {
		 Activity con;
		 DAO dao;
		 ProgressDialog pd;
		 String[] listaZalnotec;
		 Categoria categ;
		 String rutaImagen;
		 String rutaAudio;
		 File sonido;
		 String textoFiltrado;
		 String tieneSonido;
	
		 /**
		  * The dialog is created here but shown only from onProgressUpdate.
		  */
		 public CopiaYAltaZalnotecCategoriaPulsada(Activity c) 
		 {			
				con = c;
				dao = new DAO(MenuPrincipalActivity.this);
				// Inicializamos el ProgressDialog, se pone el estilo (horizontal),
				pd = new ProgressDialog(MenuPrincipalActivity.this);
				pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				pd.setTitle("Copiando zalnotec...");
				// Y lo asignamos a 0
				pd.setProgress(0);		
				
				
		 }
	    
	     protected void onPreExecute() 
	     {
	        	super.onPreExecute();
	        	
	        	// Bloqueamos la orientación
            	lockOrientation(MenuPrincipalActivity.this);
	      }
	      
	      protected Boolean doInBackground(String... nombCat)
	      {           
	            
	            	// The argument is the clicked category's name as stored in the database.
	            	categ = dao.getCategoriaPorNombre(nombCat[0]);
	            	String nomCatDecoFilt = categ.getNombre();
	            	
	            	// Si hay carácteres especiales en la carpeta de imágenes
	            	if(CodificarCaracteresEspeciales.hayCaracterEspecialDeco(nomCatDecoFilt)) {
	            		nomCatDecoFilt = CodificarCaracteresEspeciales.decodificaTodo(nomCatDecoFilt);					
	            	}
	            	
	            	try{
	            		// Llenamos la lista con todos los elementos que haya en el directorio de esa categoría
	               		listaZalnotec = con.getAssets().list("imagenes" + File.separator + nomCatDecoFilt);
	               		rutaImagen = pathApp + File.separator + "imagenes"+File.separator;
			            rutaAudio = pathApp + File.separator + "sonidos"+File.separator;
			            Log.i("RUTAIMAGEN", "rutaImgagen: "+rutaImagen);
			            Log.i("RUTAAUDIO", "rutaAudio: "+rutaAudio);
			            pd.setMax(listaZalnotec.length);
			            pd.setMessage("Instalando categoría "+categ.getNombre().toUpperCase() +". \n\n Se hará la primera vez nada mas.");

	            	}catch(IOException ioe){}
				
	            	for (int i = 0; i < listaZalnotec.length; i++) {
				    
	            		tieneSonido = "no";
	            		// Miramos si tiene sonido el pictograma
	            		sonido = new File("sonidos"+File.separator+nomCatDecoFilt+File.separator+listaZalnotec[i].replace("gif", "mp3"));
	            		Log.i("SONIDO", "sonido: "+sonido.toString());
	            		Log.i("TIENESONIDO", "tieneSonido pongo a no: "+tieneSonido);
	            		
	            		// Obtenemos el nombre del pictograma sin la extensión
	            		textoFiltrado = listaZalnotec[i].substring(0, listaZalnotec[i].indexOf("."));
	            		if(CodificarCaracteresEspeciales.hayCaracterEspecial(textoFiltrado)) {
	            			textoFiltrado = CodificarCaracteresEspeciales.codificaTodo(textoFiltrado);					
	            		}
	            		
	            		copiarArchivo("imagenes" + File.separator + nomCatDecoFilt,
								pathApp + File.separator + "imagenes"+File.separator+nomCatDecoFilt,
								listaZalnotec[i]);
	            		
   		            	// Y ahora copiamos los sonidos con el mismo nombre pero en mp3 si existe.
			            // Si no existe, la copia falla y el pictograma queda sin sonido
           				if(copiarArchivo("sonidos" + File.separator + nomCatDecoFilt,
           						pathApp + File.separator + "sonidos"+File.separator+nomCatDecoFilt,
           						listaZalnotec[i].replace("gif", "mp3"))){
           					tieneSonido = "si";
           					Log.i("TIENESONIDO", "tieneSonido pongo a si: "+tieneSonido);
           				}
		 
           				// Damos de alta el pictograma en la BBDD, con su sonido si se ha copiado
           				if(tieneSonido.equals("si")){
           					Log.i("FILTROSONIDO", "ALTAPICTOSINSONIDO");
           					// Llamamos al método "altaPictograma" para dar de alta en la BBDD
           					dao.altaPictograma(nomCatDecoFilt, listaZalnotec[i], listaZalnotec[i].replace("gif", "mp3"), rutaImagen + nomCatDecoFilt, "no", textoFiltrado,rutaAudio + nomCatDecoFilt, "fechaAudio");
           				}
           				else{
           					Log.i("FILTROSONIDO", "ALTAPICTOCONSONIDO");
           					// Llamamos al método "altaPictograma" para dar de alta en la BBDD, pero en este caso no pongo
           					// ningún sonido, tan sólo todo lo demás
           					dao.altaPictograma(nomCatDecoFilt, listaZalnotec[i], tieneSonido, rutaImagen + nomCatDecoFilt, "no", textoFiltrado,rutaAudio + nomCatDecoFilt, "fechaAudio");
           				}
		            	
		            	
		            	// Llamamos el método publishProgress para actualizar el progreso
		            	publishProgress(i);
		            	// Si hay algun mensaje de cancelacion, salimos.
		            	if (isCancelled()) {
		            		break;                	
		             	}
			           
		            }
	          return null;
	      }
		         
	    	  
	      protected void onProgressUpdate(Integer... progreso) {
	    	 
	      		// Shown on the first published item, so a category with no pictograms never shows
	      		// it.
	      		pd.show();
		        // Asignamos el progreso al ProgressDialog
		        pd.setProgress((progreso[0])+1);
		 
		  }
		 
		  protected void onPostExecute(Boolean result){
		    	
			   // Llamamos al método onPostExecute de la clase Padre:
			   super.onPostExecute(result);
							
			   // Set in every case, so the next click on this category skips the copy.
			   categ.setCategoriaCargada("si");
			   
			   // Actualizamos la categoria para especificar si se carga correctamente o no la categoria...
			   dao.actualizaCategoria(categ);
	
			   // Ocultamos el ProgressDialog.
			   pd.dismiss();
			   
			   Toast.makeText(MenuPrincipalActivity.this, "Instalación de zalnotec terminada...", Toast.LENGTH_LONG).show();				
			 
			   // Indicamos que solamente carga la categoria que hemos pulsado
			   SharedPreferences.Editor editorCargaPictos = prefCargaPictos.edit();
			   // catego was set by the click handler before this task started. Example: "animales"
			   // stores "0_animales".
			   editorCargaPictos.putString("cadCargaPictos", "0_"+catego.getNombre());
			   editorCargaPictos.commit();
			   
			   
			   unlockOrientation(MenuPrincipalActivity.this);
			   // Lanzamos la Activity de detalle de la categoría
			   startActivity(intent);	
		   }
       }
	
		// Método para bloquear la orientación actual (vertical u horizontal)
		public static void lockOrientation(Activity a) {
			// Locks to the current orientation only. Any state other than portrait locks to
			// landscape.
			if (a.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
		
		// Método para desbloquear la orientacion SCREEN_ORIENTATION_UNSPECIFIED
		public static void unlockOrientation(Activity a) {
			// UNSPECIFIED gives the choice of orientation back to the system.
			a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		

		 /** Clase interna con métodos estáticos para guardar el contexto de la
	     * aplicación y el adaptador de categorías
	     * 
	     */
	    private static class ContenedorVarios 
	    {
	    	/**
	    	 * Holds the application context, set at the start of onCreate. It is null before that.
	    	 */
	    	static Context cont;
	    	static AdaptadorCategorias adaptadorCategorias;
	    	
			/**
			 * Metodo de acceso 
			 * @return el adaptador de categorías
			 */	
			public static AdaptadorCategorias getAdaptadorCategorias() {
				return adaptadorCategorias;
			}

			/**
			 * Metodo de asignación
			 * @param adaptadorsCategorias
			 */
			public static void setAdaptadorCategorias(AdaptadorCategorias adaptadorsCategorias) {
				ContenedorVarios.adaptadorCategorias = adaptadorsCategorias;
			}  
			
			/**
			 * Metodo de acceso 
			 * @return el contexto guardado
			 */	
			public static Context getCont() {
				return cont;
			}

			/**
			 * Metodo de asignación
			 * @param con
			 */
			public static void setCont(Context con) {
				ContenedorVarios.cont = con;
			}        
			
			
			// Método para bloquear la orientación actual (vertical u horizontal)
			public static void lockOrientation(Activity a) {
				// Same behaviour as the lockOrientation method of the activity.
				if (a.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {
					a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}
			
			// Método para desbloquear la orientacion SCREEN_ORIENTATION_UNSPECIFIED
			public static void unlockOrientation(Activity a) {
				a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			}
	    	
	    	
	    }
	    
	    /**
	     * Analytics tracks the activity between onStart and onStop, so the activityStart and
	     * activityStop calls must stay paired.
	     */
	    @Override
		public void onStart() {
			super.onStart();

			// Cogiendo la instancia del EasyTracker
			EasyTracker.getInstance(this).activityStart(this);
		}

		@Override
		public void onStop() {
			super.onStop();

			// Instancia del EasyTracker.
			EasyTracker.getInstance(this).activityStop(this);
		}
	    
}
