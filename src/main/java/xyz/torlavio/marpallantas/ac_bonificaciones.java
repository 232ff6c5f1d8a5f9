/*
 * Shows, for one of up to three companies the user has an id with, ComprasRealizadas rows for a
 * chosen month and year and Fondo rows for a chosen year, both fetched from a SOAP service.
 * Selecting a company tab stores its id in Globales.idcliente and makes that company's panels
 * visible. Both background requests then read which panel is visible to choose the company code
 * they send. A successful purchase query paints the visible panel's lists and then starts the
 * Fondo query, whose success paints the Fondo lists and hides the progress bar; a failure in
 * either step shows a toast and hides the bar. The list fields are replaced on the worker thread
 * and bound to new adapters only on the main thread, and view widths are recomputed from the
 * stored screen size for each orientation.
 */
package xyz.torlavio.marpallantas;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

import xyz.torlavio.marpallantas.clases.AdaptadorSpinner;
import xyz.torlavio.marpallantas.clases.Adaptador_bonificacion_auto;
import xyz.torlavio.marpallantas.clases.Adaptador_bonificacion_camion;
import xyz.torlavio.marpallantas.clases.Adaptador_bonificacion_fondo;
import xyz.torlavio.marpallantas.clases.ComprasRealizadas;
import xyz.torlavio.marpallantas.clases.Fondo;

/**
 * Activity holding the pickers, the three company tabs and their result panels, plus the two
 * AsyncTasks that load data into them.
 */
