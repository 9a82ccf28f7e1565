/*
 * Supplies category rows for an adapter-backed list: each row shows the category's icon, read from
 * a file on disk, its name in the typeface given to the constructor, and a fixed arrow image.
 * getCount, getItem and getItemId read the constructor's list by position, and getView fills one
 * row at a time, reusing recycled rows through a ViewHolder kept in the view's tag. The icon path
 * is built in a StringBuilder field shared by every getView call, so it has to be emptied after
 * each row.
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

import es.zalnotec.zalnotec.modelo.Categoria;
import es.zalnotec.pictogramaslite.R;

import java.io.File;
import java.util.List;

public class AdaptadorCategorias extends BaseAdapter{
	
	private Activity context;
	private List<Categoria> items;
	private Typeface tf;
	private StringBuilder sbRutaIconoCat =new StringBuilder();
	private File rutaIconoCat;
	private Uri uriIconoCat;
	private Layout layoutItem;
	
	public AdaptadorCategorias(Activity context, List<Categoria> items, Typeface tf) {
	    this.context = context;
	    this.items = items;
	    this.tf=tf;
	   
	    Log.d(AdaptadorCategorias.class.getName(), "Adaptador- Constructor");
	  }
	  
	  
	  public int getCount() {
	    return items.size();
	  }

	  public Categoria getItem(int position) {
	    return items.get(position);
	  }

	  public long getItemId(int position) {
	    // The id is the position itself, not a value taken from the Categoria.
	    return position;
	  }

	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    View item = convertView;
	    ViewHolder holder;
	    // Only a new row is inflated and has its child views looked up; a recycled row gets them
	    // back from its tag, which avoids findViewById on every scroll.
	    if (item == null) {
	      LayoutInflater inflater = context.getLayoutInflater();
	      item = inflater.inflate(R.layout.item_categoria_menu_principal, null);
	      holder = new ViewHolder();
	      //asignación de la foto (icono) de la categoría
	      holder.icono_item = item.findViewById(R.id.iconoItemCategoria);
	      //asignación del nombre de la categoría
	      holder.nombreCategoria = item.findViewById(R.id.txtItemCategoria);
	      holder.flecha_item = item.findViewById(R.id.flechaItemCategoria);
	      holder.layoutItem = item.findViewById(R.id.layoutItemCategoria);
	      item.setTag(holder);
	    }
	    else
	    {
	      holder = (ViewHolder)item.getTag();
	    }
	    
	    // The path is the folder, a separator and the file name: for example, folder "/iconos" and
	    // icon "casa.png" give "/iconos/casa.png", which Uri.fromFile then turns into a file URI.
	    sbRutaIconoCat.append(items.get(position).getRutaicono()); //Añadimos el path hasta la carpeta del icono de la categoria
		sbRutaIconoCat.append(File.separator); // añadimos barra
		sbRutaIconoCat.append(items.get(position).getIcono());
		rutaIconoCat = new File(sbRutaIconoCat.toString());
		uriIconoCat = Uri.fromFile(rutaIconoCat);
	    
		holder.icono_item.setImageURI(uriIconoCat);
	    holder.nombreCategoria.setTypeface(tf);
	    holder.nombreCategoria.setText(items.get(position).getNombre());
	    
	    holder.flecha_item.setImageResource(R.drawable.flecha_listitem);
		
		sbRutaIconoCat.setLength(0);//reiniciamos el stringbuilder para evitar que acumule rutas
	   
	    return item;
	    
	  }


	  static class ViewHolder {
	    TextView nombreCategoria;
	    ImageView icono_item;
	    ImageView flecha_item;
	    LinearLayout layoutItem;
	  }
}
