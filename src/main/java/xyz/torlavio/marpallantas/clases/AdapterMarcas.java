/*
 * Displays a list of Marcas as marca rows: getNombre() fills the text view and Glide loads
 * getUrl() into the image view.
 */
package xyz.torlavio.marpallantas.clases;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import xyz.torlavio.marpallantas.Marcas;
import xyz.torlavio.marpallantas.R;

public class AdapterMarcas extends BaseAdapter {
    Context context;
    LayoutInflater inflter;
    ArrayList<Marcas> names;
    String value;

    public AdapterMarcas(Context aplicationContext,ArrayList<Marcas> aux) {
        this.context = aplicationContext;
        this.names=aux;
        inflter = (LayoutInflater.from(aplicationContext));
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int i) {
        // Every position yields a null item and an id of 0, so the data is reachable only through
        // the names list.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Inflates a new row on every call instead of reusing the recycled view.
        view = inflter.inflate(R.layout.marca, null);
        TextView nombre=view.findViewById(R.id.textView102);
        nombre.setText(names.get(i).getNombre());
        ImageView logo = view.findViewById(R.id.imageView27);
        // An exception raised while the Glide call is built is shown as a short toast, and the row
        // is returned without waiting for the image.
        try{
            Glide.with(context)
                    .load(names.get(i).getUrl())
                    .into(logo);
        }catch (Exception e){
            Toast.makeText(context,e.getMessage()+"",Toast.LENGTH_SHORT).show();
        }

        return view;
    }
}