public class ac_bonificaciones extends AppCompatActivity {
    /**
     * Picker contents. onCreate rebuilds all three, so these initializers are replaced before any
     * dialog can open.
     */
    ArrayList<String> listaAnio = new ArrayList<>();
    ArrayList<String> listaMes = new ArrayList<>();
    ArrayList<String> listaSemestre = new ArrayList<>();
    /**
     * Each dialog is created once in onCreate and gets a freshly inflated layout every time it is
     * opened.
     */
    Dialog dpopAnio, dpopMes,dpopAnioFondo, dpopSemestre;
    TextView spnAnio, spnMes, spnSemestre,spnAnioFondo,txtMarpa,txtLaserma,txtGpoLlantero;
    ConstraintLayout lineaMarpa,lineaLaserma, lineaGrupo;
    /**
     * The lay* panels also hold state: after any seleccionar* call, only one of layMarpa,
     * layLaserma and layGpoLlantero is VISIBLE, together with its matching *Fondo panel. Both
     * query tasks and both paint methods branch on that visibility.
     */
    ConstraintLayout layMarpa, layLaserma,layGpoLlantero,layMarpaFondo, layLasermaFondo, layGpoLlanteroFondo,conslayMarpa,conslayLaserma, conslayGpoLLantero;
    RecyclerView rvAutoCamionetaMarpa,rvAutoCamionetaLaserma,rvAutoCamionetaGrupo, rvAutoCamionetaMarpaCamion, rvAutoCamionetaLasermaCamion, rvAutoCamionetaGrupoCamion;
    RecyclerView rvAutoCamionetaMarpaFondo, rvAutoCamionetaLasermaFondo, rvAutoCamionetaGrupoFondo;
    /**
     * The tasks replace these lists with new instances rather than clearing them, so an adapter
     * already on screen keeps pointing at the old list until a paint method binds a new adapter.
     */
    List<ComprasRealizadas> lstComprasMarpaAutoCamioneta, lstComprasLasermaAutoCamioneta, lstComprasGrupoAutoCamioneta, lstComprasMarpaCamion, lstComprasLasermaCamion, lstComprasGrupoCamion;
    List<Fondo> lstFondoMarpa, lstFondoLaserma, lstFondoGrupo;
    /**
     * Last error text, taken either from the server's msjError or from an exception message. It is
     * written in doInBackground and read in onPostExecute of either task.
     */
    String mensaje = "";
    /**
     * Last parsed estatus. Both tasks write to this one field.
     */
    Boolean pase = false;
    /**
     * One-based month, 1 to 12, matching a listaMes index plus one. ConsultaBonificaciones sends
     * it zero-padded.
     */
    int mes = 1;
    /**
     * Made visible before each query chain starts, and hidden only at the end of the chain or when
     * a step fails.
     */
    ProgressBar pb;
    /**
     * Binds the views and resolves the three company ids. It hides the tabs of companies with no
     * id and counts the rest, builds the pickers with the current month and year as defaults,
     * wires the click handlers, and finally selects the first company that has an id, which starts
     * the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_bonificaciones);
        pb = findViewById(R.id.progressBar);
        spnAnio = findViewById(R.id.selectAnio);
        spnMes = findViewById(R.id.selectMes);
        spnAnioFondo = findViewById(R.id.selectAnioFondo);
        spnSemestre = findViewById(R.id.selectSemestre);
        lineaMarpa = findViewById(R.id.lineaMarpa);
        lineaGrupo= findViewById(R.id.lineaGrupo);
        lineaLaserma = findViewById(R.id.lineaLaserma);
        conslayMarpa = findViewById(R.id.conslayMarpa);
        conslayLaserma = findViewById(R.id.conslayLaserma);
        conslayGpoLLantero = findViewById(R.id.conslayGpoLlantero);
        rvAutoCamionetaMarpa = findViewById(R.id.rvAutoCamionetaMarpa);
        rvAutoCamionetaMarpaCamion = findViewById(R.id.rvAutoCamionetaMarpaCamion);
        rvAutoCamionetaMarpaFondo=findViewById(R.id.rvAutoCamionetaMarpaFondo);
        rvAutoCamionetaGrupo = findViewById(R.id.rvAutoCamionetaGrupo);
        rvAutoCamionetaGrupoCamion= findViewById(R.id.rvAutoCamionetaGrupoCamion);
        rvAutoCamionetaGrupoFondo=findViewById(R.id.rvAutoCamionetaGrupoFondo);
        rvAutoCamionetaLaserma=  findViewById(R.id.rvAutoCamionetaLaserma);
        rvAutoCamionetaLasermaCamion= findViewById(R.id.rvAutoCamionetaLasermaCamion);
        rvAutoCamionetaLasermaFondo=findViewById(R.id.rvAutoCamionetaLasermaFondo);

        // A non-empty *pref id overrides the matching id. An empty one leaves the current value in
        // place.
        if(!Globales.idMarpapref.equals(""))
            Globales.idMarpa=Globales.idMarpapref;
        if(!Globales.idLasermapref.equals(""))
            Globales.idLaserma=Globales.idLasermapref;
        if(!Globales.idGrupopref.equals(""))
            Globales.idGrupo=Globales.idGrupopref;

        // The count lives in a static field that outlives this activity, so it is reset before
        // counting. detectarOrientacionInicial divides the tab row width by it.
        Globales.contadoEmp=0;

        // GONE rather than INVISIBLE, so a hidden tab takes no space and the remaining tabs share
        // the row width.
        if(Globales.idMarpa.equals(""))
            conslayMarpa.setVisibility(View.GONE);
         else Globales.contadoEmp++;

        if(Globales.idLaserma.equals(""))
            conslayLaserma.setVisibility(View.GONE);
         else Globales.contadoEmp++;

        if(Globales.idGrupo.equals(""))
            conslayGpoLLantero.setVisibility(View.GONE);
         else Globales.contadoEmp++;

        txtMarpa=findViewById(R.id.txtMarpa);
        txtGpoLlantero=findViewById(R.id.txtGpoLlantero);
        txtLaserma=findViewById(R.id.txtLaserma);
        layMarpa=findViewById(R.id.layMarpa);
        layLaserma=findViewById(R.id.layLaserma);
        layGpoLlantero=findViewById(R.id.layGpoLlantero);
        layMarpaFondo=findViewById(R.id.layMarpaFondo);
        layLasermaFondo=findViewById(R.id.layLasermaFondo);
        layGpoLlanteroFondo=findViewById(R.id.layGrupoFondo);

        lstComprasMarpaAutoCamioneta = new ArrayList<>();
        lstComprasMarpaCamion = new ArrayList<>();
        lstFondoMarpa = new ArrayList<>();
        lstComprasGrupoAutoCamioneta = new ArrayList<>();
        lstComprasGrupoCamion = new ArrayList<>();
        lstFondoGrupo = new ArrayList<>();
        lstComprasLasermaAutoCamioneta = new ArrayList<>();
        lstComprasLasermaCamion = new ArrayList<>();
        lstFondoLaserma= new ArrayList<>();
        listaAnio = new ArrayList<>();
        listaMes = new ArrayList<>();
        listaSemestre = new ArrayList<>();
        // Calendar.MONTH is zero-based. In March, for example, month is 2, listaMes.get(2) gives
        // "Marzo", and mes becomes 3.
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH);
        int anio = c.get(Calendar.YEAR);

        // Years are listed oldest first. With maxAniosAtras 3 and current year Y, the loop adds
        // Y-2 and Y-1, then Y is appended, giving three entries. If maxAniosAtras is 1 or less,
        // the loop adds nothing and the list holds only Y.
        for(int a = Globales.maxAniosAtras-1; a >=1; a--){
            listaAnio.add(""+(anio-a));
        }
        listaAnio.add(""+anio);
        listaMes.add("Enero");
        listaMes.add("Febrero");
        listaMes.add("Marzo");
        listaMes.add("Abril");
        listaMes.add("Mayo");
        listaMes.add("Junio");
        listaMes.add("Julio");
        listaMes.add("Agosto");
        listaMes.add("Septiembre");
        listaMes.add("Octubre");
        listaMes.add("Noviembre");
        listaMes.add("Diciembre");

        listaSemestre.add("1ero");
        listaSemestre.add("2do");
        mes = month+1;
        // Shows the current month's name. mes, set just above, is already index plus one, so the
        // label and the value sent stay in step.
        spnMes.setText(listaMes.get(month));
        spnAnio.setText("" + anio);
        // Both year pickers start at the current year, and the two are changed independently
        // afterwards.
        spnAnioFondo.setText("" + anio);

        dpopAnio = new  Dialog(this);
        dpopMes = new  Dialog(this);
        dpopAnioFondo = new  Dialog(this);
        dpopSemestre = new Dialog(this);
        // Only a fallback: every seleccionar* call overwrites idcliente before its query runs.
        if(Globales.idcliente.equals(""))
            Globales.idcliente=Globales.idMarpa;
        // A tab click reruns the whole query chain, even when that tab is already selected.
        conslayMarpa.setOnClickListener(v->{
            seleccionarMarpa();
        });
        conslayLaserma.setOnClickListener(v->{
            seleccionarLaserma();
        });
        conslayGpoLLantero.setOnClickListener(v->{
            seleccionarGrupo();
        });
        spnAnio.setOnClickListener(v -> {
            showPopAnio();
        });
        spnMes.setOnClickListener(v -> {
            showPopMes();
        });
        spnAnioFondo.setOnClickListener(v -> {
            showPopAnioFondo();
        });
        spnSemestre.setOnClickListener(v -> {
            showPopSemestre();
        });


        // Priority order when choosing the starting tab is Marpa, then Laserma, then Grupo.
        if(!Globales.idMarpa.equals(""))
            seleccionarMarpa();
        else if(!Globales.idLaserma.equals(""))
            seleccionarLaserma();
        else if(!Globales.idGrupo.equals(""))
            seleccionarGrupo();
        else {
            // finish() does not return from onCreate, so the toast and detectarOrientacionInicial
            // still run on this path.
            finish();
            Toast.makeText(this, "No tiene registro en ninguna empresa", Toast.LENGTH_SHORT).show();
        }
        // Sizes are applied once here. onConfigurationChanged applies them again whenever the
        // orientation changes.
        detectarOrientacionInicial();
    }
    /**
     * Fills the reused year dialog with listaAnio. Picking a year sets spnAnio, whose text
     * ConsultaBonificaciones sends as the "año" parameter, and starts the full query chain.
     */
    public void showPopAnio() {
        dpopAnio.setContentView(R.layout.pop_seleccionar_anio);
        dpopAnio.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dpopAnio.show();

        Button btnClose = dpopAnio.findViewById(R.id.btnClose);
        ListView lstanio=dpopAnio.findViewById(R.id.lstAnio);
        lstanio.setAdapter(new AdaptadorSpinner(this,listaAnio));

        // Closing and picking both dismiss, so no window is left behind; the dialog instance is
        // kept and rebuilt on the next open.
        btnClose.setOnClickListener(v -> {
            dpopAnio.dismiss();
        });

        // The click position indexes listaAnio directly, because the adapter was built on that
        // same list.
        lstanio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                spnAnio.setText(listaAnio.get(position));
                dpopAnio.dismiss();
                // The bar is shown before execute. The end of the chain, or a failure, hides it
                // again.
                pb.setVisibility(View.VISIBLE);
                // An AsyncTask instance can run only once, so each query needs a new instance.
                new ConsultaBonificaciones().execute();
            }
        });
    }
    /**
     * Same pattern as showPopAnio, but it sets the month label and mes before starting the full
     * query chain.
     */
    public void showPopMes() {
        dpopMes.setContentView(R.layout.pop_seleccionar_mes);
        dpopMes.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dpopMes.show();

        Button btnClose = dpopMes.findViewById(R.id.btnClose2);
        ListView lstmes=dpopMes.findViewById(R.id.lstMes);
        lstmes.setAdapter(new AdaptadorSpinner(this,listaMes));
        btnClose.setOnClickListener(v -> {
            dpopMes.dismiss();
        });

        lstmes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                spnMes.setText(listaMes.get(position));
                // Positions 0 to 11 map to mes 1 to 12. Tapping "Diciembre" at position 11, for
                // example, gives mes 12, which is sent as "12".
                mes = position+1;
                dpopMes.dismiss();
                pb.setVisibility(View.VISIBLE);
                new ConsultaBonificaciones().execute();
            }
        });
    }
    /**
     * Uses the same layout and view ids as showPopAnio but its own dialog. Picking a year sets
     * spnAnioFondo and runs only the Fondo query, leaving the ComprasRealizadas rows as they are.
     */
    public void showPopAnioFondo() {
        dpopAnioFondo.setContentView(R.layout.pop_seleccionar_anio);
        dpopAnioFondo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dpopAnioFondo.show();

        Button btnClose = dpopAnioFondo.findViewById(R.id.btnClose);
        ListView lstanio=dpopAnioFondo.findViewById(R.id.lstAnio);
        lstanio.setAdapter(new AdaptadorSpinner(this,listaAnio));
        //Cuando le des click al boton, se cierra el Dialog
        btnClose.setOnClickListener(v -> {
            dpopAnioFondo.dismiss();
        });

        lstanio.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                spnAnioFondo.setText(listaAnio.get(position));
                dpopAnioFondo.dismiss();
                pb.setVisibility(View.VISIBLE);
                // The Fondo query runs on its own here. PintarResultadoFDN or the failure branch
                // hides the bar.
                new ConsultaBonificacionesFDN().execute();
            }
        });
    }
    /**
     * Picking a semester sets spnSemestre and runs the ComprasRealizadas query, which then chains
     * into the Fondo query.
     */
    public void showPopSemestre() {
        dpopSemestre.setContentView(R.layout.pop_seleccionar_semestre);
        dpopSemestre.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dpopSemestre.show();

        Button btnClose = dpopSemestre.findViewById(R.id.btnClose3);
        ListView lstsem=dpopSemestre.findViewById(R.id.lstSemestre);
        lstsem.setAdapter(new AdaptadorSpinner(this,listaSemestre));
        //Cuando le des click al boton, se cierra el Dialog
        btnClose.setOnClickListener(v -> {
            dpopSemestre.dismiss();
        });

        lstsem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                spnSemestre.setText(listaSemestre.get(position));
                dpopSemestre.dismiss();
                pb.setVisibility(View.VISIBLE);
                new ConsultaBonificaciones().execute();
            }
        });
    }
    /**
     * Builds a SOAP header element, AuthenticationHeaderMAC in Globales.NAMESPACE, holding one mac
     * child whose text is Globales.mac. Both tasks call it once per request, so each envelope gets
     * its own element.
     */
    private Element buildAuthHeader()
    {
        Element h = new Element().createElement(Globales.NAMESPACE, "AuthenticationHeaderMAC");

        Element mac = new Element().createElement(Globales.NAMESPACE, "mac");
        mac.addChild(Node.TEXT,Globales.mac);
        h.addChild(Node.ELEMENT, mac);

        return h;
    }

    /**
     * Calls the Bonificaciones operation for the visible company, the spnAnio year and the month
     * in mes. It turns the three returned groups into ComprasRealizadas rows and returns true only
     * when estatus parses as true and every amount parses.
     */
    public class ConsultaBonificaciones extends AsyncTask<String,Integer,Boolean> {

        @Override
        protected Boolean doInBackground(String... strings) {
            //ALCANCE DE VENTAS
            try{

                // Picks the company code from panel visibility. It stays "1" unless layLaserma is
                // visible, which gives "3", or layGpoLlantero is visible, which gives "2". If both
                // were visible, the later check would win.
                String emp = "1";
                if(layLaserma.getVisibility()==View.VISIBLE)
                    emp = "3";
                if(layGpoLlantero.getVisibility()==View.VISIBLE)

                    emp = "2";

                // Zero-pads the month to two digits, so mes 3 becomes "03" and mes 11 stays "11".
                String strmes = "";
                if(mes < 10){
                    strmes = strmes+"0"+mes;
                }else {
                    strmes = strmes + mes;
                }

                SoapObject Request=new SoapObject(Globales.NAMESPACE,"Bonificaciones");
                // The year is read from the TextView here on the worker thread, and is whatever
                // the picker last set.
                Request.addProperty("año", spnAnio.getText().toString());
                Request.addProperty("mes", strmes);
                Request.addProperty("cliente",Globales.idcliente);
                Request.addProperty("empresa",emp);

                Log.e("zzdoInBackground: ",Request.toString());
                SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // dotNet is ksoap2's switch for .NET-style services. The SOAP action passed to
                // call is the namespace followed by the operation name.
                envelope.dotNet=true;
                envelope.headerOut = new Element[1];
                // The header array holds a single element, the MAC header from buildAuthHeader.
                envelope.headerOut[0] = buildAuthHeader();
                envelope.setOutputSoapObject(Request);
                HttpTransportSE transpor=new HttpTransportSE(Globales.URL);

                transpor.call(Globales.NAMESPACE+"Bonificaciones",envelope);
                // A response that is not a SoapObject fails this cast with a ClassCastException,
                // which the catch below handles.
                SoapObject resultString=(SoapObject)envelope.getResponse();

                // Boolean.parseBoolean returns true only for "true", ignoring case. Any other
                // estatus text, such as "1", takes the msjError branch.
                pase = Boolean.parseBoolean(resultString.getProperty("estatus").toString());
                if (pase){
                    Log.e("zzdoInBackground: ",resultString.toString());
                    // TcarMHBF and TcarUNI feed the AutoCamioneta list, and PlMHBF feeds the
                    // Camion list.
                    SoapObject TcarMHBF =(SoapObject)resultString.getProperty("TcarMHBF");
                    SoapObject TcarUNI=(SoapObject)resultString.getProperty("TcarUNI");
                    SoapObject PlMHBF=(SoapObject)resultString.getProperty("PlMHBF");

                    // The lists are replaced by empty ones before the numbers are parsed; the
                    // adapters shown keep the old ones until PintarResultado. A bad "total" below
                    // throws with the new lists empty, and the task returns false.
                    lstComprasMarpaAutoCamioneta = new ArrayList<>();
                    lstComprasGrupoAutoCamioneta = new ArrayList<>();
                    lstComprasLasermaAutoCamioneta = new ArrayList<>();

                    lstComprasMarpaCamion = new ArrayList<>();
                    lstComprasGrupoCamion = new ArrayList<>();
                    lstComprasLasermaCamion = new ArrayList<>();

                    ComprasRealizadas c1=new ComprasRealizadas();
                    // alcanzado and cantidad are copied as text without reformatting. Only total
                    // goes through a number.
                    c1.porc_alcanzado=TcarMHBF.getProperty("alcanzado").toString();
                    // Thousands commas are stripped before parsing, so "12,345.60" becomes
                    // "12345.60", then 12345.6, which Globales.importeFormat then formats. An
                    // empty or non-numeric total throws NumberFormatException here.
                    c1.total=Globales.importeFormat.format(Double.parseDouble(TcarMHBF.getProperty("total").toString().replace(",","")));
                    c1.cantidad=TcarMHBF.getProperty("cantidad").toString();
                    c1.llantas="MICHELIN + BFGOODRICH";

                    ComprasRealizadas c2=new ComprasRealizadas();
                    c2.llantas="UNIROYAL";
                    c2.porc_alcanzado=TcarUNI.getProperty("alcanzado").toString();
                    c2.total=Globales.importeFormat.format(Double.parseDouble(TcarUNI.getProperty("total").toString().replace(",","")));
                    c2.cantidad=TcarUNI.getProperty("cantidad").toString();

                    // Both rows go only into the queried company's list. The other two companies'
                    // lists stay as the empty lists just created.
                    switch (emp) {
                        case "1":
                            lstComprasMarpaAutoCamioneta.add(c1);
                            lstComprasMarpaAutoCamioneta.add(c2);
                            break;
                        case "2":
                            lstComprasGrupoAutoCamioneta.add(c1);
                            lstComprasGrupoAutoCamioneta.add(c2);
                            break;
                        case "3":
                            lstComprasLasermaAutoCamioneta.add(c1);
                            lstComprasLasermaAutoCamioneta.add(c2);
                            break;
                    }

                    //PLANTA
                    ComprasRealizadas c3=new ComprasRealizadas();
                    // PlMHBF yields a single row, carrying the same brand label as c1.
                    c3.llantas="MICHELIN + BFGOODRICH";
                    c3.porc_alcanzado=PlMHBF.getProperty("alcanzado").toString();
                    c3.total= Globales.importeFormat.format(Double.parseDouble(PlMHBF.getProperty("total").toString().replace(",","")));
                    c3.cantidad=PlMHBF.getProperty("cantidad").toString();
                    Log.e("zzdoInBackground: PL",PlMHBF.toString());

                    // Uses the same routing as above, so the queried company's Camion list ends up
                    // with one row.
                    switch (emp) {
                        case "1":
                            lstComprasMarpaCamion.add(c3);
                            break;
                        case "2":
                            lstComprasGrupoCamion.add(c3);
                            break;
                        case "3":
                            lstComprasLasermaCamion.add(c3);
                            break;
                    }

                }else {
                    // estatus was not true, so the server's msjError text becomes the toast
                    // message.
                    mensaje = resultString.getProperty("msjError").toString();
                    Log.e("zzErrorPeticion: Bonificaciones",mensaje);
                }

                // An estatus false returns false too, so the user is shown msjError instead of a
                // repaint of the rows already shown.
                return pase;
            }catch (Exception e){
                // Logs the full stack trace. The next line keeps only the message for the toast.
                Log.e( "zzErrorPeticion: Bonificaciones" ,e.getMessage(),e );
                // getMessage may be null, in which case the toast reads "Mensaje: null".
                mensaje=e.getMessage();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread. On success, PintarResultado starts the Fondo task, so the
            // bar stays visible until that task ends.
            if (result){
                PintarResultado();
            }
            else {
                // Reached after an exception or an estatus false. mensaje then holds the
                // exception text, which may be null, or msjError.
                Toast.makeText(ac_bonificaciones.this, "Mensaje: "+mensaje, Toast.LENGTH_SHORT).show();
                // The Fondo query is not started on this path, so the Fondo rows on screen stay as
                // they were.
                pb.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Calls the BonificacionesFDN operation for the visible company and the spnAnioFondo year. It
     * maps the sem1FDN and sem2FDN groups into two Fondo rows, first semester first.
     */
    public class ConsultaBonificacionesFDN extends AsyncTask<String,Integer,Boolean> {

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                // The fund lists are replaced by empty ones before the request is made; the
                // adapters shown keep the old ones. If it throws, the new three stay empty and the
                // previous fund rows are not repainted.
                lstFondoMarpa = new ArrayList<>();
                lstFondoGrupo = new ArrayList<>();
                lstFondoLaserma = new ArrayList<>();
                // Checks visibility in the opposite order to ConsultaBonificaciones. With one
                // panel visible, the result is the same: Marpa "1", Grupo "2", Laserma "3".
                String emp = "1";
                if(layGpoLlantero.getVisibility()==View.VISIBLE)
                    emp = "2";
                if(layLaserma.getVisibility()==View.VISIBLE)
                    emp = "3";


                SoapObject Request = new SoapObject(Globales.NAMESPACE, "BonificacionesFDN");
                Request.addProperty("año", spnAnioFondo.getText().toString());
                // The semestre parameter is the literal "1". The response carries both semesters,
                // and each becomes a row.
                Request.addProperty("semestre", "1");
                Request.addProperty("cliente", Globales.idcliente);
                Request.addProperty("empresa", emp);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.headerOut = new Element[1];
                envelope.headerOut[0] = buildAuthHeader();
                envelope.setOutputSoapObject(Request);
                HttpTransportSE transpor = new HttpTransportSE(Globales.URL);
                transpor.call(Globales.NAMESPACE + "BonificacionesFDN", envelope);
                SoapObject resultString = (SoapObject) envelope.getResponse();
                pase = Boolean.parseBoolean(resultString.getProperty("estatus").toString());


                // Both groups are read and logged before estatus is checked. If either is absent,
                // whether getProperty throws or returns null, this point or the log call fails and
                // the catch runs, so the toast shows the exception text instead of msjError.
                SoapObject sem1FDN = (SoapObject) resultString.getProperty("sem1FDN");
                SoapObject sem2FDN = (SoapObject) resultString.getProperty("sem2FDN");
                Log.e("zzdoInBackground SEMIFDN1: ", sem1FDN.toString());
                Log.e("zzdoInBackground SEMIFDN2: ", sem2FDN.toString());
                if (pase) {
                    Fondo fondo1 = new Fondo();
                    // compras, FDN and prima each go through the same steps: strip commas, parse,
                    // format. For example, "1,000" becomes 1000.0 before formatting, and any
                    // unparsable value throws into the catch.
                    fondo1.compras = Globales.importeFormat.format(Double.parseDouble(sem1FDN.getProperty("compras").toString().replace(",", "")));
                    fondo1.fdn = Globales.importeFormat.format(Double.parseDouble(sem1FDN.getProperty("FDN").toString().replace(",", "")));
                    fondo1.prima = Globales.importeFormat.format(Double.parseDouble(sem1FDN.getProperty("prima").toString().replace(",", "")));
                    // The labels are fixed, so fondo1 always stands for the first semester and
                    // fondo2 for the second.
                    fondo1.semestre = "1er Semestre";

                    Fondo fondo2 = new Fondo();
                    fondo2.compras = Globales.importeFormat.format(Double.parseDouble(sem2FDN.getProperty("compras").toString().replace(",", "")));
                    fondo2.fdn = Globales.importeFormat.format(Double.parseDouble(sem2FDN.getProperty("FDN").toString().replace(",", "")));
                    fondo2.prima = Globales.importeFormat.format(Double.parseDouble(sem2FDN.getProperty("prima").toString().replace(",", "")));
                    fondo2.semestre = "2do Semestre";

                    // Both rows go only into the queried company's list. The other two lists stay
                    // empty.
                    switch (emp) {
                        case "1":
                            lstFondoMarpa.add(fondo1);
                            lstFondoMarpa.add(fondo2);
                            break;
                        case "2":
                            lstFondoGrupo.add(fondo1);
                            lstFondoGrupo.add(fondo2);
                            break;
                        case "3":
                            lstFondoLaserma.add(fondo1);
                            lstFondoLaserma.add(fondo2);
                            break;
                    }
                } else {
                    mensaje = resultString.getProperty("msjError").toString();
                    Log.e("zzErrorPeticion: Bonificaciones FDN", mensaje);
                }

                return pase;

            } catch (Exception e) {
                // Only the message is logged here, and "" + null turns a missing message into the
                // text "null".
                Log.e("zzErrorPeticion", "" + e.getMessage());
                mensaje = e.getMessage();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Success ends the chain in PintarResultadoFDN, which hides the progress bar.
            if (result) {
                PintarResultadoFDN();
            } else {
                Toast.makeText(ac_bonificaciones.this, "Mensaje: " + mensaje, Toast.LENGTH_SHORT).show();
                pb.setVisibility(View.INVISIBLE);
            }
        }
    }
    /**
     * Binds new adapters and layout managers over the current list fields for the visible company,
     * two RecyclerViews per company, then starts the Fondo query. It does not hide the bar. The
     * Grupo and Laserma branches test the *Fondo panels, which seleccionar* always toggles
     * together with the main panels.
     */
    void PintarResultado(){
        if(layMarpa.getVisibility()==View.VISIBLE) {

            rvAutoCamionetaMarpa.setAdapter(new Adaptador_bonificacion_auto(lstComprasMarpaAutoCamioneta));
            rvAutoCamionetaMarpa.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

            rvAutoCamionetaMarpaCamion.setAdapter(new Adaptador_bonificacion_camion(lstComprasMarpaCamion));
            rvAutoCamionetaMarpaCamion.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        }
        if(layGpoLlanteroFondo.getVisibility()==View.VISIBLE)
        {

            rvAutoCamionetaGrupo.setAdapter(new Adaptador_bonificacion_auto(lstComprasGrupoAutoCamioneta));
            rvAutoCamionetaGrupo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

            rvAutoCamionetaGrupoCamion.setAdapter(new Adaptador_bonificacion_camion(lstComprasGrupoCamion));
            rvAutoCamionetaGrupoCamion.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }
        if(layLasermaFondo.getVisibility()==View.VISIBLE)
        {
            rvAutoCamionetaLaserma.setAdapter(new Adaptador_bonificacion_auto(lstComprasLasermaAutoCamioneta));
            rvAutoCamionetaLaserma.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

            rvAutoCamionetaLasermaCamion.setAdapter(new Adaptador_bonificacion_camion(lstComprasLasermaCamion));
            rvAutoCamionetaLasermaCamion.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }

        // In one chain the two requests run one after the other, because the Fondo task starts
        // only after the purchase rows are painted.
        new ConsultaBonificacionesFDN().execute();
    }
    /**
     * Binds the visible company's Fondo list to a new adapter and then hides the bar, ending the
     * query chain.
     */
    void PintarResultadoFDN(){
        if(layMarpa.getVisibility()==View.VISIBLE) {

            rvAutoCamionetaMarpaFondo.setAdapter(new Adaptador_bonificacion_fondo(lstFondoMarpa));
            rvAutoCamionetaMarpaFondo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }

        if(layGpoLlanteroFondo.getVisibility()==View.VISIBLE)
        {
            rvAutoCamionetaGrupoFondo.setAdapter(new Adaptador_bonificacion_fondo(lstFondoGrupo));
            rvAutoCamionetaGrupoFondo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }
        if(layLasermaFondo.getVisibility()==View.VISIBLE)
        {
            rvAutoCamionetaLasermaFondo.setAdapter(new Adaptador_bonificacion_fondo(lstFondoLaserma));
            rvAutoCamionetaLasermaFondo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }

            pb.setVisibility(View.INVISIBLE);
    }
    /**
     * Sets widths in pixels from Globales.ancho in portrait or Globales.alto in landscape, minus
     * fixed margins. Any other orientation value leaves every width unchanged. In portrait with
     * ancho 1080, for example, panels become 990 wide, section blocks 975 and lists 960.
     */
    public void detectarOrientacionInicial() {
        int orientation = getResources().getConfiguration().orientation;

        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                //Portrait
                findViewById(R.id.constraintLayout8).getLayoutParams().width = (int)Globales.ancho-105;
                findViewById(R.id.constraintLayout11).getLayoutParams().width = (int)Globales.ancho-105;

                findViewById(R.id.gblAutoCamionetaMarpa).getLayoutParams().width = (int)Globales.ancho-105;
                findViewById(R.id.rvAutoCamionetaMarpaCamion).getLayoutParams().width = (int)Globales.ancho-120;
                findViewById(R.id.gblCamioMarpa).getLayoutParams().width = (int)Globales.ancho-105;
                findViewById(R.id.rvAutoCamionetaMarpa).getLayoutParams().width = (int)Globales.ancho-120;
                layMarpaFondo.getLayoutParams().width= (int)Globales.ancho-90;
                findViewById(R.id.gblFondoMarpa).getLayoutParams().width = (int)Globales.ancho-105;
                findViewById(R.id.rvAutoCamionetaMarpaFondo).getLayoutParams().width = (int)Globales.ancho-120;

                findViewById(R.id.gblAutoCamionetaGrupo).getLayoutParams().width = (int)Globales.ancho-105;
                findViewById(R.id.rvAutoCamionetaGrupoCamion).getLayoutParams().width = (int)Globales.ancho-120;
                findViewById(R.id.gblCamioGrupo).getLayoutParams().width = (int)Globales.ancho-105;
                findViewById(R.id.rvAutoCamionetaGrupo).getLayoutParams().width = (int)Globales.ancho-120;
                layGpoLlanteroFondo.getLayoutParams().width= (int)Globales.ancho-90;
                findViewById(R.id.gblFondoGrupo).getLayoutParams().width = (int)Globales.ancho-105;
                findViewById(R.id.rvAutoCamionetaGrupoFondo).getLayoutParams().width = (int)Globales.ancho-120;

                findViewById(R.id.gblAutoCamionetaLaserma).getLayoutParams().width = (int)Globales.ancho-105;
                findViewById(R.id.rvAutoCamionetaLasermaCamion).getLayoutParams().width = (int)Globales.ancho-120;
                findViewById(R.id.gblCamioLaserma).getLayoutParams().width = (int)Globales.ancho-105;
                findViewById(R.id.rvAutoCamionetaLaserma).getLayoutParams().width = (int)Globales.ancho-120;
                layLasermaFondo.getLayoutParams().width= (int)Globales.ancho-90;
                findViewById(R.id.gblFondoLaserma).getLayoutParams().width = (int)Globales.ancho-105;
                findViewById(R.id.rvAutoCamionetaLasermaFondo).getLayoutParams().width = (int)Globales.ancho-120;

                layMarpa.getLayoutParams().width= (int)Globales.ancho-90;
                layLaserma.getLayoutParams().width= (int)Globales.ancho-90;
                layGpoLlantero.getLayoutParams().width= (int)Globales.ancho-90;

                // The division is done in doubles and then truncated. With ancho 1080 and
                // contadoEmp 2, for example, (1080 - 105) / 2 = 487.5, giving 487 per tab, so the
                // visible tabs share the row.
                conslayGpoLLantero.getLayoutParams().width= (int)((Globales.ancho-105.0)/Globales.contadoEmp);
                conslayLaserma.getLayoutParams().width= (int)((Globales.ancho-105.0)/Globales.contadoEmp);
                conslayMarpa.getLayoutParams().width= (int)((Globales.ancho-105.0)/Globales.contadoEmp);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                //Landscape
                findViewById(R.id.constraintLayout8).getLayoutParams().width = (int)Globales.alto-90;
                findViewById(R.id.constraintLayout11).getLayoutParams().width = (int)Globales.alto-90;

                findViewById(R.id.gblAutoCamionetaMarpa).getLayoutParams().width = (int)Globales.alto-120;
                findViewById(R.id.rvAutoCamionetaMarpaCamion).getLayoutParams().width = (int)Globales.alto-160;
                findViewById(R.id.gblCamioMarpa).getLayoutParams().width = (int)Globales.alto-120;
                findViewById(R.id.rvAutoCamionetaMarpa).getLayoutParams().width = (int)Globales.alto-160;
                layMarpaFondo.getLayoutParams().width= (int)Globales.alto-140;
                findViewById(R.id.gblFondoMarpa).getLayoutParams().width = (int)Globales.alto-90;
                findViewById(R.id.rvAutoCamionetaMarpaFondo).getLayoutParams().width = (int)Globales.alto-140;

                findViewById(R.id.gblAutoCamionetaGrupo).getLayoutParams().width = (int)Globales.alto-90;
                findViewById(R.id.rvAutoCamionetaGrupoCamion).getLayoutParams().width = (int)Globales.alto-140;
                findViewById(R.id.gblCamioGrupo).getLayoutParams().width = (int)Globales.alto-90;
                findViewById(R.id.rvAutoCamionetaGrupo).getLayoutParams().width = (int)Globales.alto-140;
                layGpoLlanteroFondo.getLayoutParams().width= (int)Globales.alto-140;
                findViewById(R.id.gblFondoGrupo).getLayoutParams().width = (int)Globales.alto-90;
                findViewById(R.id.rvAutoCamionetaGrupoFondo).getLayoutParams().width = (int)Globales.alto-140;

                findViewById(R.id.gblAutoCamionetaLaserma).getLayoutParams().width = (int)Globales.alto-90;
                findViewById(R.id.rvAutoCamionetaLasermaCamion).getLayoutParams().width = (int)Globales.alto-140;
                findViewById(R.id.gblCamioLaserma).getLayoutParams().width = (int)Globales.alto-90;
                findViewById(R.id.rvAutoCamionetaLaserma).getLayoutParams().width = (int)Globales.alto-140;
                layLasermaFondo.getLayoutParams().width= (int)Globales.alto-140;
                findViewById(R.id.gblFondoLaserma).getLayoutParams().width = (int)Globales.alto-90;
                findViewById(R.id.rvAutoCamionetaLasermaFondo).getLayoutParams().width = (int)Globales.alto-140;

                layMarpa.getLayoutParams().width= (int)Globales.alto-90;
                layLaserma.getLayoutParams().width= (int)Globales.alto-90;
                layGpoLlantero.getLayoutParams().width= (int)Globales.alto-90;

                // Same split in landscape. With alto 1920 and contadoEmp 3, for example, (1920 -
                // 90) / 3 = 610 per tab.
                conslayGpoLLantero.getLayoutParams().width= (int)((Globales.alto-90.0)/Globales.contadoEmp);
                conslayLaserma.getLayoutParams().width= (int)((Globales.alto-90.0)/Globales.contadoEmp);
                conslayMarpa.getLayoutParams().width= (int)((Globales.alto-90.0)/Globales.contadoEmp);
                break;
        }
    }
    /**
     * Called when the system delivers a configuration change to this activity instead of
     * recreating it. The views are resized for the new orientation, and the loaded data stays in
     * place.
     */
    @Override
    public void onConfigurationChanged(Configuration myConfig) {
        super.onConfigurationChanged(myConfig);
        detectarOrientacionInicial();
    }
    /**
     * Resets the shared client id to idMarpa before leaving, so after a back press
     * Globales.idcliente no longer holds the id of the last tab selected here.
     */
    @Override
    public void onBackPressed() {
        Globales.idcliente = Globales.idMarpa;
        super.onBackPressed();

    }

    /**
     * Sets idcliente and the panel visibility before starting the query, because the task reads
     * both to build its request. It marks this tab as selected with elevation 7, white text and
     * the primary tint, and puts the other two at elevation 2 with the white tint.
     */
    void seleccionarMarpa(){
        Globales.idcliente = Globales.idMarpa;
        layLasermaFondo.setVisibility(View.INVISIBLE);
        layGpoLlanteroFondo.setVisibility(View.INVISIBLE);
        layMarpaFondo.setVisibility(View.VISIBLE);

        layLaserma.setVisibility(View.INVISIBLE);
        layGpoLlantero.setVisibility(View.INVISIBLE);
        layMarpa.setVisibility(View.VISIBLE);

        conslayMarpa.setElevation(7);
        conslayLaserma.setElevation(2);
        conslayGpoLLantero.setElevation(2);

        txtMarpa.setTextColor(Color.parseColor("#FFFFFFFF"));
        txtLaserma.setTextColor(Color.parseColor("#918E94"));
        txtGpoLlantero.setTextColor(Color.parseColor("#918E94"));

        conslayMarpa.setBackgroundTintList(ContextCompat.getColorStateList(this,R.color.primary));
        conslayLaserma.setBackgroundTintList(ContextCompat.getColorStateList(this,R.color.white));
        conslayGpoLLantero.setBackgroundTintList(ContextCompat.getColorStateList(this,R.color.white));

        pb.setVisibility(View.VISIBLE);
        new ConsultaBonificaciones().execute();
    }

    /**
     * Same steps as seleccionarMarpa for Laserma. Its visible panel makes both tasks send company
     * code "3".
     */
    void seleccionarLaserma(){
        Globales.idcliente = Globales.idLaserma;
        layMarpaFondo.setVisibility(View.INVISIBLE);
        layGpoLlanteroFondo.setVisibility(View.INVISIBLE);
        layLasermaFondo.setVisibility(View.VISIBLE);

        layMarpa.setVisibility(View.INVISIBLE);
        layGpoLlantero.setVisibility(View.INVISIBLE);
        layLaserma.setVisibility(View.VISIBLE);

        conslayMarpa.setElevation(2);
        conslayLaserma.setElevation(7);
        conslayGpoLLantero.setElevation(2);

        txtMarpa.setTextColor(Color.parseColor("#918E94"));
        txtLaserma.setTextColor(Color.parseColor("#FFFFFFFF"));
        txtGpoLlantero.setTextColor(Color.parseColor("#918E94"));

        conslayMarpa.setBackgroundTintList(ContextCompat.getColorStateList(this,R.color.white));
        conslayLaserma.setBackgroundTintList(ContextCompat.getColorStateList(this,R.color.primary));
        conslayGpoLLantero.setBackgroundTintList(ContextCompat.getColorStateList(this,R.color.white));

        pb.setVisibility(View.VISIBLE);
        new ConsultaBonificaciones().execute();
    }

    /**
     * Same steps as seleccionarMarpa for Grupo. Its visible panel makes both tasks send company
     * code "2".
     */
    void seleccionarGrupo(){
        Globales.idcliente = Globales.idGrupo;
        layMarpaFondo.setVisibility(View.INVISIBLE);
        layGpoLlanteroFondo.setVisibility(View.VISIBLE);
        layLasermaFondo.setVisibility(View.INVISIBLE);

        layMarpa.setVisibility(View.INVISIBLE);
        layGpoLlantero.setVisibility(View.VISIBLE);
        layLaserma.setVisibility(View.INVISIBLE);

        conslayMarpa.setElevation(2);
        conslayLaserma.setElevation(2);
        conslayGpoLLantero.setElevation(7);

        txtMarpa.setTextColor(Color.parseColor("#918E94"));
        txtLaserma.setTextColor(Color.parseColor("#918E94"));
        txtGpoLlantero.setTextColor(Color.parseColor("#FFFFFFFF"));

        conslayMarpa.setBackgroundTintList(ContextCompat.getColorStateList(this,R.color.white));
        conslayLaserma.setBackgroundTintList(ContextCompat.getColorStateList(this,R.color.white));
        conslayGpoLLantero.setBackgroundTintList(ContextCompat.getColorStateList(this,R.color.primary));

        pb.setVisibility(View.VISIBLE);
        new ConsultaBonificaciones().execute();
    }

}
