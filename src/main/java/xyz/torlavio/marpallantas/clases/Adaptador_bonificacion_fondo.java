/*
 * Renders a list of Fondo entries as rows from opcion_bonificaciones_3, one per element. Each row
 * shows the purchase amount, the FDN value, the semester and a formatted premium label. Holders
 * cache the four TextViews, and onBindViewHolder overwrites all of them for the position being
 * shown.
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

public class Adaptador_bonificacion_fondo extends RecyclerView.Adapter<Adaptador_bonificacion_fondo.MyViewHolder> {

    /**
     * Kept by reference; getItemCount reads its current size, so edits need an adapter
     * notification to appear.
     */
    private List<Fondo> itemList;

    public Adaptador_bonificacion_fondo(List<Fondo> itemList) {
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.opcion_bonificaciones_3, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Fondo fondo = itemList.get(position);
        holder.importeTextView.setText(fondo.compras);
        holder.fdnTextView.setText(fondo.fdn);
        holder.semestre.setText(fondo.semestre);
        // The premium is wrapped in a fixed label by string concatenation: a prima of "4" shows as
        // "FDN 4 %", and a null reference would show as "FDN null %".
        holder.primaTextView.setText("FDN "+fondo.prima + " %");
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView importeTextView;
        public TextView fdnTextView;
        public TextView semestre;
        public TextView primaTextView;

        /**
         * textView7 holds the purchase amount and textView8 the FDN value, so swapping those ids
         * in the layout swaps the displayed columns.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            fdnTextView = itemView.findViewById(R.id.textView8);
            importeTextView = itemView.findViewById(R.id.textView7);
            semestre = itemView.findViewById(R.id.textView30);
            primaTextView = itemView.findViewById(R.id.textView15);
        }
    }
}
