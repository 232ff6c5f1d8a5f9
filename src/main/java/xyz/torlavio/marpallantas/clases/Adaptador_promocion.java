/*
 * Shows a list of image sources, one ImageView per element, loading each through Glide into a row
 * from opcion_promocion. A tap on an image calls ShowImagen on the ac_principal instance passed
 * in, with that image's position. The stored context serves both Glide and the error toast.
 */
package xyz.torlavio.marpallantas.clases;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import xyz.torlavio.marpallantas.R;
import xyz.torlavio.marpallantas.ac_principal;

public class Adaptador_promocion extends RecyclerView.Adapter<Adaptador_promocion.MyViewHolder> {

    private List<String> itemList;
    public Context context;
    public ac_principal ac;

    public Adaptador_promocion(List<String> itemList, Context context, ac_principal ac) {
        this.itemList = itemList;
        this.context = context;
        this.ac = ac;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.opcion_promocion, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            // Glide takes the string as the image model and loads it asynchronously into the
            // holder's view. An exception thrown while starting the request is shown as a short
            // toast instead of stopping the bind.
            Glide.with(context).load(itemList.get(position)).into(holder.imagen);
        } catch (Exception e) {
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // The listener is replaced on every bind and captures the position as bound, so a reused
        // holder reports the position it now shows.
        holder.imagen.setOnClickListener(v -> ac.ShowImagen(position));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imagen;

        public MyViewHolder(View itemView) {
            super(itemView);
            imagen = itemView.findViewById(R.id.imgvAnuncios2);
        }
    }
}
