/*
 * Guides the user through picking a vehicle make, model and year from the wheel-size API, with
 * each choice unlocking the next. onCreateView disables the three fields and the sizes button,
 * then calls ConsultarMarcas. Picking an item in a dialog stores its slug in a static field of
 * Globales and fires the next request (ConsultaModelos, then ConsultaAnios); each request's
 * success opens the next dialog by itself. Those Globales slugs are the shared state that builds
 * every later request URL, and one lazily created Volley queue carries all requests. While a
 * dialog is open, typing filters its list through the Buscar methods. ConsultaMedidas fetches tire
 * sizes for the stored make, model and year and shows them in the fragment's own list.
 */
package xyz.torlavio.marpallantas;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xyz.torlavio.marpallantas.acInvLlantas.LlantasDetalle;
import xyz.torlavio.marpallantas.clases.AdapterAnioAuto;
import xyz.torlavio.marpallantas.clases.AdapterLlantas;
import xyz.torlavio.marpallantas.clases.AdapterMarcas;
import xyz.torlavio.marpallantas.clases.AdapterModelosAuto;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FragmentSelectorAuto#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentSelectorAuto extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Overwritten by every Consulta method before its request is built, so it only holds the URL
     * of the latest request.
     */
    String url = "https://api.wheel-size.com/v2/makes/?region=mxndm&user_key=YOUR_USER_KEY";
    ListView listaMarcasView;
    RequestQueue mRequestQueue;
    StringRequest mStringRequest;
    EditText textMarca,textModelo,textAnio;
    Dialog dMarca,dModelo,dAnio,dMedida;
    ProgressBar pb;
    /**
     * Each level keeps a full list filled from the API and a busq list that mirrors whatever the
     * open dialog's adapter currently shows, so item clicks can index the right entry.
     */
    ArrayList<Marcas> listaMarcas= new ArrayList<Marcas>();
    ArrayList<Marcas> listaMarcasbusq= new ArrayList<Marcas>();

    ArrayList<ModeloAuto> listamodelos= new ArrayList<>();
    ArrayList<ModeloAuto> listamodelosbusq= new ArrayList<>();

    ArrayList<AnioAuto> listanios= new ArrayList<>();
    ArrayList<AnioAuto> listaniosbusq= new ArrayList<>();

    ArrayList<LlantaAuto> listllantas= new ArrayList<>();
    ArrayList<LlantasDetalle> listllantasInv= new ArrayList<>();
    Button btnMedidas;
    Integer ban=0;

    private String mParam1;
    private String mParam2;

    public FragmentSelectorAuto() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentSelectorAuto.
     */
    public static FragmentSelectorAuto newInstance(String param1, String param2) {
        FragmentSelectorAuto fragment = new FragmentSelectorAuto();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are only present when the fragment was built through newInstance; a fragment
        // made with the bare constructor leaves both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view=inflater.inflate(R.layout.fragment_selector_auto, container, false);
        listaMarcasView = view.findViewById(R.id.lstMarcas);
        pb = view.findViewById(R.id.progressBar12);
        textMarca = view.findViewById(R.id.fecha7);
        textModelo = view.findViewById(R.id.fecha9);
        textAnio = view.findViewById(R.id.fecha11);
        btnMedidas = view.findViewById(R.id.button23);
        // The four dialogs are created once per view and reused; each Show method resets the
        // content view on every call, so its views and listeners are rebuilt each time it opens.
        dMarca = new Dialog(getContext());
        dModelo = new Dialog(getContext());
        dAnio = new Dialog(getContext());
        dMedida = new Dialog(getContext());
        // All inputs start disabled so the user must follow make, then model, then year; each
        // later field is enabled only by its request's success callback.
        textMarca.setEnabled(false);
        textModelo.setEnabled(false);
        textAnio.setEnabled(false);
        btnMedidas.setEnabled(false);
        pb.setVisibility(View.VISIBLE);
        // The request runs asynchronously and Volley delivers the reply on the main thread, so the
        // listeners below are registered before any response can arrive.
        ConsultarMarcas();
        textMarca.setOnClickListener(v ->{
            ShowPopMarcas();
        });
        textModelo.setOnClickListener(v ->{
            ShowPopModelos();
        });
        textAnio.setOnClickListener(v ->{
            ShowPopAnios();
        });
        btnMedidas.setOnClickListener(v ->{
            // Starts acLLantas with no extras; the chosen make, model and year exist only in the
            // Globales static fields set by the dialogs.
            Intent i =new Intent(getContext(),acLLantas.class);
            startActivity(i);
        });
        return view;
    }
    void ConsultarMarcas(){
        url="https://api.wheel-size.com/v2/makes/?region=mxndm&user_key=YOUR_USER_KEY";
        listaMarcas.clear();
        // RequestQueue initialized
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getContext());
        // This StringRequest constructor sends a GET; the reply is parsed as an object whose data
        // array holds one entry per make.
        StringRequest stringRequest=new StringRequest(
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // On malformed JSON only the stack trace is printed, so the progress bar
                        // stays visible and the make field stays disabled.
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray jsonArray = obj.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = jsonArray.getJSONObject(i);
                                Marcas nva = new Marcas();
                                nva.setNombre(jo.getString("name"));
                                nva.setUrl(jo.getString("logo"));
                                nva.setCve(jo.getString("slug"));
                                listaMarcas.add(nva);
                                btnMedidas.setEnabled(false);
                            }
                            // The make field is enabled only after the whole array has been read
                            // without error.
                            textMarca.setEnabled(true);
                            pb.setVisibility(View.GONE);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the brand field stays disabled; the progress bar goes and the
                // user is told.
                Log.e("zzonErrorResponse: ", error.toString());
                pb.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Error de conexión", Toast.LENGTH_SHORT).show();
            }
        });
        mRequestQueue.add(stringRequest);
    }

    public void ShowPopMarcas(){
        dMarca.setContentView(R.layout.pop_marca);
        // Replaces the dialog window's default background with a transparent one, so only the
        // inflated layout draws.
        dMarca.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dMarca.show();
        Button cerrar=dMarca.findViewById(R.id.btnSearchVehiculo8);
        EditText textobusq=dMarca.findViewById(R.id.fecha13);
        ListView listMarcasView = dMarca.findViewById(R.id.lstMarca);
        // Aliases the search list to the full list, so a click before any typing indexes the same
        // list the adapter shows.
        listaMarcasbusq=listaMarcas;
        AdapterMarcas customAdapter=new AdapterMarcas(getContext(),listaMarcas);
        listMarcasView.setAdapter(customAdapter);

        cerrar.setOnClickListener(v->{
            dMarca.dismiss();
        });
        textobusq.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {
                // A CharSequence from the text field is compared with a String here; BuscarMarca
                // itself returns every make for an empty query, because contains("") is true.
                if (s.equals("")){
                }
                else{
                    // Filtering builds a new list and adapter each keystroke; the full listaMarcas
                    // is never changed, so deleting characters widens the results again.
                    listaMarcasbusq=BuscarMarca(s.toString(),listaMarcas);
                    AdapterMarcas customAdapter=new AdapterMarcas(getContext(),listaMarcasbusq);
                    listMarcasView.setAdapter(customAdapter);
                }
            }
            @Override
            public void afterTextChanged(Editable et) {
            }
        });

        listMarcasView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The slug must be stored before ConsultaModelos runs, since that method builds
                // its URL from Globales.slug.
                Globales.slug=listaMarcasbusq.get(position).getCve();
                textMarca.setText(listaMarcasbusq.get(position).getNombre());
                dMarca.dismiss();
                // The progress bar shown here is hidden by either callback of the models request.
                pb.setVisibility(View.VISIBLE);
                ConsultaModelos();

            }
        });
    }

    /**
     * Fetches the models of the make in Globales.slug; clearing first keeps models of a previously
     * chosen make out of the new list.
     */
    void ConsultaModelos(){
        listamodelos.clear();
        url="https://api.wheel-size.com/v2/models/?make="+Globales.slug+"&user_key=YOUR_USER_KEY";
        // RequestQueue initialized
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getContext());
        StringRequest stringRequest=new StringRequest(
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray jsonArray = obj.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = jsonArray.getJSONObject(i);
                                ModeloAuto nva = new ModeloAuto();
                                nva.setName(jo.getString("name"));
                                nva.setSlug(jo.getString("slug"));
                                listamodelos.add(nva);
                            }
                            // Choosing a new make wipes the model and year text and locks the year
                            // field and the button, so a year from the old make can't be
                            // submitted.
                            textModelo.setText("");
                            textModelo.setEnabled(true);
                            textAnio.setText("");
                            textAnio.setEnabled(false);
                            btnMedidas.setEnabled(false);
                            pb.setVisibility(View.GONE);
                            // Success opens the model dialog directly, so the user moves on
                            // without tapping the model field.
                            ShowPopModelos();
                        }catch (JSONException e){
                            Log.e("zzonResponse: ", e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("zzonErrorResponse: ", error.toString());
                pb.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Error de conexión", Toast.LENGTH_SHORT).show();
            }
        });
        mRequestQueue.add(stringRequest);
    }

    public void ShowPopModelos(){
        dModelo.setContentView(R.layout.pop_modelo);
        dModelo.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dModelo.show();
        Button cerrar=dModelo.findViewById(R.id.btnSearchVehiculo9);
        ListView listModeloView = dModelo.findViewById(R.id.lstModelo);
        EditText textref=dModelo.findViewById(R.id.fecha15);
        AdapterModelosAuto customAdapter=new AdapterModelosAuto(getContext(),listamodelos);
        // Same aliasing as for makes: until the user types, clicks index the full model list the
        // adapter shows.
        listamodelosbusq=listamodelos;
        listModeloView.setAdapter(customAdapter);

        cerrar.setOnClickListener(v->{
            dModelo.dismiss();
        });

        listModeloView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read by ConsultaAnios to build the years URL, together with the make slug stored
                // earlier.
                Globales.slugModelo=listamodelosbusq.get(position).getSlug();
                textModelo.setText(listamodelosbusq.get(position).getName());
                dModelo.dismiss();
                pb.setVisibility(View.VISIBLE);
                ConsultaAnios();
            }
        });

        textref.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {
                if (s.equals("")){
                }
                else{
                    // Filtering returns a new list; listamodelos stays complete for later
                    // keystrokes.
                    listamodelosbusq=BuscarModelos(s.toString(),listamodelos);
                    AdapterModelosAuto customAdapter=new AdapterModelosAuto(getContext(),listamodelosbusq);
                    listModeloView.setAdapter(customAdapter);
                }
            }
            @Override
            public void afterTextChanged(Editable et) {
            }
        });
    }

    /**
     * Fetches the years for the make and model slugs, then opens the year dialog on success,
     * mirroring ConsultaModelos.
     */
    void ConsultaAnios(){
        listanios.clear();
        url="https://api.wheel-size.com/v2/years/?make="+ Globales.slug+"&model="+Globales.slugModelo+"&user_key=YOUR_USER_KEY";
        // RequestQueue initialized
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getContext());
        StringRequest stringRequest=new StringRequest(
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray jsonArray = obj.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = jsonArray.getJSONObject(i);
                                AnioAuto nva = new AnioAuto();
                                nva.setName(jo.getString("name"));
                                nva.setSlug(jo.getString("slug"));
                                listanios.add(nva);
                            }
                            // Enabling the field and clearing its text here resets any year picked
                            // for a previous model, and the button stays off until a year is
                            // chosen.
                            textAnio.setEnabled(true);
                            textAnio.setText("");
                            btnMedidas.setEnabled(false);
                            pb.setVisibility(View.GONE);
                            ShowPopAnios();
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // On failure the year field keeps its previous state; the progress bar goes and the
            // user is told.
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Error de conexión", Toast.LENGTH_SHORT).show();
            }
        });
        mRequestQueue.add(stringRequest);
    }

    public void ShowPopAnios(){
        dAnio.setContentView(R.layout.pop_anio);
        dAnio.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dAnio.show();
        Button cerrar=dAnio.findViewById(R.id.btnSearchVehiculo10);
        ListView listAnioView = dAnio.findViewById(R.id.lstAnio);
        EditText textRefi=dAnio.findViewById(R.id.fecha17);
        AdapterAnioAuto customAdapter=new AdapterAnioAuto(getContext(),listanios);
        // Click positions refer to listaniosbusq, which points at listanios until the user types a
        // filter.
        listaniosbusq=listanios;
        listAnioView.setAdapter(customAdapter);

        cerrar.setOnClickListener(v->{
            dAnio.dismiss();
        });

        listAnioView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a year ends the chain: no request is sent, and the stored slug plus the
                // enabled button complete the selection.
                Globales.slugAnio=listaniosbusq.get(position).getSlug();
                textAnio.setText(listaniosbusq.get(position).getName());
                dAnio.dismiss();
                btnMedidas.setEnabled(true);
            }
        });

        textRefi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {
                if (s.equals("")){
                }
                else{
                    listaniosbusq=BuscarAnios(s.toString(),listanios);
                    AdapterAnioAuto customAdapter=new AdapterAnioAuto(getContext(),listaniosbusq);
                    listAnioView.setAdapter(customAdapter);
                }
            }
            @Override
            public void afterTextChanged(Editable et) {
            }
        });
    }
    /**
     * Fetches fitment data for the three stored slugs, so it needs make, model and year all chosen
     * first.
     */
    void ConsultaMedidas(){
        listllantas.clear();
        url="https://api.wheel-size.com/v2/search/by_model/?make="+Globales.slug+"&model="+Globales.slugModelo+"&year="+Globales.slugAnio+"&user_key=YOUR_USER_KEY";
        // RequestQueue initialized
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getContext());
        StringRequest stringRequest=new StringRequest(
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray jsonArray = obj.getJSONArray("data");

                            // Only the first entry of data is read; an empty array makes
                            // getJSONObject(0) throw a JSONException, which the catch below logs.
                            JSONArray wheels = jsonArray.getJSONObject(0).getJSONArray("wheels");
                            for (int i = 0; i < wheels.length(); i++) {
                                // Each wheel entry yields one tire row taken from its front
                                // values; the rear object is only read for the log line below.
                                JSONObject datosRim = wheels.getJSONObject(i).getJSONObject("front");

                                Log.e( "zzonResponse: ", wheels.getJSONObject(i).getJSONObject("rear").getString("rim"));
                                LlantaAuto nva = new LlantaAuto();
                                nva.setTire(datosRim.getString("tire"));
                                // getString turns a JSON boolean into the text "true" or "false",
                                // so a stock fitment is labelled factory and anything else
                                // optional.
                                if(wheels.getJSONObject(i).getString("is_stock").equals("true")){
                                    nva.setType("FACTORY TIRE SIZE");
                                }else{
                                    nva.setType("OPTIONAL TIRE SIZE");
                                }
                                nva.setRin_diametro(datosRim.getString("rim_diameter"));
                                listllantas.add(nva);
                            }
                            AdapterLlantas custom=new AdapterLlantas(getContext(),listllantas);
                            // The sizes are shown in the fragment's main list view, replacing
                            // whatever adapter it had.
                            listaMarcasView.setAdapter(custom);
                            pb.setVisibility(View.GONE);
                        }catch (JSONException e){
                            Log.e("zzonResponse: ", e.getMessage() );
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                    // Errors here are only logged; the progress bar and any earlier list stay as
                    // they were.
                    Log.e("zzonResponse: ", ""+error.getMessage());
            }
        });
        mRequestQueue.add(stringRequest);
    }

    /**
     * Returns a new list of makes whose name contains the query, ignoring case; for example, "toy"
     * misses "Toyota" on the exact check but matches "TOYOTA" on the upper-case check.
     */
    ArrayList<Marcas> BuscarMarca(String marca,ArrayList<Marcas> listaMarcas){
        ArrayList<Marcas> Resp=new ArrayList<Marcas>();
        for(int i=0;i<listaMarcas.size();i++){
            String mayus=listaMarcas.get(i).getNombre().toUpperCase();
            // The upper-case comparison covers every case the exact check does, so the first test
            // only saves a conversion when it matches.
            if(listaMarcas.get(i).getNombre().contains(marca)||mayus.contains(marca.toUpperCase())){
                Resp.add(listaMarcas.get(i));
            }
        }
        return Resp;
    }

    /**
     * Same case-insensitive contains filter as BuscarMarca, applied to model names; the input list
     * is never modified.
     */
    ArrayList<ModeloAuto> BuscarModelos(String modelo,ArrayList<ModeloAuto> listmodelos){
        ArrayList<ModeloAuto> Resp=new ArrayList<>();
        for(int i=0;i<listmodelos.size();i++){
            String mayus=listmodelos.get(i).getName().toUpperCase();
            if(listmodelos.get(i).getName().contains(modelo)||mayus.contains(modelo.toUpperCase())){
                Resp.add(listmodelos.get(i));
            }
        }
        return Resp;
    }

    /**
     * Unlike the other filters this one is case-sensitive; year names such as "2015" and "2019"
     * both match the query "201".
     */
    ArrayList<AnioAuto> BuscarAnios(String anio, ArrayList<AnioAuto> listanios){
        ArrayList<AnioAuto> Resp=new ArrayList<>();
        for(int i=0;i<listanios.size();i++){
            if(listanios.get(i).getName().contains(anio)){
                Resp.add(listanios.get(i));
            }
        }
        return Resp;
    }
}
