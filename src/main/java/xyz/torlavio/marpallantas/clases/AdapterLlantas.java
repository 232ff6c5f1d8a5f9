/*
 * Feeds a list of LlantaAuto to an AdapterView, building one row per element from R.layout.llanta.
 * Each row shows a factory or optional label, the tire text and the rim diameter in inches.
 * Tapping a row stores a slug derived from the tire text, together with the raw rim diameter, in
 * Globales, then starts acInvLlantas.
 */
package xyz.torlavio.marpallantas.clases;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import xyz.torlavio.marpallantas.Globales;
import xyz.torlavio.marpallantas.LlantaAuto;
import xyz.torlavio.marpallantas.R;
import xyz.torlavio.marpallantas.acInvLlantas;

public class AdapterLlantas extends BaseAdapter {
    // Declare Variables
    Context context;
    LayoutInflater inflter;
    ArrayList<LlantaAuto> names;
    String value;

    /**
     * The context is kept for toasts and for starting acInvLlantas. The list is kept by reference,
     * and getCount reads its size on each call.
     */
    public AdapterLlantas(Context applicationContext, ArrayList<LlantaAuto> names) {
        this.context = applicationContext;
        this.names = names;
        inflter = (LayoutInflater.from(applicationContext));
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflter.inflate(R.layout.llanta, null);
        TextView nombre = view.findViewById(R.id.textView102);
        TextView detalle = view.findViewById(R.id.textView103);
        TextView TextPulgadas = view.findViewById(R.id.textView106);

        String tipo = "De Fabrica";
        // Only the exact, case-sensitive type "FACTORY TIRE SIZE" is labelled De Fabrica; any
        // other value becomes Opcional.
        if (!names.get(position).getType().equals("FACTORY TIRE SIZE")) {
            tipo = "Opcional";
        }
        nombre.setText(tipo);
        detalle.setText(names.get(position).getTire());
        // split takes a regex, so the dot is escaped to split on a literal '.'. "17.0" gives
        // ["17", "0"] and shows 17". "17.5" stays 17.5", and "17" has one part and stays as is.
        // "17.00" keeps its decimals, because the check wants exactly "0".
        String[] numPulg = names.get(position).getRin_diametro().split("\\.");
        String dato = names.get(position).getRin_diametro();
        // Drop a trailing ".0" from the rim diameter
        if (numPulg.length > 1 && numPulg[1].equals("0")) {
            dato = numPulg[0];
        }
        TextPulgadas.setText(dato + "\"");
        ImageView logo = view.findViewById(R.id.imageView27);
        try {
            logo.setImageResource(R.drawable.tire);
        } catch (Exception e) {
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        view.setOnClickListener(v -> {
            // String.replace swaps literal text, not a regex. Each pair of backslashes becomes
            // \%2F, then VR and HR are shortened to R and every LT is removed, in that order. For
            // example, "LT265/70R17" ends up as "265/70R17".
            Globales.slugLlanta = names.get(position).getTire().replace("\\\\", "\\%2F");
            Globales.slugLlanta = Globales.slugLlanta.replace("VR","R");
            Globales.slugLlanta = Globales.slugLlanta.replace("HR","R");
            Globales.slugLlanta = Globales.slugLlanta.replace("LT","");
            // The untrimmed rim diameter is stored, so "17.0" is kept here even though the row
            // shows 17".
            Globales.llantaAuto = names.get(position).getRin_diametro();

            Intent i = new Intent(context, acInvLlantas.class);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context is not an
            // Activity, such as an application context; without it, Android throws.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        });
        return view;
    }
}
