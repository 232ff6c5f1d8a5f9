/*
 * Searches inventory through a SOAP web service and shows the matching products in a sortable
 * nine-column table, then narrows the shown rows locally without another request. The search
 * button starts InventarioWeb, which fills lstInventario and keeps the raw product list in
 * lstProductos; onPostExecute then calls LlenarTabla to build a new table adapter. Typing in the
 * refine field runs Refinar, which sends lstProductos through buscar once per word or quoted
 * phrase in Tags and hands the survivors to llenarfiltro and LlenarTabla. uselIndex is shared
 * between the click listeners and SelectedRowColorProvider to highlight one row.
 */
package xyz.torlavio.marpallantas;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import de.codecrafters.tableview.SortableTableView;
import de.codecrafters.tableview.listeners.TableDataClickListener;
import de.codecrafters.tableview.listeners.TableHeaderClickListener;
import de.codecrafters.tableview.model.TableColumnDpWidthModel;
import de.codecrafters.tableview.providers.TableDataRowBackgroundProvider;
import de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter;
import de.codecrafters.tableview.toolkit.TableDataRowBackgroundProviders;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import xyz.torlavio.marpallantas.clases.CustomAdapterTable;
import xyz.torlavio.marpallantas.clases.ObjExistencia;
import xyz.torlavio.marpallantas.clases.ObjInventario;

public class ac_inventario extends AppCompatActivity {

