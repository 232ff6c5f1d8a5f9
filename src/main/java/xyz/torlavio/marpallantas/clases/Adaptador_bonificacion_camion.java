/*
 * Shows each ComprasRealizadas in a list as a row inflated from opcion_bonificaciones_2. It uses
 * the same four fields as Adaptador_bonificacion_auto but a different layout and a different id
 * for the tire text. Holders look up their TextViews once, and binding just copies the purchase's
 * values into them.
 */
package xyz.torlavio.marpallantas.clases;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.torlavio.marpallantas.R;

public class Adaptador_bonificacion_camion extends RecyclerView.Adapter<Adaptador_bonificacion_camion.MyViewHolder> {

    /**
     * Kept by reference; the row count follows its current size.
     */
    private List<ComprasRealizadas> itemList;

    public Adaptador_bonificacion_camion(List<ComprasRealizadas> itemList) {
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.opcion_bonificaciones_2, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // get(position) relies on RecyclerView asking only for positions below getItemCount, and
        // all four views are rewritten so that reused holders show current data.
        ComprasRealizadas compra = itemList.get(position);
        holder.llanta.setText(compra.llantas);
        holder.importe.setText(compra.total);
        holder.cantidad.setText(compra.cantidad);
        holder.porcentaje.setText(compra.porc_alcanzado);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView llanta;
        public TextView importe;
        public TextView cantidad;
        public TextView porcentaje;


        public MyViewHolder(View itemView) {
            super(itemView);
            // The tire name is read from textView6 here, unlike opcion_bonificaciones_1; the other
            // three ids carry the same names in opcion_bonificaciones_2.
            llanta = itemView.findViewById(R.id.textView6);
            cantidad = itemView.findViewById(R.id.textView7);
            importe = itemView.findViewById(R.id.textView8);
            porcentaje = itemView.findViewById(R.id.textView10);
        }
    }
}
