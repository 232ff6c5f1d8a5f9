/*
 * Builds list rows from AutoXMedida entries, one per brand. Each row shows the brand name and logo
 * and one clickable line per model. Clicking a model line copies its image URL, year range and
 * name into static fields of Globales and then starts acVerImagenVehiculo, so those fields are
 * assigned before startActivity. getItem and getItemId return null and 0 whatever the position;
 * only getCount and getView use the list.
 */
package xyz.torlavio.marpallantas;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import xyz.torlavio.marpallantas.clases.ModeloXMedida;

public class AdapterModeloxMedida extends BaseAdapter {
    Context context;
    LayoutInflater inflter;
    ArrayList<AutoXMedida> names;
    String value;

    public AdapterModeloxMedida(Context applicationContext, ArrayList<AutoXMedida> names) {
        this.context = applicationContext;
        this.names = names;
        inflter = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the recycled view argument is discarded, so
        // model lines added below never pile up across calls.
        view = inflter.inflate(R.layout.modeloxmarca, null);
        TextView text = view.findViewById(R.id.textView102);
        TextView texto2 = view.findViewById(R.id.textView239);
        ImageView logo = view.findViewById(R.id.imageView32);
        LinearLayout modelos = view.findViewById(R.id.layoutmodelos);

        text.setText(names.get(i).getMarca());
        // Any brand containing the substring Citro is shown as Citroën instead of its stored text.
        if (names.get(i).getMarca().contains("Citro")) {
            text.setText("Citroën");
        }
        // Copies the layout's existing second text into a new view that is added to the models
        // container first, so it sits above the model lines.
        TextView text3 = new TextView(context);
        text3.setText(texto2.getText().toString());
        modelos.addView(text3);

        for (int ad = 0; ad < names.get(i).getListaModelos().size(); ad++) {
            TextView texto7 = new TextView(context);
            // Each line reads name (years) with a trailing space; for example, name A with years
            // 2010-2015 gives A (2010-2015) .
            texto7.setText(names.get(i).getListaModelos().get(ad).getNombre() + " (" + names.get(i).getListaModelos().get(ad).getRangoanios() + ") ");
            // The values go into locals so that each click listener keeps its own model's data
            // rather than reading the list when clicked.
            String imgurl = names.get(i).getListaModelos().get(ad).getImagen();
            String modeloVehi = names.get(i).getListaModelos().get(ad).getNombre();
            String anios = names.get(i).getListaModelos().get(ad).getRangoanios();
            texto7.setOnClickListener(v -> {
              try {
                Globales.urlImagenVehiculo = imgurl;
                Globales.aniosImagenVehiculo = anios;
                Globales.modeloImagenVehiculo = modeloVehi;
                Intent verfoto = new Intent(context, acVerImagenVehiculo.class);
                // Required because the context passed to the constructor may not be an activity,
                // and starting an activity from a non-activity context needs a new task.
                verfoto.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(verfoto);
              } catch (Exception ex) {
                Log.e("zzgetView: ", ex.getMessage());
              }
            });
            modelos.addView(texto7);
        }
        try {
            // Glide loads the brand logo into the row's image view; anything thrown while starting
            // the load is only logged.
            Glide.with(context).load(names.get(i).getUrlMarca()).into(logo);
        } catch (Exception ee) {
            Log.e("zzgetView: ", ee.getMessage());

        }

        return view;
    }
}
