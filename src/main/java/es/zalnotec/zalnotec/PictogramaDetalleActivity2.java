/*
 * Shows one pictogram, chosen by the id in the starting intent, with its image loaded from a file
 * path, its sound loaded into a SoundPool, an editable caption and a negation overlay. The arrow
 * buttons move the id by one and load the neighbouring pictogram into a second slot, pictoActual2.
 * The flag bandera tells the sound, caption and favourite handlers which slot is current. Caption
 * and favourite changes are written back through the DAO. Tapping the image flips a shared
 * preference that hides or shows the controls and the action bar.
 */
package es.zalnotec.zalnotec;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

import es.zalnotec.zalnotec.modelo.Pictograma;
import es.zalnotec.zalnotec.persistencia.sqlite.DAO;
import es.zalnotec.pictogramaslite.R;

import java.io.File;
import java.util.List;

public class PictogramaDetalleActivity2 extends Activity {

	private ToggleButton btnTexto, btnNegacion, btnFavorito;
	private Button btnSonido,delante,detras;
	/**
	 * Id of the pictogram on screen. It starts from the intent extra and the arrows move it one
	 * step at a time, staying between 1 and 1124.
	 */
	private long idPictograma;
	private String pictoPulsadoCat;
	private EditText textoPicto;
	private ImageView imgNegacion,imageViewPictograma;
	private Pictograma pictoActual;
	private DAO dao;
	private Bundle bundle;
	private int audioPictoId;
	private SoundPool sp;
	/**
	 * SoundPool id of the sound for the pictogram reached with the arrows. It starts at 0, so the
	 * first arrow press unloads id 0 before anything is loaded.
	 */
	int audioPictoId2;
	Pictograma pictoActual2;
	private List<Pictograma> listaZalnotec;
	private File rutaFile,rutaPictogramaFile;
	private Uri uriPictograma;
	/**
	 * 0 while the pictogram from the intent is shown. The first arrow press sets it to 1 and
	 * nothing resets it, so from then on the handlers use pictoActual2.
	 */
	int bandera = 0;
	private StringBuilder sbRutaPicto = new StringBuilder();
	/**
	 * 1 after mostrarTextoPicto shows the caption, 0 after it hides it. The arrow handlers read it
	 * to keep the caption's visibility when they move to another pictogram.
	 */
	int banderaTexto = 0;
	private String fuenteTexto = "fonts/playtime.ttf"; 
	
	
	@Override
	protected void onStop() {
		super.onStop();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Liberamos los sonidos cargados
		sp.release();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_pictograma_detalle2);
		getActionBar().setTitle("INICIO");
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		// Plays up to 5 streams at once on the music stream.
		sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

		// tenemos que establecer esto para poder cambiar el volumen del sonido
		// del dispositivo
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		btnTexto = findViewById(R.id.ico_det_texto);
		btnNegacion = findViewById(R.id.ico_det_negacion);
		btnSonido = findViewById(R.id.ico_det_sonido);
		btnFavorito = findViewById(R.id.ico_det_favorito);
		delante = findViewById(R.id.flechaDelante);
		detras = findViewById(R.id.flechaDetras);
		
		imgNegacion = findViewById(R.id.imgNegacion);

		textoPicto = findViewById(R.id.textoPicto);
		imageViewPictograma = findViewById(R.id.imageViewPictogramaDetallePictograma);
		
		// The starting intent must carry extras. Its long pictoPulsadoId picks the pictogram row.
		bundle = getIntent().getExtras();

		idPictograma = bundle.getLong("pictoPulsadoId");
		pictoPulsadoCat = bundle.getString("pictoPulsadoCat");

		// Para cambiar tipo de fuente en el EditText.
		Typeface tf1 = Typeface.createFromAsset(getAssets(), fuenteTexto);
		textoPicto.setTypeface(tf1);
			
		dao = new DAO(this);

		pictoActual = dao.getPictograma(idPictograma);

		// The favourite state is stored as the strings "si" and "no". The checked-change listener
		// is only attached further down, so this setChecked writes nothing back to the DAO.
		if (pictoActual.getFavorito().equals("si")) {
			btnFavorito.setChecked(true);
		}
		
		// The audio path is the pictogram's audio folder, a separator and the audio file name. The
		// image path below is built the same way from the image folder and the name.
		rutaFile = new File(pictoActual.getRutaAudio() + File.separator + pictoActual.getAudio());
		
