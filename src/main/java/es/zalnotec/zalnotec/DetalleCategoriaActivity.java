package es.zalnotec.zalnotec;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import es.zalnotec.zalnotec.modelo.Pictograma;
import es.zalnotec.zalnotec.persistencia.sqlite.DAO;
import es.zalnotec.zalnotec.utilidades.CodificarCaracteresEspeciales;
import es.zalnotec.pictogramaslite.R;

import java.util.List;

/**
 * Shows the pictograms of a category, the favourites or a search result, chosen by a string that
 * another screen stores in shared preferences.
 */
public class DetalleCategoriaActivity extends Activity {
	
	private GridView gridview;
	private List<Pictograma> listaZalnotec = null;
	private SharedPreferences prefCargaPictos;
	private String cargaPictos;
	private DAO dao;
	private CargaPictosdeDB cDB; //Objeto AsyncTask
	private String cargaPictosSel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detalle_categoria);
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.detalle_categoria, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item opens the about screen.
		Intent i = new Intent(this, AcercaDeActivity.class);
		startActivity(i);
		return true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();		
		// An AsyncTask can run only once, so a new one is built on every resume.
		cDB = new CargaPictosdeDB();
		// Loading in onResume rather than onCreate rereads the preference and the database each
		// time the screen comes back.
		dao = new DAO(this);		
		// Obtenemos el contenido de la variable mandada desde una categoria pulsada para cargar de la BD los pictos de esa categoria o busqueda
		prefCargaPictos = getSharedPreferences("prefcargapictos", MODE_PRIVATE);
		// "no" is the default and means nothing was chosen. Only in that case is the toast shown
		// instead of loading.
		cargaPictos = prefCargaPictos.getString("cadCargaPictos", "no");
		Log.i("CARGAPICTOS", "cargaPictos: " + cargaPictos);
		
		if (!cargaPictos.equals("no")){			
			cDB.execute(cargaPictos); //Si ha pulsado buscar la cadena lleva 1_ delante, si es categoria lleva 0_.
		}else {
			Toast.makeText(this, "No hay zalnotec a mostrar...", Toast.LENGTH_SHORT).show();
		}
			
		// This clears only the field. The stored preference is read again on the next resume.
		cargaPictos="";
	}

	
	@Override
	public void onStart() {
	    super.onStart();
	    EasyTracker.getInstance(this).activityStart(this);
	  }
	  @Override
	  public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	  }
	  
	  //AsynkTask para rellenar el listado de zalnotec en el gridview, utilizaremos uno de estos por activity"
		private class CargaPictosdeDB extends AsyncTask  <String, Integer, List<Pictograma>> {
			//Runs on the UI thread before doInBackground(Params...)
			@Override
			protected void onPreExecute() {
			}

			// Runs on a background thread immediately after onPreExecute() method completes
			@Override
			protected List<Pictograma> doInBackground(String... params) {
				// Category request: "0_Animales" becomes "Animales". It is decoded if it has
				// encoded characters, and lowercased for the query unless it is "favoritos".
				if (params[0].contains("0_")) { //si el parametro contiene un 0_ delante viene de una categoría
					cargaPictosSel = params[0].replace("0_", ""); //eliminamos el numero, que nos sirve para diferenciar categoria de busqueda
					if (CodificarCaracteresEspeciales.hayCaracterEspecialDeco(cargaPictosSel)){ //si hay carateres especiales los decodificamos
						cargaPictosSel = CodificarCaracteresEspeciales.decodificaTodo(cargaPictosSel);
					}
					Log.i("CATEGORIA PULSADA", "catPulsada contiene: " + cargaPictosSel); //mostramos en LOG
					if (cargaPictosSel.equals("favoritos")) { //Si se han solicitado los pictos favoritos
						listaZalnotec = dao.getZalnotecFavoritos(); //Cargamos los pictos favoritos.
					}else {
						listaZalnotec = dao.getZalnotecPorCategoria(cargaPictosSel.toLowerCase()); //Cargamos los pictos por categoria.
						Log.i("listaZalnotec", "LISTAPICTOGRAMAS: " + listaZalnotec.size()); //mostramos en LOG
					}
				}
				// Search request: "1_sol" becomes "sol". It is lowercased but not decoded.
				if (params[0].contains("1_")) { // si el parametro contiene un 1_ delante viene de un buqueda
					cargaPictosSel = params[0].replace("1_", ""); //eliminamos el numero, que nos sirve para diferenciar categoria de busqueda
					Log.i("CADENA A BUSCAR", "Buscar: " + cargaPictosSel); //mostramos en LOG
					listaZalnotec= dao.getZalnotecBuscados(cargaPictosSel.toLowerCase()); //Cargamos los pictos por la cadena que se desea buscar.
					Log.i("listaZalnotec", "LISTAPICTOGRAMAS: " + listaZalnotec.size()); //mostramos en LOG
				}
				// The click listener indexes this same list object, so grid positions match
				// listaZalnotec.
				return listaZalnotec;
			}
			
			//Runs on the UI thread after doInBackground(Params...). The specified result is the value returned by doInBackground(Params...).
			@Override
			protected void onPostExecute(final List<Pictograma> result) {
				Log.i("listaZalnotec", "LISTAPICTOGRAMAS: " + result.size()); //mostramos en LOG
				
				gridview = findViewById(R.id.gridViewZalnotec);
				// No typeface is passed; the pictogram adapter shows only images.
				gridview.setAdapter(new AdaptadorZalnotec(DetalleCategoriaActivity.this, result, null));	
				
				//A la escucha de cuando se pulsa el pictograma
				gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
							Intent i = new Intent(DetalleCategoriaActivity.this,PictogramaDetalleActivity2.class);
							// The detail screen receives the id and category of the tapped
							// pictogram.
							i.putExtra("pictoPulsadoId", listaZalnotec.get(position).getId());
							i.putExtra("pictoPulsadoCat", listaZalnotec.get(position).getCategoria());
								 							
							startActivity(i);
					}
				});	
			}
		}
	  
	  

}
