/*
 * Shows the vehicles that fit the tire size held in Globales (width, aspect ratio and rim
 * diameter), grouped by make, with a text filter. onCreate starts a task whose background step
 * queues one Volley search request. Its response files each returned model under its make in
 * listavehiculosxmedida, starts an image request per model, and requests a logo per new make. Each
 * logo reply or failure calls Refinar, which copies and filters the list and sets a new adapter,
 * so the list first appears and the progress bar hides then. Request tags let onBackPressed cancel
 * the three request kinds, and Globales.banderaCancelado stops the parsing loops once set.
 */
package xyz.torlavio.marpallantas;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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

import xyz.torlavio.marpallantas.clases.ModeloXMedida;

public class acAutosXMedida extends AppCompatActivity {
/**
 * Set in onCreate and read through getInstance by onCreate and onBackPressed to reach this
 * screen's request queue.
 */
private static acAutosXMedida instance;
    ListView list;
    ProgressBar pb;
    String url;
    consultarImagenVehiculo ConsuImg;
    RequestQueue mRequestQueue1;
    AdapterModeloxMedida customAdapter;
    /**
     * Set to 1 while Refinar runs so that text-change events during a refilter do not start
     * another one.
     */
    int bandRefinar = 0;
    /**
     * Filtered copy handed to the adapter; rebuilt from scratch on every Refinar call.
     */
    ArrayList<AutoXMedida> listavehiculosxmedidaRefinar;
    /**
     * Master list, one entry per make with its models; cleared at the start of each search.
     */
    ArrayList<AutoXMedida> listavehiculosxmedida = new ArrayList<>();
    call_SOAPConsultarVehiculos Consulta;
    TextView textodetalle;
    EditText txtRefinar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_autos_xmedida);
        try {
            instance = this;
            listavehiculosxmedidaRefinar=new ArrayList<>();
            textodetalle=findViewById(R.id.textView254);
            txtRefinar=findViewById(R.id.txtRefinar2);
            list = findViewById(R.id.lstAutosxMedida);
            pb = findViewById(R.id.progressBar25);
            // The header is built as width/aspect R diameter, for example 205, 55 and 16 give
            // "205/55R16".
            textodetalle.setText(Globales.slugAnchoNeumatico+"/"+Globales.slugAspectoNeumatico+"R"+Globales.slugDiametroNeumatico);

            // The field is read back through the static instance; it stays null until
            // ConsultarVehiculos creates the queue.
            mRequestQueue1 = getInstance().getRequestQueue1();

            pb.setVisibility(View.VISIBLE);
            Consulta = new call_SOAPConsultarVehiculos();
            // ConsultarVehiculos runs on the task's worker thread, but it only queues the request;
            // Volley parses the reply and delivers it on the main thread.
            Consulta.execute();
            txtRefinar.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!s.equals("")){
                        // Refilters the master list with the whole current text, not just the
                        // changed characters.
                        if (bandRefinar==0)
                        {
                            Refinar(txtRefinar.getText().toString(),listavehiculosxmedida);

                        }

                    }

                }

                @Override
                public void afterTextChanged(Editable et) {
                }
            });

        } catch (Exception e) {
            Log.e("zzonCreate: ",e.getMessage());
        }


    }

    /**
     * Builds the search URL from the three Globales size values and queues a GET; grouping and the
     * follow-up image and logo requests happen in its response listener.
     */
    void ConsultarVehiculos() {

        listavehiculosxmedida.clear();
        url = "https://api.wheel-size.com/v2/by_tire/search/?aspect_ratio="+Globales.slugAspectoNeumatico+"&section_width="+Globales.slugAnchoNeumatico+"&rim_diameter="+Globales.slugDiametroNeumatico+"&user_key=YOUR_WHEEL_SIZE_USER_KEY";
        // This new queue replaces the field, so later logo and image requests and the cancelAll
        // calls in onBackPressed use it.
        mRequestQueue1 = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override

                    public void onResponse(String response) {
                        try {
                            // Each element of "data" is a model with name, slug, year_ranges and a
                            // make object holding name and slug.
                            JSONArray jsonArray = new JSONObject(response).getJSONArray("data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                // The flag is set by the image task's onCancelled; once set,
                                // entries not yet read are skipped and those already added stay.
                                if (Globales.banderaCancelado == 1)
                                    break;
                                JSONObject jo = jsonArray.getJSONObject(i);
                                AutoXMedida nva = new AutoXMedida();
                                // The first entry always opens a new make; later ones are matched
                                // to an existing make by display name through buscarEnArray.
                                if (listavehiculosxmedida.size() == 0) {
                                    ArrayList<ModeloXMedida> listaModelos = new ArrayList<>();

                                    ModeloXMedida mod = new ModeloXMedida();
                                    mod.setNombre(jo.getString("name"));
                                    mod.setRangoanios(jo.getJSONArray("year_ranges").getString(0));
                                    // The year sent with the image request is the last part of the
                                    // first range, for example "2015-2020" splits into "2015" and
                                    // "2020" and gives "2020", while a single "2018" gives "2018".
                                    String arr[] = jo.getJSONArray("year_ranges").getString(0).split("-");
                                    Parametros params = new Parametros(jo.getJSONObject("make").getString("slug"), jo.getString("slug"), arr[arr.length - 1], mod);
                                    ConsuImg = new consultarImagenVehiculo();
                                    // The model is added to the list before its image arrives; the
                                    // image response writes into this same object.
                                    ConsuImg.execute(params);


                                    listaModelos.add(mod);
                                    nva.setMarca(jo.getJSONObject("make").getString("name"));
                                    // consultarLogo returns before its reply, so the real logo is
                                    // written later by matching the make slug, which is why the
                                    // slug is stored on the entry next.
                                    nva.setUrlMarca(consultarLogo(jo.getJSONObject("make").getString("slug")));
                                    nva.setSlug(jo.getJSONObject("make").getString("slug"));
                                    nva.setListaModelos(listaModelos);
                                    listavehiculosxmedida.add(nva);
                                } else {
                                    Integer n = buscarEnArray(jo.getJSONObject("make").getString("name"));
                                    if (n != -1) {
                                        ModeloXMedida mod = new ModeloXMedida();
                                        mod.setNombre(jo.getString("name"));
                                        mod.setRangoanios(jo.getJSONArray("year_ranges").getString(0));
                                        String arr[] = jo.getJSONArray("year_ranges").getString(0).split("-");
                                        Parametros params = new Parametros(jo.getJSONObject("make").getString("slug"), jo.getString("slug"), arr[arr.length - 1], mod);
                                        ConsuImg = new consultarImagenVehiculo();
                                        ConsuImg.execute(params);

                                        // A repeated make only gains a model here; no further logo
                                        // request is made for it.
                                        listavehiculosxmedida.get(n).getListaModelos().add(mod);


                                    } else {

                                        ArrayList<ModeloXMedida> listaModelos = new ArrayList<>();

                                        ModeloXMedida mod = new ModeloXMedida();
                                        mod.setNombre(jo.getString("name"));
                                        mod.setRangoanios(jo.getJSONArray("year_ranges").getString(0));
                                        String arr[] = jo.getJSONArray("year_ranges").getString(0).split("-");
                                        Parametros params = new Parametros(jo.getJSONObject("make").getString("slug"), jo.getString("slug"), arr[arr.length - 1], mod);
                                        ConsuImg = new consultarImagenVehiculo();
                                        ConsuImg.execute(params);

                                        nva.setMarca(jo.getJSONObject("make").getString("name"));
                                        listaModelos.add(mod);
                                        nva.setUrlMarca(consultarLogo(jo.getJSONObject("make").getString("slug")));
                                        nva.setSlug(jo.getJSONObject("make").getString("slug"));
                                        nva.setListaModelos(listaModelos);
                                        listavehiculosxmedida.add(nva);
                                    }

                                }


                            }
                        } catch (JSONException e) {
                            // Entries parsed before the bad element stay in the list; the JSON
                            // message is shown as a toast.
                            Toast.makeText(getApplicationContext(),e.getMessage().toString(),Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("zzonErrorResponse: ",error.toString());
                // On a failed search nothing else hides the progress bar; on success the logo
                // responses hide it.
                pb.setVisibility(View.INVISIBLE);
                Toast.makeText(acAutosXMedida.this, "Error de conexión", Toast.LENGTH_SHORT).show();
            }
        });
        // onBackPressed cancels by this tag.
        stringRequest.setTag("Consulta de Automiviles");
        mRequestQueue1.add(stringRequest);
    }

    /**
     * Scans the whole master list and returns the index of the last make whose name equals value,
     * or -1 when none does.
     */
    int buscarEnArray(String value) {
        int i = -1;
        for (int o = 0; o < listavehiculosxmedida.size(); o++) {
            if (listavehiculosxmedida.get(o).getMarca().equals(value))
                i = o;

        }
        return i;
    }

    /**
     * The task only wraps the queuing of the search, so onPostExecute runs right after the request
     * is queued, not after its reply.
     */
    private class call_SOAPConsultarVehiculos extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            pb.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (!isCancelled()) {
                ConsultarVehiculos();
            } else {
                Toast.makeText(acAutosXMedida.this, "Cancelado", Toast.LENGTH_SHORT).show();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {


        }

        @Override
        protected void onCancelled() {
            Toast.makeText(acAutosXMedida.this, "Tarea cancelada", Toast.LENGTH_SHORT).show();

        }
    }

    // El logo llega de forma asíncrona y se asigna en la respuesta; aquí se devuelve vacío.
    String consultarLogo(String slug) {
        try {
            // Asks for the make's data filtered by its slug; the reply's first entry carries the
            // logo URL.
            String url = "https://api.wheel-size.com/v2/makes/?region=mxndm&brands="+slug+"&user_key=YOUR_WHEEL_SIZE_USER_KEY";
            String reg[]={""};

            StringRequest stringRequest1 = new StringRequest(url,
                    new Response.Listener<String>() {
                        @Override

                        public void onResponse(String response) {
                            try {
                                pb.setVisibility(View.VISIBLE);
                                JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                                // An empty "data" array makes getJSONObject(0) throw
                                // JSONException, which lands in the catch below and still
                                // refilters.
                                JSONObject jo = jsonArray.getJSONObject(0);
                                reg[0] = jo.getString("logo");

                                // Every make entry with this slug gets the logo, not only the
                                // first.
                                for (int p = 0; p < listavehiculosxmedida.size(); p++) {

                                    if (Globales.banderaCancelado == 1)
                                        break;
                                    if (listavehiculosxmedida.get(p).getSlug().equals(slug)) {
                                        listavehiculosxmedida.get(p).setUrlMarca(reg[0]);
                                    }


                                }
                                // Each logo response, found or not, shows the whole list through
                                // the filter typed so far, so makes and model images that have
                                // arrived by then appear.
                                Refinar(txtRefinar.getText().toString(), listavehiculosxmedida);
                                pb.setVisibility(View.INVISIBLE);


                            } catch (JSONException e) {
                                pb.setVisibility(View.INVISIBLE);
                                Log.e("zzonResponse: ",""+e.getMessage());
                                // A parse failure still redraws the list, so the make shows
                                // without a logo.
                                Refinar(txtRefinar.getText().toString(), listavehiculosxmedida);
                            }

                        }
                    }
                    , new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("zzonErrorResponse: ",""+error.getMessage());
                    pb.setVisibility(View.INVISIBLE);
                    // A network failure also redraws the list so the screen is not left empty.
                    Refinar(txtRefinar.getText().toString(), listavehiculosxmedida);
                }
            });
            stringRequest1.setTag("Consulta de Logos");
            mRequestQueue1.add(stringRequest1);
            // Returned before the reply arrives, so callers get the initial "".
            return reg[0];
        } catch (Exception e) {
            // Any exception while building or queuing the request, such as a null queue, gives "".
            return "";
        }

    }

    @Override
    public void onBackPressed() {
        try {
            // Each tag matches one of the three request kinds; queued or running requests with
            // these tags get no callback after cancelAll.
            getInstance().getRequestQueue1().cancelAll("Consulta de Imagenes");
            getInstance().getRequestQueue1().cancelAll("Consulta de Automiviles");
            getInstance().getRequestQueue1().cancelAll("Consulta de Logos");
        } catch (Exception e) {
            Log.e("zzonBackPressed: ",e.getMessage());
        }
        super.onBackPressed();

    }

    /**
     * Carries what the image lookup needs: the make and model slugs, the year, and the model
     * object that receives the image URL.
     */
    public class Parametros {

        String slugMarca;
        String slugModelo;
        String anio;
        ModeloXMedida mod;

        public Parametros(String slugMarca, String slugModelo, String anio, ModeloXMedida mod) {
            this.slugMarca = slugMarca;
            this.slugModelo = slugModelo;
            this.anio = anio;
            this.mod = mod;
        }

        public String getAnio() {
            return anio;
        }

        public ModeloXMedida getMod() {
            return mod;
        }

        public String getSlugMarca() {
            return slugMarca;
        }

        public String getSlugModelo() {
            return slugModelo;
        }


    }

    /**
     * Its background step only builds and queues a modifications request for one make, model and
     * year; the reply sets the image on the model and refreshes the current adapter.
     */
    private class consultarImagenVehiculo extends AsyncTask<Parametros, Void, String> {


        @Override
        protected String doInBackground(acAutosXMedida.Parametros... parametros) {
            String slugMarca = parametros[0].getSlugMarca();
            String slugModelo = parametros[0].getSlugModelo();
            String anio = parametros[0].getAnio();
            ModeloXMedida mod = parametros[0].getMod();
            String resp[]={""};
            String url = "https://api.wheel-size.com/v2/modifications/?make="+slugMarca+"&model="+slugModelo+"&year="+anio+"&user_key=YOUR_WHEEL_SIZE_USER_KEY";
            StringRequest stringRequest1 = new StringRequest(url,
                    new Response.Listener<String>() {
                        @Override

                        public void onResponse(String response) {
                            try {

                                // Reads data[0].generation.bodies[0].image; a missing key or empty
                                // array throws JSONException and the model keeps no image.
                                JSONArray jsonArray = new JSONObject(response).getJSONArray("data").getJSONObject(0).getJSONObject("generation").getJSONArray("bodies");
                                JSONObject jo = jsonArray.getJSONObject(0);
                                resp[0] = jo.getString("image");

                                mod.setImagen(resp[0]);
                                // Rows already shown pick up the image when they are bound again.
                                if (customAdapter != null) customAdapter.notifyDataSetChanged();
                                Log.e("zzimg ",resp[0]);
                            } catch (JSONException e) {
                                Log.e("zzonResponse: ",""+e.getMessage());
                            }

                        }
                    }
                    , new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("zzonErrorResponse: ",""+error.getMessage());
                }
            });
            mRequestQueue1.add(stringRequest1);
            stringRequest1.setTag("Consulta de Imagenes");
            return null;
        }


        @Override
        protected void onPostExecute(String resultados) {
        }

        @Override
        protected void onCancelled() {
            // Stops the search and logo parsing loops, which check this flag on each element.
            Globales.banderaCancelado = 1;

        }
    }
    @Override
    protected void onDestroy() {
        // The screen's request queue and its threads end with it.
        if (mRequestQueue1 != null) mRequestQueue1.stop();
        super.onDestroy();
    }

    public static synchronized acAutosXMedida getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue1() {
        return mRequestQueue1;
    }

    /**
     * Copies each make into a new entry that starts with the same model list, filters the copies
     * by valor and shows them through a new adapter; the master list is left as it was.
     */
    public void Refinar(String valor, ArrayList<AutoXMedida> original) {


        String busq = valor.toUpperCase().trim();
        try {
            bandRefinar=1;

            listavehiculosxmedidaRefinar= new ArrayList<>();
            for (AutoXMedida autoori : original) {
                // A new entry per make is needed because the filter swaps in a new model list with
                // setListaModelos, which would otherwise cut models out of the master list.
                listavehiculosxmedidaRefinar.add(new AutoXMedida(autoori.urlMarca,autoori.marca,autoori.modelo,autoori.rango_anios,autoori.slug,autoori.listaModelos));
            }
            ArrayList<AutoXMedida> posicionesEliminar = new ArrayList<>();

            // Una marca que no coincide se conserva solo si alguno de sus modelos coincide
            if (!busq.equals("")) {
                for (int p = 0; p < listavehiculosxmedidaRefinar.size(); p++) {
                    // For example with "ma" typed, the text becomes "MA"; a make "Mazda" stays
                    // with all its models, and a make "Toyota" stays only with models whose name
                    // or year range contains "MA".
                    if (!listavehiculosxmedidaRefinar.get(p).getMarca().toUpperCase().contains(busq)){
                        posicionesEliminar.add(listavehiculosxmedidaRefinar.get(p));
                        ArrayList<ModeloXMedida> modelosPivote= new ArrayList<>();
                        Log.e("zzTam: ","marca " +listavehiculosxmedidaRefinar.get(p).getMarca()+" -- n "+listavehiculosxmedidaRefinar.get(p).getListaModelos().size());
                            for(int q = 0; q <listavehiculosxmedidaRefinar.get(p).getListaModelos().size();q++)
                            {
                                // Year ranges are compared without case change, so "2019" matches
                                // a range "2016-2019" but not "2015-2020", since this is a plain
                                // text search.
                                if (listavehiculosxmedidaRefinar.get(p).getListaModelos().get(q).getRangoanios().contains(busq)||listavehiculosxmedidaRefinar.get(p).getListaModelos().get(q).getNombre().toUpperCase().contains(busq))

                                    modelosPivote.add(listavehiculosxmedidaRefinar.get(p).getListaModelos().get(q));
                            }
                        listavehiculosxmedidaRefinar.get(p).setListaModelos(modelosPivote);
                        // A make whose name does not match is kept only when at least one model
                        // matched; its copy then holds just those models.
                        if (modelosPivote.size()>0)
                            posicionesEliminar.remove(listavehiculosxmedidaRefinar.get(p));
                    }
                }
            }
            // Removing after the scan keeps the indexes in the loop above stable.
            for(int j=0;j<posicionesEliminar.size();j++)
            {
                listavehiculosxmedidaRefinar.remove(posicionesEliminar.get(j));
            }
            try {
                // Image responses call notifyDataSetChanged on this latest adapter.
                customAdapter = new AdapterModeloxMedida(acAutosXMedida.this, listavehiculosxmedidaRefinar);
                list.setAdapter(customAdapter);

            } catch (Exception e) {
              Log.e("zzSetAdapter: ",e.getMessage());
            }
            bandRefinar=0;
        } catch (Exception ex) {
            Log.e("zzRefinar",ex.getMessage());
        }

    }
}
