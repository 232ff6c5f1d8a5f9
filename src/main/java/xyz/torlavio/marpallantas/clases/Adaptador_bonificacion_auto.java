/*
 * Adapts a list of ComprasRealizadas to rows inflated from opcion_bonificaciones_1, one row per
 * element, copying four fields of each purchase into four TextViews. RecyclerView calls
 * onCreateViewHolder to build a row and its view lookups once, then calls onBindViewHolder for
 * each position it shows.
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

public class Adaptador_bonificacion_auto extends RecyclerView.Adapter<Adaptador_bonificacion_auto.MyViewHolder> {

    /**
     * Held by reference, not copied; changes to the caller's list show only after the adapter is
     * notified, and getItemCount reads its size each time.
     */
    private List<ComprasRealizadas> itemList;

    public Adaptador_bonificacion_auto(List<ComprasRealizadas> itemList) {
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.opcion_bonificaciones_1, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // All four views are set on every bind, so a recycled holder never keeps text from an
        // earlier purchase.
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

        /**
         * Lookups happen once per holder so that binding only sets text; if an id is missing from
         * opcion_bonificaciones_1, its field stays null and binding throws.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            llanta = itemView.findViewById(R.id.textView4);
            cantidad = itemView.findViewById(R.id.textView7);
            importe = itemView.findViewById(R.id.textView8);
            porcentaje = itemView.findViewById(R.id.textView10);
        }
    }
}
