/*
 * Serves a list of ModeloAuto, or of a subclass, by position, with the position as the item id.
 * Each row is freshly inflated from no_marca and shows only getName, never the slug. The wildcard
 * list type lets AdapterAnioAuto pass its list of AnioAuto straight through.
 */
package xyz.torlavio.marpallantas.clases;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import xyz.torlavio.marpallantas.ModeloAuto;
import xyz.torlavio.marpallantas.R;

/**
 * List adapter with one name per row (layout no_marca), for the model and year pickers.
 */
public class AdapterModelosAuto extends BaseAdapter {
    LayoutInflater inflter;
    /**
     * Read-only here, because of the wildcard: the adapter only reads items and never adds them.
     */
    ArrayList<? extends ModeloAuto> names;

    public AdapterModelosAuto(Context applicationContext, ArrayList<? extends ModeloAuto> names) {
        this.names = names;
        inflter = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int i) {
        return names.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, whatever view is passed in.
        view = inflter.inflate(R.layout.no_marca, null);
        TextView nombre = view.findViewById(R.id.textView102);
        nombre.setText(names.get(i).getName());
        return view;
    }
}
