/*
 * Draws one indicator per list element, each inflated from opcion_promocion_opcion. The indicator
 * whose position equals Globales.opcion gets circulo_azul, and every other one gets circulo. The
 * highlight changes on screen only when rows are rebound, so after Globales.opcion changes, the
 * adapter has to be notified.
 */
package xyz.torlavio.marpallantas.clases;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.torlavio.marpallantas.Globales;
import xyz.torlavio.marpallantas.R;
import xyz.torlavio.marpallantas.ac_principal;

public class Adaptador_opcion_promocion extends RecyclerView.Adapter<Adaptador_opcion_promocion.MyViewHolder> {

    /**
     * Only its size matters in this adapter: it sets how many indicators are drawn.
     */
    private List<String> itemList;
    public Context context;
    public ac_principal ac;

    public Adaptador_opcion_promocion(List<String> itemList, Context context, ac_principal ac) {
        this.itemList = itemList;
        this.context = context;
        this.ac = ac;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row's layopcion background is swapped between two drawables on every bind.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.opcion_promocion_opcion, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Globales.opcion is compared with the zero-based adapter position. Only an exact match
        // gets the blue circle; every other position gets the plain one back.
        if (Globales.opcion == position) {
            holder.layopcion.setBackgroundResource(R.drawable.circulo_azul);
        } else {
            holder.layopcion.setBackgroundResource(R.drawable.circulo);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout layopcion;

        /**
         * layopcion must exist in opcion_promocion_opcion; binding sets its background and would
         * throw on null.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            layopcion = itemView.findViewById(R.id.layopcion);
        }
    }
}