		Log.i("PATHAUDIO", "Path audio: "+ rutaFile.getAbsolutePath());
		// Loads the sound asynchronously with priority 1. The returned id is valid at once, but
		// the sound plays only after loading ends.
		audioPictoId = sp.load(rutaFile.getAbsolutePath(), 1);

		sbRutaPicto.append(pictoActual.getRutaImagen());
		sbRutaPicto.append(File.separator);
		sbRutaPicto.append(pictoActual.getNombre());

		Log.i("DATOSFORMADOS", "ruta " + sbRutaPicto.toString());
		
		// The caption starts hidden. onResume, which runs after onCreate, then applies the state
		// of the caption toggle.
		textoPicto.setVisibility(View.INVISIBLE);
		textoPicto.setText(pictoActual.getTexto());
		
		// Applies the controls visibility saved in the preferences, which earlier taps on the
		// image may have changed.
		comprobarVisibilidadBotones();
		
		rutaPictogramaFile = new File(sbRutaPicto.toString());
		uriPictograma = Uri.fromFile(rutaPictogramaFile);
		imageViewPictograma.setImageURI(uriPictograma);
		
		imageViewPictograma.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cambiarEstadoBotones(null);
				
			}
		});
		
		btnNegacion.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				negarPictograma();
				
				
			}
		});
		
		btnSonido.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// An audio value of "no" marks a pictogram without sound, and only a toast is
				// shown. After an arrow press (bandera 1) the shown pictogram is pictoActual2.
				if((bandera == 0 ? pictoActual : pictoActual2).getAudio().equals("no")){
					Toast.makeText(PictogramaDetalleActivity2.this, "Pictograma sin sonido", Toast.LENGTH_SHORT).show();
				}else{
					if (bandera == 0) {
						sp.play(audioPictoId, 1, 1, 1, 0, 1f);
					} else {
						sp.play(audioPictoId2, 1, 1, 1, 0, 1f);
					}
				}

			}

		});
		btnTexto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				mostrarTextoPicto();

			}
		});
		
		delante.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The forward arrow stops when the id equals 1124. From 1123 a press loads 1124,
				// and the next press only shows a toast.
				if(idPictograma != 1124){
					 
					// Loads id+1 before incrementing, so afterwards idPictograma matches
					// pictoActual2.
					pictoActual2 = dao.getPictograma(idPictograma + 1);
					idPictograma++;
					Log.e("id",""+pictoActual2.getId());
					bandera = 1;
					// If this changes the checked state, the favourite listener fires. It re-reads
					// the row for the already updated id and writes back the same value.
					if (pictoActual2.getFavorito().equals("si")) {
						btnFavorito.setChecked(true);
					}else{
						btnFavorito.setChecked(false);
					}
					File rutaFile2 = new File(pictoActual2.getRutaAudio() + File.separator + pictoActual2.getAudio());
					Log.i("PATHAUDIO", "Path audio: "+ rutaFile2.getAbsolutePath());
					// SoundPool.load is asynchronous. audioPictoId2 can be played only once
					// loading has finished. The sound of the pictogram left behind is unloaded.
					sp.unload(audioPictoId2);
					audioPictoId2 = sp.load(rutaFile2.getAbsolutePath(), 1);

					StringBuilder sbRutaPicto2 = new StringBuilder();
					sbRutaPicto2.append(pictoActual2.getRutaImagen());
					sbRutaPicto2.append(File.separator);
					sbRutaPicto2.append(pictoActual2.getNombre());

					Log.i("DATOSFORMADOS", "ruta " + sbRutaPicto2.toString());
					
					textoPicto.setText(pictoActual2.getTexto());
					
					// Uses banderaTexto rather than the toggle's checked state to keep the caption
					// shown or hidden.
					if(banderaTexto == 1){					
						textoPicto.setVisibility(View.VISIBLE);					
					}else{						
						textoPicto.setVisibility(View.GONE);						
					}
					
					comprobarVisibilidadBotones();
					
					rutaPictogramaFile = new File(sbRutaPicto2.toString());
					uriPictograma = Uri.fromFile(rutaPictogramaFile);
					imageViewPictograma.setImageURI(uriPictograma);
					
				}else{
					Toast.makeText(PictogramaDetalleActivity2.this, "No se puede avanzar más.", Toast.LENGTH_LONG).show();
				}
				
			}
		});

		detras.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The backward arrow stops at id 1 and otherwise mirrors the forward arrow with
				// id-1.
				if(idPictograma != 1){
					 
					pictoActual2 = dao.getPictograma(idPictograma - 1);
					idPictograma--;
					Log.e("id",""+pictoActual2.getId());
					bandera = 1;
					if (pictoActual2.getFavorito().equals("si")) {
						btnFavorito.setChecked(true);
					}else{
						btnFavorito.setChecked(false);
					}
					File rutaFile2 = new File(pictoActual2.getRutaAudio() + File.separator + pictoActual2.getAudio());
					Log.i("PATHAUDIO", "Path audio: "+ rutaFile2.getAbsolutePath());
					// Unloads the previous arrow-loaded sound before loading the new one, so only
					// two sounds are ever held in the pool.
					sp.unload(audioPictoId2);
					audioPictoId2 = sp.load(rutaFile2.getAbsolutePath(), 1);

					StringBuilder sbRutaPicto2 = new StringBuilder();
					sbRutaPicto2.append(pictoActual2.getRutaImagen());
					sbRutaPicto2.append(File.separator);
					sbRutaPicto2.append(pictoActual2.getNombre());

					Log.i("DATOSFORMADOS", "ruta " + sbRutaPicto2.toString());
					
					textoPicto.setText(pictoActual2.getTexto());
					
					if(banderaTexto == 1){					
						textoPicto.setVisibility(View.VISIBLE);					
					}else{						
						textoPicto.setVisibility(View.GONE);						
					}
					
					comprobarVisibilidadBotones();
					
					rutaPictogramaFile = new File(sbRutaPicto2.toString());
					uriPictograma = Uri.fromFile(rutaPictogramaFile);
					imageViewPictograma.setImageURI(uriPictograma);
					
				}else{
					Toast.makeText(PictogramaDetalleActivity2.this, "No se puede retroceder más.", Toast.LENGTH_LONG).show();
				}
				
				
			}
		});
		
		textoPicto.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Saves the typed caption into whichever slot bandera selects and updates its row.
				// onKey runs for both key down and key up, so each Enter press triggers the update
				// twice.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					if(bandera == 0){						
						pictoActual.setTexto(textoPicto.getText().toString());
						Log.i("KEYLISTENER", "Obtengo el texto del campo de texto: "+ textoPicto.getText().toString());
						
						dao.actualizaPictograma(pictoActual);
						
						Log.i("KEYLISTENER", "Obtengo el texto actualizado en el nuevo pictograma: "+ dao.getPictograma(pictoActual.getId()).getTexto());
					}else{
						pictoActual2.setTexto(textoPicto.getText().toString());
						Log.i("KEYLISTENER", "Obtengo el texto del campo de texto: "+ textoPicto.getText().toString());
						
						dao.actualizaPictograma(pictoActual2);
						
						Log.i("KEYLISTENER", "Obtengo el texto actualizado en el nuevo pictograma: "+ dao.getPictograma(pictoActual2.getId()).getTexto());
					}
					
				}
				// Returning false lets the EditText handle the key as well.
				return false;
			}
		});

		btnFavorito.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// In the first slot, the object loaded in onCreate is updated. In the arrow slot,
				// the row is re-read by idPictograma, so the save goes to the pictogram now on
				// screen.
				if(bandera == 0){
					if (btnFavorito.isChecked()) {
						pictoActual.setFavorito("si");
						dao.actualizaPictograma(pictoActual);
					} else {
						pictoActual.setFavorito("no");
						dao.actualizaPictograma(pictoActual);
					}
				}else{
					if (btnFavorito.isChecked()) {
						pictoActual2 = dao.getPictograma(idPictograma);
						pictoActual2.setFavorito("si");
						dao.actualizaPictograma(pictoActual2);
					} else {
						pictoActual2 = dao.getPictograma(idPictograma);
						pictoActual2.setFavorito("no");
						dao.actualizaPictograma(pictoActual2);
					}
				}
				// After each change, if the DAO reports no favourites left, a toast is shown and
				// the main menu is opened.
				if(!dao.getSiHayZalnotecFavoritos()){
					Intent intent = new Intent(PictogramaDetalleActivity2.this, MenuPrincipalActivity.class);
					Toast.makeText(PictogramaDetalleActivity2.this, "No hay zalnotec favoritos a mostrar...", Toast.LENGTH_SHORT).show();
					startActivity(intent);
				}
				
			}
		});

	}
	

	@Override
	protected void onResume() {
		super.onResume();
		if(btnNegacion.isChecked()){
			imgNegacion.setVisibility(View.VISIBLE);
		}else{
			imgNegacion.setVisibility(View.INVISIBLE);
		}
		if(btnTexto.isChecked()){
			textoPicto.setVisibility(View.VISIBLE);
		}else{
			textoPicto.setVisibility(View.GONE);
		}
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_superior, menu);
		return true;
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		Intent intent;
		// Home, help and about each open their activity. Any other item goes to the default
		// handling.
		switch (item.getItemId()) {
		case android.R.id.home:
			intent = new Intent(PictogramaDetalleActivity2.this, MenuPrincipalActivity.class);
			startActivity(intent);
			break;
		case R.id.ayuda:
			// Empezar el activity Ayuda
			intent = new Intent(PictogramaDetalleActivity2.this, AyudaActivity.class);
			startActivity(intent);
			break;

		case R.id.acerca:
			
			intent = new Intent(PictogramaDetalleActivity2.this, AcercaDeActivity.class);
			startActivity(intent);
			
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	

	/**
	 * Reads "visibles" twice with different defaults. A stored "si" shows everything and a stored
	 * "no" hides everything. With no stored value both blocks run and the second wins, so the
	 * controls are hidden. Any other stored value changes nothing.
	 */
	public void comprobarVisibilidadBotones() {
		SharedPreferences prefVisibilidad = getSharedPreferences("prefvisibilidadbotones", MODE_PRIVATE);
		if (prefVisibilidad.getString("visibles", "si").equals("si")) {
			btnTexto.setVisibility(View.VISIBLE);
			btnNegacion.setVisibility(View.VISIBLE);
			btnSonido.setVisibility(View.VISIBLE);
			btnFavorito.setVisibility(View.VISIBLE);
			delante.setVisibility(View.VISIBLE);
			detras.setVisibility(View.VISIBLE);
			getActionBar().show();
		}
		if (prefVisibilidad.getString("visibles", "no").equals("no")) {
			btnTexto.setVisibility(View.GONE);
			btnNegacion.setVisibility(View.GONE);
			btnSonido.setVisibility(View.GONE);
			btnFavorito.setVisibility(View.GONE);
			delante.setVisibility(View.GONE);
			detras.setVisibility(View.GONE);
			getActionBar().hide();
		}
	}
	
	/**
	 * The view argument is ignored, and the image's click listener passes null. A missing
	 * preference counts as "si", so the first tap stores "no" and hides the controls.
	 */
	public void cambiarEstadoBotones(View v){
		
		SharedPreferences prefVisibilidad = getSharedPreferences("prefvisibilidadbotones", MODE_PRIVATE);
		
		if(prefVisibilidad.getString("visibles", "si").equals("si")){
			
			SharedPreferences.Editor editor = prefVisibilidad.edit();
			editor.putString("visibles", "no");
			// commit writes synchronously, so comprobarVisibilidadBotones reads the new value.
			editor.commit();
			
			comprobarVisibilidadBotones();
			
		}else{
			
			SharedPreferences.Editor editor = prefVisibilidad.edit();
			editor.putString("visibles", "si");
			editor.commit();
			
			comprobarVisibilidadBotones();
		}
		
	}
	
	public void negarPictograma(){
		// isShown is false if the view or any of its parents is not visible. The overlay switches
		// between GONE and VISIBLE.
		if(imgNegacion.isShown()){
			imgNegacion.setVisibility(View.GONE);
		}else{
			imgNegacion.setVisibility(View.VISIBLE);
		}
		
	}
	
	public void mostrarTextoPicto(){
		// Switches the caption's visibility and records the result in banderaTexto for the arrow
		// handlers.
		if(textoPicto.isShown()){
			textoPicto.setVisibility(View.GONE);
			banderaTexto = 0;
		}else{
			textoPicto.setVisibility(View.VISIBLE);
			banderaTexto = 1;
		}
	}
}
