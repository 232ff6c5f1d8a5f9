/*
 * Displays a premium table as three equal columns per row, taking the de, hasta and prima text
 * from each Prima. Position 0 is treated as the header: blue background with bold, white, centred
 * text. Every other position is reset to a white background with normal, black text aligned by
 * gravity. Column widths come from Globales.ancho on each bind, and ac_prima puts its header row
 * first in every list.
 */
package xyz.torlavio.marpallantas.clases;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.torlavio.marpallantas.Globales;
import xyz.torlavio.marpallantas.R;

public class Adaptador_prima extends RecyclerView.Adapter<Adaptador_prima.MyViewHolder> {

    /**
     * Index 0 must be the header row, because whatever sits there gets header styling.
     */
    private List<Prima> itemList;

    public Adaptador_prima(List<Prima> itemList) {
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.opcion_prima, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Prima prima = itemList.get(position);
        holder.de.setText(prima.de);
        holder.hasta.setText(prima.hasta);
        holder.prima.setText(prima.prima);

        // The cast applies to the whole double difference before integer division. With ancho at
        // 1080, (int) 948.0 is 948, and 948 / 3 gives 316 pixels per column; the remainder of up
        // to 2 pixels is dropped. The width is set on every bind, so it follows Globales.ancho at
        // the time each row is bound.
        holder.de.getLayoutParams().width = (int) (Globales.ancho - 132.0) / 3;
        holder.hasta.getLayoutParams().width = (int) (Globales.ancho - 132.0) / 3;
        holder.prima.getLayoutParams().width = (int) (Globales.ancho - 132.0) / 3;

        // The header check uses the adapter position, not the row's content. Background, typeface,
        // colour and alignment are all set in both branches; leaving any one out of the other
        // branch would let a reused holder keep it.
        if (position == 0) {
            holder.de.setBackgroundColor(Color.parseColor("#487dd6"));
            holder.hasta.setBackgroundColor(Color.parseColor("#487dd6"));
            holder.prima.setBackgroundColor(Color.parseColor("#487dd6"));

            holder.de.setTypeface(null, Typeface.BOLD);
            holder.hasta.setTypeface(null, Typeface.BOLD);
            holder.prima.setTypeface(null, Typeface.BOLD);

            holder.de.setTextColor(Color.parseColor("#FFFFFF"));
            holder.hasta.setTextColor(Color.parseColor("#FFFFFF"));
            holder.prima.setTextColor(Color.parseColor("#FFFFFF"));

            holder.de.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            holder.hasta.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            holder.prima.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        } else {
            // A holder that showed the header row gets the data row's look back.
            holder.de.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.hasta.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.prima.setBackgroundColor(Color.parseColor("#FFFFFF"));

            holder.de.setTypeface(null, Typeface.NORMAL);
            holder.hasta.setTypeface(null, Typeface.NORMAL);
            holder.prima.setTypeface(null, Typeface.NORMAL);

            holder.de.setTextColor(Color.parseColor("#000000"));
            holder.hasta.setTextColor(Color.parseColor("#000000"));
            holder.prima.setTextColor(Color.parseColor("#000000"));

            // TEXT_ALIGNMENT_GRAVITY hands alignment back to the gravity set on the TextView,
            // undoing the forced centring of the header.
            holder.de.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            holder.hasta.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            holder.prima.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView de;
        public TextView hasta;
        public TextView prima;

        /**
         * These ids come from opcion_prima; the three views need layout params, because
         * onBindViewHolder writes their width.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            de = itemView.findViewById(R.id.textView22);
            hasta = itemView.findViewById(R.id.textView23);
            prima = itemView.findViewById(R.id.textView25);
        }
    }
}
