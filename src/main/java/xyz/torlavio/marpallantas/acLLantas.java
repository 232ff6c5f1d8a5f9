/*
 * Shows the selected make, model and year from Globales, then asks the wheel-size API for that
 * vehicle's tire sizes one region at a time, in the order of arregloRegiones. Each successful
 * response adds its new front tire and rim pairs to listllantas, which is shared across all
 * responses, and rebuilds the list adapter. Only a successful response starts the request for the
 * next region, so requests run one after another, and a network error ends the chain.
 */
package xyz.torlavio.marpallantas;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xyz.torlavio.marpallantas.clases.AdapterLlantas;

public class acLLantas extends AppCompatActivity {

    RequestQueue mRequestQueue;
    StringRequest mStringRequest;
    ArrayList<LlantaAuto> listllantas = new ArrayList<LlantaAuto>();
    ListView listallantasview;
    TextView detalles;
    ProgressBar pb;
    /**
     * Set to 1 after each successful response; nothing in this file reads it.
     */
    int banMedida = 0;
    //Orden de Regiones de Búsqueda
    String[] arregloRegiones = {
            "mxndm",
            "ladm",
            "usdm",
            "cdm",
            "eudm",
            "russia",
            "jdm",
            "chdm",
            "skdm",
            "sam",
            "medm",
            "nadm",
            "sadm",
            "audm"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_llantas);
        listallantasview = findViewById(R.id.lstLlantas);
        detalles = findViewById(R.id.textView255);
        pb = findViewById(R.id.progressBar16);
        // Globales.slug and Globales.slugModelo must be set before this screen opens, since
        // toUpperCase is called on them.
        detalles.setText("Marca: " + Globales.slug.toUpperCase() + "  Modelo: " + Globales.slugModelo.toUpperCase() + "  Año: " + Globales.slugAnio);
        // Starts the chain at index 0; the response handler moves it forward.
        ConsultarMedidas(0);
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    void ConsultarMedidas(Integer pos) {
        String Url = "https://api.wheel-size.com/v2/search/by_model/?region=" + arregloRegiones[pos] + "&make=" + Globales.slug +
                "&model=" + Globales.slugModelo + "&year=" + Globales.slugAnio + "&user_key=YOUR_WHEEL_SIZE_USER_KEY";
        // The queue is made on the first call and reused by every later region's request.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only the first element of "data" is read. An empty array makes
                    // getJSONObject(0) throw, which is caught below, and the next region is still
                    // requested.
                    JSONArray jsonArray = jsonObject.getJSONArray("data").getJSONObject(0).getJSONArray("wheels");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Size and rim diameter come from the front entry only.
                        JSONObject datosRim = jsonArray.getJSONObject(i).getJSONObject("front");
                        jsonArray.getJSONObject(i).getJSONObject("rear");
                        LlantaAuto nva = new LlantaAuto();
                        nva.setTire(datosRim.getString("tire"));
                        // getString turns a JSON boolean into the text "true" or "false", so the
                        // string compare works for either form.
                        if (jsonArray.getJSONObject(i).getString("is_stock").equals("true")) {
                            nva.setType("FACTORY TIRE SIZE");
                        } else {
                            nva.setType("OPTIONAL TIRE SIZE");
                        }
                        nva.setRin_diametro(datosRim.getString("rim_diameter"));
                        // Keeps each tire and rim pair only once across all regions. If an earlier
                        // region already gave "205/55R16" on "16", the same pair is skipped here.
                        if (buscarEnLlantas(datosRim.getString("tire"), datosRim.getString("rim_diameter")) == true) {
                            listllantas.add(nva);
                        }
                    }
                    // A new adapter is built over the same growing list, so the view shows every
                    // region collected so far.
                    AdapterLlantas customAdapter = new AdapterLlantas(getApplicationContext(), listllantas);
                    listallantasview.setAdapter(customAdapter);
                } catch (JSONException e) {
                    Log.e("zzonResponse: ", e.getMessage());
                }
                banMedida = 1;
                pb.setVisibility(View.GONE);
                // With 14 regions the last index is 13. At pos 13 the test is 14 <= 13, so the
                // chain stops there.
                if (pos + 1 <= (arregloRegiones.length-1)) {
                    ConsultarMedidas(pos + 1);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The string concatenation turns a null error message into the text "null".
                Log.e("zzonResponse: ", ""+error.getMessage());
                pb.setVisibility(View.GONE);
                // No next request is queued here, so the remaining regions are not queried.
                Toast.makeText(acLLantas.this, "Error de conexión", Toast.LENGTH_SHORT).show();
            }
        });

        mRequestQueue.add(stringRequest);
    }

    /**
     * Scans listllantas in order. It returns false at the first entry whose tire and rim diameter
     * both match, and true when there is no match, including when the list is empty.
     */
    public boolean buscarEnLlantas(String tire, String diametro) {
        boolean resp = true;
        for (int i = 0; i < listllantas.size(); i++) {
            if (listllantas.get(i).getTire().equals(tire) && listllantas.get(i).getRin_diametro().equals(diametro)) {
                resp = false;
                break;
            }
        }
        return resp;
    }
}
