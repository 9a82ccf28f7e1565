/*
 * Supplies pictogram cells for a grid: each cell shows one image read from a file whose path joins
 * the pictogram's image folder and its name. getCount, getItem and getItemId read the
 * constructor's list by position. getView reuses recycled cells through a ViewHolder tag and
 * builds each path in a StringBuilder field that is emptied after every cell.
 */
package es.zalnotec.zalnotec;

import android.app.Activity;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Layout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.zalnotec.zalnotec.modelo.Pictograma;
import es.zalnotec.pictogramaslite.R;

import java.io.File;
import java.util.List;

public class AdaptadorZalnotec extends BaseAdapter{
	
	private Activity context;
	private List<Pictograma> items;
	private Typeface tf;
	private StringBuilder sbRutaPicto =new StringBuilder();
	private File rutaPictograma;
	private Uri uri;
	private Layout layoutItem;
	
	public AdaptadorZalnotec(Activity context, List<Pictograma> items,
			Typeface tf) {
	    this.context = context;
	    this.items = items;
	    this.tf=tf;
	   
	    Log.d(AdaptadorCategorias.class.getName(), "Adaptador- Constructor");
	  }
	  
	  
	  public int getCount() {
	    return items.size();
	  }

	  public Pictograma getItem(int position) {
	    return items.get(position);
	  }

	  public long getItemId(int position) {
	    // The id is just the position, so it identifies a cell only within the current order of
	    // the list.
	    return position;
	  }
	 
	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    View item = convertView;
	    ViewHolder holder;
	    // Only a new cell is inflated; a recycled one brings its image view back through the
	    // holder in its tag.
	    if (item == null) {
	      LayoutInflater inflater = context.getLayoutInflater();
	      item = inflater.inflate(R.layout.item_pictograma_detalle_categoria, null);
	      holder = new ViewHolder();
	      //asignación de la foto (icono) del pictograma
	      holder.fotoPictograma = item.findViewById(R.id.imageViewDetalleCategoria);
	      holder.layoutItem = item.findViewById(R.id.linearLayoutItemDetalleCategoria);
	      item.setTag(holder);
	    }
	    else
	    {
	      holder = (ViewHolder)item.getTag();
	    }
	    
	    // The file name here is the pictogram's name: for example, folder "/pictos" and name
	    // "agua.png" give "/pictos/agua.png".
	    sbRutaPicto.append(items.get(position).getRutaImagen()); //Añadimos el path hasta la carpeta de la imagen del pictograma
		sbRutaPicto.append(File.separator); // añadimos barra
		sbRutaPicto.append(items.get(position).getNombre());
		rutaPictograma = new File(sbRutaPicto.toString());
		uri = Uri.fromFile(rutaPictograma);
	    
		holder.fotoPictograma.setImageURI(uri);
		
		sbRutaPicto.setLength(0);//reiniciamos el stringbuilder para evitar que acumule rutas
	    
	    return item;
	    
	  }


	  static class ViewHolder {
	    TextView nombrePictograma;
	    ImageView fotoPictograma;
	    LinearLayout layoutItem;
	  }
}
