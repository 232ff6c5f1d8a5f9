/*
 * Lists the tires for the rim size in Globales.slugLlanta from one Volley search made in onCreate,
 * with a text filter and a popup per tire. The response parses every element into a LlantasDetalle
 * entry in the full list and only then sets the adapter. Refinar shallow-clones that list into
 * LlantasDetalleRefinar, drops entries that do not match, and sets a new adapter on the result. A
 * tap looks up the position in whichever list is shown and opens showPopImagen with the tire's
 * sizes, brand, name and image.
 */
package xyz.torlavio.marpallantas;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xyz.torlavio.marpallantas.clases.AdapterLlantasDetalle;

public class acInvLlantas extends AppCompatActivity {
   AdapterLlantasDetalle customAdapter;
    ListView listallantasview;
    ProgressBar pb;
    EditText txtRefinar;
    TextView detalle;
    /**
     * One dialog is reused for every popup; its content view is reset on each show.
     */
    Dialog verimagen;
    /**
     * Set to 1 while Refinar runs so text changes during a refilter do not start another one.
     */
    int bandRefinar = 0;
    ArrayList<LlantasDetalle> LlantasDetalle = new ArrayList<>();
    /**
     * Stays empty until the first filter runs; the click handler uses this to choose which list
     * matches the screen.
     */
    ArrayList<LlantasDetalle> LlantasDetalleRefinar = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_inv_llantas);
        listallantasview=findViewById(R.id.lstLlantas);
        pb = findViewById(R.id.progressBar17);
        detalle=findViewById(R.id.textView255);
        txtRefinar=findViewById(R.id.txtRefinar);
        verimagen = new Dialog(this);
        listallantasview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tras filtrar, la lista mostrada es la refinada
                ArrayList<LlantasDetalle> mostradas = LlantasDetalleRefinar.isEmpty() ? LlantasDetalle : LlantasDetalleRefinar;
                showPopImagen(mostradas.get(position));
            }
        });

        txtRefinar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.equals("")){
                    if (bandRefinar==0)
                    {
                        Refinar(txtRefinar.getText().toString());

                    }
                }
            }
            @Override
            public void afterTextChanged(Editable et) {
            }
        });

        // Slugs are shown upper-cased, for example "mazda" becomes "MAZDA".
        detalle.setText("Marca: "+Globales.slug.toUpperCase()+"  Modelo: "+Globales.slugModelo.toUpperCase()+"  Año: "+Globales.slugAnio+" \nRin: "+Globales.slugLlanta.toUpperCase());
        String Url = "https://api.wheel-size.com/v2/tires/search/advanced/?t="+Globales.slugLlanta+"&user_key=YOUR_WHEEL_SIZE_USER_KEY";
        // The queue is local to onCreate; no other code here holds it.
        RequestQueue mRequestQueue= Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Url,
                new Response.Listener<String>() {
                    @Override

                    public void onResponse(String response) {
                        try {

                            JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = jsonArray.getJSONObject(i);
                                String nombreModel = jo.getString("display");
                                    String img=jo.getString("thumbnail");
                                    String year=jo.getString("year");
                                String marca =jo.getJSONObject("brand").getString("display");
                                    LlantasDetalle llant = new LlantasDetalle();
                                llant.display=nombreModel;
                                llant.release=year;
                                llant.urlImagen=img;
                                llant.marcaLlanta=marca;
                                llant.visible="v";
                                JSONObject codes = jo.getJSONObject("has_modes");
                                // The string under the slugLlanta key is added once to
                                // listllantas; a tire without that key lists no sizes.
                                if(codes.has(Globales.slugLlanta))
                                {
                                    String code=codes.getString(Globales.slugLlanta);
                                    // A value like ["205\/55R16","215\/50R17"] becomes
                                    // 205/55R16,215/50R17 after the escapes, quotes and brackets
                                    // are removed, which showPopImagen later splits at commas.
                                    code=code.replace("\\/","/");
                                    code=code.replace("\"","");
                                    code=code.replace("[","");
                                    code=code.replace("]","");
                                    llant.listllantas.add(code);
                                }
                                LlantasDetalle.add(llant);

                            }
                            // The adapter is set only after all items are parsed. A parse error
                            // leaves the list empty and hides the progress bar.
                            customAdapter = new AdapterLlantasDetalle(getApplicationContext(), LlantasDetalle);
                            listallantasview.setAdapter(customAdapter);
                            pb.setVisibility(View.GONE);
                        } catch (JSONException e) {
                           Log.e("zzonResponse: ",e.getMessage());
                           pb.setVisibility(View.GONE);
                        }

                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
              Log.e("zzonResponse: ",""+error.getMessage());
              pb.setVisibility(View.GONE);
              Toast.makeText(acInvLlantas.this, "Error de conexión", Toast.LENGTH_SHORT).show();
            }
        });
        mRequestQueue.add(stringRequest);
    }
    /**
     * Sets the layout and shows the dialog before finding its views, then fills them from the
     * given tire.
     */
    public void showPopImagen(LlantasDetalle llanta){
        verimagen.setContentView(R.layout.pop_imagen);
        verimagen.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        verimagen.show();

        Button close=verimagen.findViewById(R.id.btnSearchVehiculo14);
        ImageView imagen=verimagen.findViewById(R.id.imageView18);
        TextView marca=verimagen.findViewById(R.id.textSaludo8);
        TextView modelo=verimagen.findViewById(R.id.textSaludo9);
        TextView medidas=verimagen.findViewById(R.id.textView6);
        String datos="";
        String[] datoPuro;
        // Each stored string is split at commas and every piece goes on its own line, for example
        // "205/55R16,215/50R17" gives "205/55R16\n215/50R17\n".
        for (int i=0;i<llanta.listllantas.size();i++)
        {
             datoPuro=llanta.listllantas.get(i).split(",");
            for (int d=0;d< datoPuro.length;d++)
            {
                datos=datos+datoPuro[d]+"\n";
            }
        }

        medidas.setText(datos);
        marca.setText(llanta.marcaLlanta);
        modelo.setText(llanta.display);
        try {
            // Glide fetches the image in the background and fills the view when it arrives.
            Glide.with(this)
                    .load(llanta.urlImagen)
                    .into(imagen);
        } catch (Exception e) {
            Toast.makeText(acInvLlantas.this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Dismissing keeps the dialog object for the next tap.
        close.setOnClickListener((view) -> {
            verimagen.dismiss();
        });
    }

    /**
     * Filters the full list by valor into LlantasDetalleRefinar and shows the result through a new
     * adapter.
     */
    public void Refinar(String valor) {

        try {
            bandRefinar=1;
            // The clone is shallow: it holds the same tire objects, so removing from it leaves the
            // full list intact.
            LlantasDetalleRefinar = (ArrayList) LlantasDetalle.clone();
            ArrayList<LlantasDetalle> posicionesEliminar = new ArrayList<>();
            String s = valor.toUpperCase().trim();
            if (!s.equals("")) {
                for (int j = 0; j < LlantasDetalleRefinar.size(); j++) {
                    int banderaRemover = 1;
                    boolean band = false;
                    for(int l=0;l< LlantasDetalleRefinar.get(j).listllantas.size();l++)
                    {
                        // For example "r17" becomes "R17" and matches a tire whose size string
                        // contains "215/45R17"; the first matching size ends the scan.
                        if (LlantasDetalleRefinar.get(j).listllantas.get(l).toUpperCase().contains(s))
                        {
                            band=true;
                            break;
                        }
                    }
                    // A tire stays when its brand, any size string or its name contains the text.
                    if (LlantasDetalleRefinar.get(j).marcaLlanta.toUpperCase().contains(s)||band||LlantasDetalleRefinar.get(j).display.toUpperCase().contains(s))
                        banderaRemover=0;
                    if (banderaRemover==1)
                        posicionesEliminar.add(LlantasDetalleRefinar.get(j));
                }

            }
            // Removal by object after the scan keeps the loop indexes above stable.
            for(int i=0;i<posicionesEliminar.size();i++)
            {
                LlantasDetalleRefinar.remove(posicionesEliminar.get(i));
            }
            // With empty text nothing was removed, so the adapter gets a full copy.
            customAdapter = new AdapterLlantasDetalle(getApplicationContext(), LlantasDetalleRefinar);
            listallantasview.setAdapter(customAdapter);
            bandRefinar=0;
        } catch (Exception ex) {
            Toast.makeText(acInvLlantas.this, ""+ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * One tire from the search: name, year, brand, thumbnail URL and sizes; the parser adds at
     * most one comma-joined size string to listllantas per tire.
     */
    public static class LlantasDetalle {
        public String display;
        public String release;
        public String marcaLlanta;
        public String urlImagen;
        public String visible;
        public ArrayList<String> listllantas= new ArrayList<>();;

    }
}
