/*
 * Renders each acInvLlantas.LlantasDetalle as a detalle_llanta row. The display field goes into
 * the model text and marcaLlanta into the brand text. Every comma-separated piece of every
 * listllantas entry goes on its own line of the agregados text. Glide loads urlImagen into the
 * logo image.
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

import xyz.torlavio.marpallantas.R;
import xyz.torlavio.marpallantas.acInvLlantas;

public class AdapterLlantasDetalle extends BaseAdapter {

    Context context;
    LayoutInflater inflter;
    ArrayList<acInvLlantas.LlantasDetalle> names;

    public AdapterLlantasDetalle(Context c, ArrayList<acInvLlantas.LlantasDetalle> aux) {
        context = c;
        names = aux;
        inflter = (LayoutInflater.from(c));
    }

    @Override
    public int getCount() {
        return names.size();
    }

    /**
     * Returns null for every position, and getItemId returns 0 for every position, so a caller can
     * reach the entries only through the list passed to the constructor.
     */
    @Override
    public Object getItem(int i) {

        return null;
    }

    @Override
    public long getItemId(int i) {

        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        // The passed-in view is replaced by a fresh inflation each time, so rows are never
        // recycled.
        view = inflter.inflate(R.layout.detalle_llanta, null);
        TextView marca = view.findViewById(R.id.textMarca);
        TextView modelo = view.findViewById(R.id.textModelo);
        TextView agregados = view.findViewById(R.id.textAgregados);
        modelo.setText(names.get(pos).display);
        marca.setText(names.get(pos).marcaLlanta);
        // Each entry is split on commas and every piece gets a trailing newline. For entries "a,b"
        // and "c" the text becomes "a\nb\nc\n". An empty listllantas leaves the text empty.
        String datos = "";
        for (int i = 0; i < names.get(pos).listllantas.size(); i++) {
            String[] datoPuro = names.get(pos).listllantas.get(i).split(",");
            for (int j = 0; j < datoPuro.length; j++) {
                datos = datos + datoPuro[j] + "\n";
            }

        }
        agregados.setText(datos);
        ImageView logo = view.findViewById(R.id.imageView28);
        // Only exceptions thrown while the Glide request is set up reach this catch. They appear
        // as a short toast with the message, and the row is still returned.
        try {
            Glide.with(context)
                    .load(names.get(pos).urlImagen)
                    .into(logo);
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage() + "", Toast.LENGTH_SHORT).show();
        }
        return view;
    }
}
