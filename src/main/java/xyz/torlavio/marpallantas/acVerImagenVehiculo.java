/*
 * Shows a vehicle's model and year text from Globales and downloads the picture at
 * Globales.urlImagenVehiculo. A null or empty address shows a toast and closes the screen.
 * Otherwise an AsyncTask fetches the picture off the main thread into the shared field mIcon_val,
 * and onPostExecute puts it into the ImageView on the UI thread.
 */
package xyz.torlavio.marpallantas;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class acVerImagenVehiculo extends AppCompatActivity {

    TextView textoMarca;
    TextView textoAnios;
    /**
     * Written by the background task and read in onPostExecute, which runs after doInBackground
     * finishes.
     */
    Bitmap mIcon_val;
    URL newurl;
    ImageView imagen;
    Button btnsalir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_ver_imagen_vehiculo);
        try {
            textoMarca = findViewById(R.id.textMarca);
            textoAnios = findViewById(R.id.textAnios);
            imagen = findViewById(R.id.imageView15);
            btnsalir = findViewById(R.id.btnSearchVehiculo);
            textoMarca.setText(Globales.modeloImagenVehiculo);
            textoAnios.setText(Globales.aniosImagenVehiculo);
            newurl = null;
            // The null check comes first so that equals is never called on a null address.
            if (Globales.urlImagenVehiculo != null) {
                if (!Globales.urlImagenVehiculo.equals("")) {
                    new cargarImagen().execute();
                } else {
                    Toast.makeText(this, "No hay imagen disponible", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                Toast.makeText(this, "No hay imagen disponible", Toast.LENGTH_SHORT).show();
                finish();
            }
            btnsalir.setOnClickListener((t)->{
                finish();
            });
        } catch (Exception e1) {
            Log.e("zzonCreate: ", e1.getMessage());
        }
    }

    private class cargarImagen extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Cleared before each download, so a failed download leaves null and onPostExecute
            // skips the image.
            mIcon_val = null;
        }

        @Override
        protected Void doInBackground(Void... str) {
            try {
                newurl = new URL(Globales.urlImagenVehiculo);
                try (InputStream in = newurl.openConnection() .getInputStream()) {
                    // BitmapFactory returns null when the bytes do not decode to an image, which
                    // also leaves the view unchanged.
                    mIcon_val = BitmapFactory.decodeStream(in);
                }
            } catch (IOException e) {
                // A bad URL or a failed download is logged and leaves the image empty.
                Log.e("zzcargarImagen: ", ""+e.getMessage());
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void s) {
            // Runs on the UI thread, which is where the ImageView can be changed.
            if(mIcon_val != null) {
                imagen.setImageBitmap(mIcon_val);
            }
        }
    }
}
