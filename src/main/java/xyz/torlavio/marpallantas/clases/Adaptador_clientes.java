/*
 * Serves a List of Cliente by position, using the position as the item id. Each row is inflated
 * fresh and fills its two text views from the client's clave and nombre fields.
 */
package xyz.torlavio.marpallantas.clases;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import xyz.torlavio.marpallantas.R;

/**
 * Client rows (layout cliente): key and name of each client.
 */
public class Adaptador_clientes extends BaseAdapter {
    LayoutInflater inflter;
    List<Cliente> clientes;

    public Adaptador_clientes(Context context, List<Cliente> clientes) {
        this.clientes = clientes;
        inflter = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return clientes.size();
    }

    @Override
    public Object getItem(int i) {
        return clientes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The view passed in is ignored, so every call inflates a new row instead of recycling
        // one. With a null parent, the layout's root params are not applied.
        view = inflter.inflate(R.layout.cliente, null);
        ((TextView) view.findViewById(R.id.textClave)).setText(clientes.get(i).clave);
        ((TextView) view.findViewById(R.id.textNombre)).setText(clientes.get(i).nombre);
        return view;
    }
}