    EditText txtBuscar,txtRefinar;
    Button btnBuscar;
    ProgressBar pbInventario;
    SortableTableView tablecExis;
    CustomAdapterTable adap,adapInventario;
    ConstraintLayout contenedorBusq;
    HorizontalScrollView horizontalScrollViewMarpa;
    /**
     * lstProductos holds the product list from the last successful search; Tags starts every
     * filtering from it, so refinements never build on an earlier refinement.
     */
    SoapObject resultString,ProductosCAT,Productos,lstProductos;
    String valormspn = "";
    /**
     * Index of the highlighted row in the table's current order, or -1 for none; read by
     * SelectedRowColorProvider whenever rows are drawn.
     */
    int uselIndex = -1;
    /**
     * Set by the background task from the response's Estatus and read in onPostExecute to choose
     * between filling the table and showing mensaje.
     */
    Boolean pase = false;
    ArrayList<ObjExistencia> listaExistencia = new ArrayList<>();
    String[][] Existencia;
    /**
     * Rows currently shown; both the web task and llenarfiltro only append to it, so each path
     * clears it first.
     */
    List<ObjInventario> lstInventario = new ArrayList<>();
    /**
     * Error text from the server's MsjError or from a caught exception, shown as a toast after the
     * task ends.
     */
    String mensaje = "";
    int conexion = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Header order must match the column indexes that LlenarTabla writes and that the
        // comparators below read.
        String[] ExistenciaHeader = { "MSPN", "Descripci\u00f3n", "Exist. Marpa", "Exist. Michelin", "Marca", "Gama", "Rin", "Empresa", "Sucursal"};

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_inventario);

        txtBuscar = findViewById(R.id.txtBuscar);
        txtRefinar = findViewById(R.id.txtRefinar);
        btnBuscar = findViewById(R.id.btnBuscar);
        pbInventario = findViewById(R.id.pbInventario);
        tablecExis = findViewById(R.id.tabPrincipal);
        contenedorBusq = findViewById(R.id.constraintLayout13);
        horizontalScrollViewMarpa = findViewById(R.id.horizontalScrollViewMarpa);

        // finish() does not return, so the rest of onCreate still runs and the activity closes
        // afterwards.
        if(Globales.usuarioInventario.equals("")){
            finish();
            Toast.makeText(this, "No se asigno usuario de inventario", Toast.LENGTH_SHORT).show();
        }

        SimpleTableHeaderAdapter adaph = new SimpleTableHeaderAdapter(this, ExistenciaHeader);
        adaph.setTextSize( 10);
        adaph.setTextColor(Color.WHITE);
        adaph.setPaddingTop(5);
        adaph.setPaddingBottom(5);
        tablecExis.setHeaderAdapter(adaph);

        // Nine columns with a 90 dp default; the calls below set every width, so columns 0 and 7
        // simply repeat the default.
        TableColumnDpWidthModel columnModel = new TableColumnDpWidthModel(this, 9, 90);
        columnModel.setColumnWidth(0, 90);
        columnModel.setColumnWidth(1, 200);
        columnModel.setColumnWidth(2, 85);
        columnModel.setColumnWidth(3, 85);
        columnModel.setColumnWidth(4, 120);
        columnModel.setColumnWidth(5, 85);
        columnModel.setColumnWidth(6, 85);
        columnModel.setColumnWidth(7, 90);
        columnModel.setColumnWidth(8, 180);

        tablecExis.setColumnModel(columnModel);

        btnBuscar.setOnClickListener(v -> {
            // An empty search never reaches the server; otherwise both inputs are disabled until
            // onPostExecute enables them again, so neither starts another request while one is
            // running.
            if(!txtBuscar.getText().toString().equals("")){
                btnBuscar.setEnabled(false);
                pbInventario.setVisibility(View.VISIBLE);

                txtRefinar.setEnabled(false);

                txtBuscar.onEditorAction(EditorInfo.IME_ACTION_DONE);

                hideKeyboardFrom(this, v);

                new InventarioWeb().execute();
            }else{
                Toast.makeText(this, "Es necesario el texto para realizar la busqueda", Toast.LENGTH_SHORT).show();
            }
        });

        tablecExis.addHeaderClickListener(new TableHeaderClickListener() {
            @Override
            public void onHeaderClicked(int columnIndex) {
                // Clicking a header sorts the rows, so a stored index would point at a different
                // product; resetting it removes the highlight.
                uselIndex = -1;
            }
        });

        tablecExis.addDataClickListener(new TableDataClickListener() {
            @Override
            public void onDataClicked(int rowIndex, Object clickedData) {
                // The adapter exists by now because rows can be clicked only after LlenarTabla
                // created it; refreshing it makes SelectedRowColorProvider repaint with the new
                // index.
                uselIndex = rowIndex;
                adapInventario.notifyDataSetChanged();
            }
        });

        txtRefinar.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Refinar reads the field's current text itself and either filters the loaded list
                // or reloads from the server.
                if(!s.equals("")){
                    Refinar();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) { }

            @Override
            public void afterTextChanged(Editable et) { }
        });

        // Text columns compare with String.compareTo, which is case-sensitive and goes character
        // by character; for example a Rin value of "13" sorts before "9".
        tablecExis.setColumnComparator(0, new Comparator<String[]>() {
            @Override
            public int compare(String[] t0, String[] t1) {
                adapInventario.setNumrow(null);
                String strLetra1 = t0[0];
                String strLetra2 = t1[0];
                return strLetra1.compareTo(strLetra2);
            }
        });

        tablecExis.setColumnComparator(1, new Comparator<String[]>() {
            @Override
            public int compare(String[] t0, String[] t1) {
                adapInventario.setNumrow(null);
                String strLetra1 = t0[1];
                String strLetra2 = t1[1];
                return strLetra1.compareTo(strLetra2);
            }
        });

        // Stock columns hold formatted numbers, so commas are removed before parsing: "1,250"
        // against "980" compares 1250 with 980 and returns 1, and equal values leave x at 0.
        tablecExis.setColumnComparator(2, new Comparator<String[]>() {
            @Override
            public int compare(String[] t0, String[] t1) {
                adapInventario.setNumrow(null);
                int x=0;
                String a=t0[2];
                String b=t1[2];
                a=a.replace(",","");
                b=b.replace(",","");
                if (Double.parseDouble(a)>Double.parseDouble(b))
                    x=1;

                if (Double.parseDouble(a)<Double.parseDouble(b))
                    x=-1;

                return x;
            }
        });

        // Same numeric comparison as column 2, applied to the Michelin stock.
        tablecExis.setColumnComparator(3, new Comparator<String[]>() {
            @Override
            public int compare(String[] t0, String[] t1) {
                adapInventario.setNumrow(null);
                int x=0;
                String a=t0[3];
                String b=t1[3];
                a=a.replace(",","");
                b=b.replace(",","");
                if (Double.parseDouble(a)>Double.parseDouble(b))
                    x=1;

                if (Double.parseDouble(a)<Double.parseDouble(b))
                    x=-1;

                return x;
            }
        });

        tablecExis.setColumnComparator(4, new Comparator<String[]>() {
            @Override
            public int compare(String[] t0, String[] t1) {
                adapInventario.setNumrow(null);
                String strLetra1 = t0[4];
                String strLetra2 = t1[4];
                return strLetra1.compareTo(strLetra2);
            }
        });

        tablecExis.setColumnComparator(5, new Comparator<String[]>() {
            @Override
            public int compare(String[] t0, String[] t1) {
                adapInventario.setNumrow(null);
                String strLetra1 = t0[5];
                String strLetra2 = t1[5];
                return strLetra1.compareTo(strLetra2);
            }
        });

        tablecExis.setColumnComparator(6, new Comparator<String[]>() {
            @Override
            public int compare(String[] t0, String[] t1) {
                adapInventario.setNumrow(null);
                String strLetra1 = t0[6];
                String strLetra2 = t1[6];
                return strLetra1.compareTo(strLetra2);
            }
        });

        tablecExis.setColumnComparator(7, new Comparator<String[]>() {
            @Override
            public int compare(String[] t0, String[] t1) {
                adapInventario.setNumrow(null);
                String strLetra1 = t0[7];
                String strLetra2 = t1[7];
                return strLetra1.compareTo(strLetra2);
            }
        });

        tablecExis.setColumnComparator(8, new Comparator<String[]>() {
            @Override
            public int compare(String[] t0, String[] t1) {
                adapInventario.setNumrow(null);
                String strLetra1 = t0[8];
                String strLetra2 = t1[8];
                return strLetra1.compareTo(strLetra2);
            }
        });

        txtBuscar.requestFocus();

        // Run at start so the scroll view fits the current orientation; onConfigurationChanged
        // repeats the same sizing.
        detectarOrientacionInicial();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration myConfig) {
        super.onConfigurationChanged(myConfig);

        detectarOrientacionInicial();
    }

    public static void hideKeyboardFrom(Context context, View view) {
        // The window token of the passed view tells the input manager which window's keyboard to
        // hide.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    void Refinar(){
        if(!txtRefinar.getText().toString().isEmpty()){

            if(txtRefinar.getText().toString().equals("")){
                new InventarioWeb().execute();
            }

            // lstProductos is null until a search succeeds, so before that, typing only resets the
            // highlight.
            if(lstProductos != null){
                if (lstInventario != null && !lstInventario.isEmpty()) {
                    // llenarfiltro appends, so the old rows are removed before Tags rebuilds the
                    // list.
                    lstInventario.clear();
                }

                if(!txtRefinar.getText().toString().equals("")){
                    Tags();
                }else{
                    new InventarioWeb().execute();
                }
            }
            uselIndex = -1;
        }else{
            // As with the search button, both fields wait for the search to end.
            btnBuscar.setEnabled(false);
            txtRefinar.setEnabled(false);
            // Clearing the refine field reloads the full result for the search text from the
            // server instead of reusing lstProductos.
            new InventarioWeb().execute();
            pbInventario.setVisibility(View.VISIBLE);
        }

    }

    // Filtra los productos por cada palabra o frase entre comillas del texto de refinado
    public void Tags() {
        try {
            String recorrer = txtRefinar.getText().toString();
            String auxstring = "";
            boolean banComillas = false;
            SoapObject soapguardar = lstProductos;

            if (recorrer != null && !recorrer.trim().isEmpty()) {

                // Spaces split words and double quotes group a phrase with its spaces; each token
                // narrows the previous result through buscar, so a product must match every token.
                // Example: 225 "PILOT SPORT" first keeps products containing "225", then those of
                // them containing "PILOT SPORT".
                for (int i = 0; i < recorrer.length(); i++) {
                    char current = recorrer.charAt(i);
                    if (current != '"' && banComillas) {
                        auxstring += current;
                    } else {
                        if (current == '"') {
                            if (!banComillas) {
                                banComillas = true;
                            } else {
                                banComillas = false;
                                soapguardar = buscar(auxstring, soapguardar);
                                auxstring = "";
                            }
                        } else {
                            if (current == ' ') {
                                // A space right after a closing quote, or a doubled space, calls
                                // buscar with an empty token; contains("") is true, so that step
                                // keeps every product that has at least one property.
                                soapguardar = buscar(auxstring, soapguardar);
                                auxstring = "";
                            } else {
                                auxstring += current;
                                // A word that ends on the last character is searched here and
                                // auxstring is emptied, so the check after the loop only sees an
                                // unclosed phrase.
                                if ((i + 1) == recorrer.length()) {
                                    soapguardar = buscar(auxstring, soapguardar);
                                    auxstring = "";
                                }
                            }
                        }
                    }
                }
                // A phrase whose closing quote is missing is searched as typed.
                if (!auxstring.isEmpty()) {
                    soapguardar = buscar(auxstring, soapguardar);
                }
                llenarfiltro(soapguardar);
            } else {
                // Reached when the text is only spaces, since Refinar passes any non-empty text to
                // Tags.
                Toast.makeText(getApplicationContext(), "No hay resultados!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.d("ZZZ_Tags: ", e.toString());
        }
    }

    public SoapObject buscar(String wildcard, SoapObject soapFuncion){
        // A new result object is built on each call, so the list passed in, lstProductos on the
        // first call, is not altered.
        SoapObject guardarsoap= new SoapObject();
        try {
            for (int x=0;x<soapFuncion.getPropertyCount();x++){

                SoapObject producto = (SoapObject) soapFuncion.getProperty(x);
                for (int j=0;j<producto.getPropertyCount();j++){
                    // Matching is a case-sensitive substring test on each property's text; the
                    // break adds a product once even when several of its fields match.
                    if(producto.getProperty(j).toString().contains(wildcard)){
                        guardarsoap.addSoapObject(producto);
                        break;
                    }
                }
            }
        }catch (Exception e) {
            // On failure the products collected up to that point are returned.
            Log.d("ZZZ_buscar: ", e.toString());
        }
        return guardarsoap;
    }

    public void llenarfiltro(SoapObject soapguardar){
        try {
            for(int x=0;x<soapguardar.getPropertyCount();x++){
                SoapObject producto = (SoapObject) soapguardar.getProperty(x);
                ObjInventario obj = new ObjInventario();

                // Properties are read by name just as in InventarioWeb; a missing name or a
                // non-integer stock throws, leaving lstInventario partly filled and skipping
                // LlenarTabla, so the table keeps its previous rows.
                obj.marca = producto.getProperty("marca").toString();
                obj.gama = producto.getProperty("gama").toString();
                obj.rin = producto.getProperty("rin").toString();
                obj.idGrupoLinea = producto.getProperty("idGrupoLinea").toString();
                obj.idProducto = producto.getProperty("idProducto").toString();
                obj.descripcion = producto.getProperty("descripcion").toString();
                obj.existencia = Integer.parseInt(producto.getProperty("existencia").toString());
                obj.idEmpresa = producto.getProperty("idEmpresa").toString();
                obj.nombreCorto = producto.getProperty("nombreCorto").toString();
                obj.idSucursal = producto.getProperty("idSucursal").toString();
                obj.nomSuc = producto.getProperty("nomSuc").toString();
                obj.existenciaMichellin = Integer.parseInt(producto.getProperty("existenciaMichellin").toString());

                lstInventario.add(obj);
            }

            LlenarTabla();

        } catch (Exception e) {
            Log.d("ZZZ_llenarfiltro: ", e.toString());
        }

    }

    void LlenarTabla(){
        // One row of nine strings per product in header order, rebuilt from lstInventario on every
        // call.
        String[][] Alldatos = new String[lstInventario.size()][9];


        for (int i=0;i<lstInventario.size();i++){
            Alldatos[i][0]=lstInventario.get(i).idProducto;
            Alldatos[i][1]=lstInventario.get(i).descripcion;
            // Stocks are formatted with Globales.enteros; the numeric comparators strip commas
            // from these strings before parsing them back.
            Alldatos[i][2]=Globales.enteros.format(lstInventario.get(i).existencia);
            Alldatos[i][3]=Globales.enteros.format(lstInventario.get(i).existenciaMichellin);
            Alldatos[i][4]=lstInventario.get(i).marca;
            Alldatos[i][5]=lstInventario.get(i).gama;
            Alldatos[i][6]=lstInventario.get(i).rin;
            Alldatos[i][7]=lstInventario.get(i).nombreCorto;
            // The branch column joins the branch id and name with a single space.
            Alldatos[i][8]=lstInventario.get(i).idSucursal + " " + lstInventario.get(i).nomSuc;
        }

        int colorEvenRows = getResources().getColor(R.color.white);
        int colorOddRows = getResources().getColor(R.color.white);

        String[] align = {"0","0","1","1","0","0","0","0","0"};
        // A new adapter replaces the previous one on each call, which is why the click listener
        // and comparators reach it through the field rather than holding their own reference.
        adapInventario = new CustomAdapterTable(this,Alldatos,align);
        adapInventario.setPaddings( 20, 10, 20, 2);
        adapInventario.setTextSize(10);
        tablecExis.setDataAdapter(adapInventario);
        tablecExis.setDataRowBackgroundProvider(TableDataRowBackgroundProviders.alternatingRowColors(colorEvenRows, colorOddRows));

        // Set after the alternating provider; this one colors each row from uselIndex.
        ac_inventario.SelectedRowColorProvider selrow=new ac_inventario.SelectedRowColorProvider();
        tablecExis.setDataRowBackgroundProvider( selrow );

    }


    public class InventarioWeb extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(String... strings) {
            // Stays true unless an exception is thrown; a refusal from the server still returns
            // true, with pase false.
            boolean resul = true;
            try {
                Log.e("zzdoInBackground: ", Globales.usuarioInventario);
                SoapObject Request = new SoapObject("http://tempuri.org/", "InventarioWeb");
                Request.addProperty("usuario", Globales.usuarioInventario);
                // The search text is read from the field when the task runs, on the background
                // thread.
                Request.addProperty("texto", txtBuscar.getText().toString());

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // dotNet makes ksoap2 encode the request in the form ASP.NET web services expect.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(Request);

                HttpTransportSE transport = new HttpTransportSE("http://servicio.example/WebService.asmx?WSDL");
                transport.call("http://tempuri.org/InventarioWeb", envelope);
                // This local hides the field of the same name, which this task leaves unchanged.
                SoapObject resultString = (SoapObject) envelope.getResponse();

                // parseBoolean gives true only for the text "true" in any letter case; any other
                // value takes the error branch.
                pase = Boolean.parseBoolean(resultString.getProperty("Estatus").toString());
                if (pase) {
                    // The list is cleared only when the server accepts the search, so a refused
                    // search keeps the rows already shown.
                    lstInventario.clear();
                    SoapObject res = (SoapObject) resultString.getProperty("lstValores");
                    // Kept as raw SoapObjects so Tags can match against every property of a
                    // product, including any not copied into ObjInventario.
                    lstProductos = res;
                    for (int i = 0; i < res.getPropertyCount(); i++) {
                        SoapObject in = (SoapObject) res.getProperty(i);
                        ObjInventario obj = new ObjInventario();

                        obj.marca = in.getProperty("marca").toString();
                        obj.gama = in.getProperty("gama").toString();
                        obj.rin = in.getProperty("rin").toString();
                        obj.idGrupoLinea = in.getProperty("idGrupoLinea").toString();
                        obj.idProducto = in.getProperty("idProducto").toString();
                        obj.descripcion = in.getProperty("descripcion").toString();
                        obj.existencia = Integer.parseInt(in.getProperty("existencia").toString());
                        obj.idEmpresa = in.getProperty("idEmpresa").toString();
                        obj.nombreCorto = in.getProperty("nombreCorto").toString();
                        obj.idSucursal = in.getProperty("idSucursal").toString();
                        obj.nomSuc = in.getProperty("nomSuc").toString();
                        obj.existenciaMichellin = Integer.parseInt(in.getProperty("existenciaMichellin").toString());

                        lstInventario.add(obj);
                    }
                }else {
                    mensaje = resultString.getProperty("MsjError").toString();
                    Log.e("zzErrorPeticion:",mensaje);
                }
            } catch (Exception e) {
                Log.e("zzErrorPeticion: ", e.getMessage(), e);
                // The exception message becomes the toast text in onPostExecute.
                mensaje = e.getMessage();
                resul = false;
            }
            return resul;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Three outcomes: success fills the table, while a server refusal or an exception
            // shows mensaje.
            if (result) {
                if (pase) {
                    LlenarTabla();
                } else Toast.makeText(ac_inventario.this, mensaje, Toast.LENGTH_SHORT).show();
            } else Toast.makeText(ac_inventario.this, mensaje, Toast.LENGTH_SHORT).show();

            // Controls are enabled again on every outcome, ending the lock taken before execute().
            btnBuscar.setEnabled(true);
            pbInventario.setVisibility(View.INVISIBLE);

            txtRefinar.setEnabled(true);
        }
    }

    private class SelectedRowColorProvider implements TableDataRowBackgroundProvider<Object> {

        @NonNull
        @Override
        public Drawable getRowBackground(int rowIndex, @Nullable Object rowData) {
            int selColor;
            // Only the row whose index equals uselIndex gets the selected color; -1 matches no
            // row.
            if (rowIndex == uselIndex) {
                selColor = ContextCompat.getColor(getApplicationContext(), R.color.selected);
            } else {
                selColor = ContextCompat.getColor(getApplicationContext(), R.color.white);
            }
            return new ColorDrawable(selColor);
        }

    }

    public void detectarOrientacionInicial() {
        // Portrait sizes the scroll view from Globales.ancho and landscape from Globales.alto,
        // each less 90, in pixels because layout params take pixels; any other orientation value
        // leaves the width unchanged.
        int orientation = getResources().getConfiguration().orientation;

        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                horizontalScrollViewMarpa.getLayoutParams().width =(int)Globales.ancho - 90;
                break;

            case Configuration.ORIENTATION_LANDSCAPE:
                horizontalScrollViewMarpa.getLayoutParams().width =(int)Globales.alto - 90;
                break;
        }
    }
}
