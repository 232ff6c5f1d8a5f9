/*
 * Shows an aging-of-balances statement for the current client for up to three companies, each with
 * its own tab, sortable table and summary totals. onCreate takes the company ids from Globales,
 * hides the tab of each company with no id, sets up the header and column widths shared by all
 * tables, and opens the first company that has an id. Selecting a tab sets Globales.idcliente and
 * the empresa code (1, 2 or 3), disables the tabs and starts ConsultaEstadoCuenta, which calls the
 * SOAP "Documentos" operation on a worker thread and fills datosAntSaldos. On completion,
 * LlenarTablaAntSaldos fills the table that matches empresa, adds a totals row, writes the summary
 * texts and installs a new adapter and comparators, and then the tabs are enabled again. A row
 * click stores its index in a per-company field, which a background provider reads to highlight
 * that row.
 */
package xyz.torlavio.marpallantas;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import de.codecrafters.tableview.SortableTableView;
import de.codecrafters.tableview.listeners.TableDataClickListener;
import de.codecrafters.tableview.model.TableColumnDpWidthModel;
import de.codecrafters.tableview.providers.TableDataRowBackgroundProvider;
import de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter;
import de.codecrafters.tableview.toolkit.TableDataRowBackgroundProviders;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

import xyz.torlavio.marpallantas.clases.AntSaldos;
import xyz.torlavio.marpallantas.clases.CustomadapterAntiguedadSaldos;

public class ac_estados_cuenta extends AppCompatActivity {
    /**
     * One table per company; empresa 1 uses tableEdoCuentaMarpa, 2 uses tableEdoCuentaGpo and 3
     * uses tableEdoCuentaLaserma, in both LlenarTablaAntSaldos and onPostExecute.
     */
    SortableTableView tableEdoCuentaMarpa, tableEdoCuentaLaserma,tableEdoCuentaGpo;
    /**
     * The conslay* views are the clickable tabs that Bloquear and Desbloquear disable and enable;
     * the lay* views wrap the table, and only the one for the selected company is visible.
     */
    ConstraintLayout layMarpa,layLaserma,layGpoLlantero,conslayMarpa,conslayLaserma,conslayGpoLlantero;
    TextView txtMarpa,txtGpoLlantero,txtLaserma,txtSaldoTotalMarpa,txtSaldoVencerMarpa,
            txtSaldoVencidoMarpa,txtSaldoTotalLaserma, txtSaldoVencerLaserma,txtSaldoVencidoLaserma
            ,txtSaldoTotalGrupo, txtSaldoVencerGrupo,txtSaldoVencidoGrupo;
    /**
     * empresa holds the code of the selected company, and bandRegAntSaldos becomes 1 when the
     * last response contained NewDataSet.
     */
    int empresa = 1,bandRegAntSaldos=0;
    /**
     * Index of the row last clicked in each table, -1 until a click. The matching
     * SelectedRowColorProvider class compares every row index against it.
     */
    int uselIndexMarpa = -1,uselIndexLaserma =-1,uselIndexGrupo = -1;
    ConstraintLayout lineaMarpa,lineaLaserma,lineaGrupo;
    /**
     * Rows of the last response. The background task clears and refills this list, and
     * LlenarTablaAntSaldos reads it on the UI thread after onPostExecute.
     */
    ArrayList<AntSaldos> datosAntSaldos;
    HorizontalScrollView horizontalScrollViewMarpa,horizontalScrollViewLaserma,horizontalScrollGrupo;
    /**
     * estatus of the last response; mensaje holds the text shown in the toast when the request
     * throws.
     */
    boolean pase=false;
    String mensaje ="";
    double saldoTotalEdoCuenta =0;
    /**
     * Cells handed to the adapter: one row per invoice plus a final totals row, ten columns in
     * header order. It is replaced on every fill.
     */
    String[][] AllDatos;

    /**
     * Parses two-digit day, two-digit month and four-digit year, in that order. The comparators
     * for columns 1 and 2 use it to order by calendar date rather than by text.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Set by LlenarTablaAntSaldos each time its table is filled. The click listeners use them to
     * clear the adapter's selected row.
     */
    CustomadapterAntiguedadSaldos adapAntiguedadSaldosMarpa,adapAntiguedadSaldosLaserma,adapAntiguedadSaldosGrupo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_estados_cuenta);

        // Created here so the first background task has a list to clear.
        datosAntSaldos = new ArrayList<>();
        horizontalScrollViewMarpa = findViewById(R.id.horizontalScrollViewMarpa);
        horizontalScrollViewLaserma = findViewById(R.id.horizontalScrollViewLaserma);
        horizontalScrollGrupo = findViewById(R.id.horizontalScrollGrupo);
        lineaMarpa = findViewById(R.id.lineaMarpa);
        lineaGrupo = findViewById(R.id.lineaGrupo);
        lineaLaserma = findViewById(R.id.lineaLaserma);
        tableEdoCuentaMarpa = findViewById(R.id.tabEdoCuentaMarpa);
        tableEdoCuentaLaserma = findViewById(R.id.tabEdoCuentaLaserma);
        tableEdoCuentaGpo =findViewById(R.id.tabEdoCuentaGrupo);
        conslayMarpa = findViewById(R.id.conslayMarpa);
        conslayLaserma = findViewById(R.id.conslayLaserma);
        conslayGpoLlantero = findViewById(R.id.conslayGpoLlantero);
        layMarpa = findViewById(R.id.layMarpa);
        layLaserma = findViewById(R.id.layLaserma);
        layGpoLlantero = findViewById(R.id.layGpoLlantero);
        txtMarpa = findViewById(R.id.txtMarpa);
        txtGpoLlantero = findViewById(R.id.txtGpoLlantero);
        txtLaserma = findViewById(R.id.txtLaserma);
        txtSaldoTotalMarpa = findViewById(R.id.txtSaldoTotalMarpa);
        txtSaldoVencerMarpa = findViewById(R.id.txtSaldoVencerMarpa);
        txtSaldoVencidoMarpa = findViewById(R.id.txtSaldoVencidoMarpa);
        txtSaldoTotalLaserma = findViewById(R.id.txtSaldoTotalLaserma);
        txtSaldoVencerLaserma = findViewById(R.id.txtSaldoVencerLaserma);
        txtSaldoVencidoLaserma = findViewById(R.id.txtSaldoVencidoLaserma);
        txtSaldoTotalGrupo = findViewById(R.id.txtSaldoTotalGrupo);
        txtSaldoVencerGrupo = findViewById(R.id.txtSaldoVencerGrupo);
        txtSaldoVencidoGrupo = findViewById(R.id.txtSaldoVencidoGrupo);

        // A non-empty preference id replaces the id already in Globales for that company. An empty
        // one leaves the current id untouched.
        if (!Globales.idMarpapref.equals("")){
            Globales.idMarpa = Globales.idMarpapref;
        }
        if (!Globales.idLasermapref.equals("")){
            Globales.idLaserma = Globales.idLasermapref;
        }
        if (!Globales.idGrupopref.equals("")){
            Globales.idGrupo = Globales.idGrupopref;
        }

        // contadoEmp counts the companies with an id. detectarOrientacionInicial divides the
        // usable width by it to size the tabs; for example, 1080 wide with three companies gives
        // (1080-90)/3 = 330 per tab.
        Globales.contadoEmp=0;
        if (Globales.idMarpa.equals("")){
            conslayMarpa.setVisibility(View.GONE);
        }else{Globales.contadoEmp++;}
        if (Globales.idLaserma.equals("")){
            conslayLaserma.setVisibility(View.GONE);
        }else{Globales.contadoEmp++;}
        if (Globales.idGrupo.equals("")){
            conslayGpoLlantero.setVisibility(View.GONE);
        }else{Globales.contadoEmp++;}

         // Estado Cuenta
        String[] DatosHeader5 = { "Factura", "Emitida", "Vence", "Saldo Total","Por Vencer","Vencido",
                "1 a 30","31 a 60","61 a 90","91 en Adelante"};
        // One header adapter serves all three tables. The column order of its ten titles is the
        // order LlenarTablaAntSaldos writes into AllDatos.
        final SimpleTableHeaderAdapter h5 = new SimpleTableHeaderAdapter(this, DatosHeader5);
        h5.setTextSize(10);
        h5.setTextColor(Color.WHITE);
        h5.setPaddingTop(10);
        h5.setPaddingBottom(10);
        tableEdoCuentaMarpa.setHeaderAdapter(h5);
        tableEdoCuentaLaserma.setHeaderAdapter(h5);
        tableEdoCuentaGpo.setHeaderAdapter(h5);
        // Ten columns with a default width of 120 dp. Columns 4 and 5 are never overridden below,
        // so they keep 120.
        final TableColumnDpWidthModel columnModel5 = new TableColumnDpWidthModel(this, 10,120);
        columnModel5.setColumnWidth(0,85);
        columnModel5.setColumnWidth(1,85);
        columnModel5.setColumnWidth(2,85);
        columnModel5.setColumnWidth(3,100);
        columnModel5.setColumnWidth(6,85);
        columnModel5.setColumnWidth(7,85);
        columnModel5.setColumnWidth(8,85);
        columnModel5.setColumnWidth(9,95);
        tableEdoCuentaMarpa.setColumnModel(columnModel5);
        tableEdoCuentaLaserma.setColumnModel(columnModel5);
        tableEdoCuentaGpo.setColumnModel(columnModel5);
        // rowIndex is stored before the new provider is installed, so the provider reads the new
        // index when the rows repaint and only the clicked row gets the selected color.
        tableEdoCuentaMarpa.addDataClickListener(new TableDataClickListener() {
            @Override
            public void onDataClicked(int rowIndex, Object clickedData) {
                adapAntiguedadSaldosMarpa.setNumRowSelected(null);
                uselIndexMarpa = rowIndex;
                adapAntiguedadSaldosMarpa.notifyDataSetChanged();
                SelectedRowColorProviderMarpa selrow = new SelectedRowColorProviderMarpa();
                tableEdoCuentaMarpa.setDataRowBackgroundProvider(selrow);
            }
        });
        tableEdoCuentaLaserma.addDataClickListener(new TableDataClickListener() {
            @Override
            public void onDataClicked(int rowIndex, Object clickedData) {
                adapAntiguedadSaldosLaserma.setNumRowSelected(null);
                uselIndexLaserma = rowIndex;
                adapAntiguedadSaldosLaserma.notifyDataSetChanged();
                SelectedRowColorProviderLaserma selrow = new SelectedRowColorProviderLaserma();
                tableEdoCuentaLaserma.setDataRowBackgroundProvider(selrow);
            }
        });
        tableEdoCuentaGpo.addDataClickListener(new TableDataClickListener() {
            @Override
            public void onDataClicked(int rowIndex, Object clickedData) {
                adapAntiguedadSaldosGrupo.setNumRowSelected(null);
                uselIndexGrupo = rowIndex;
                adapAntiguedadSaldosGrupo.notifyDataSetChanged();
                SelectedRowColorProviderGrupo selrow = new SelectedRowColorProviderGrupo();
                tableEdoCuentaGpo.setDataRowBackgroundProvider(selrow);
            }
        });

        // Opens the first company that has an id, checked in the order Marpa, Laserma, Grupo. With
        // no id at all the activity finishes.
        if (!Globales.idMarpa.equals("")){
            seleccionarMarpa();
        }else if (!Globales.idLaserma.equals("")){
            seleccionarLaserma();
        }else if (!Globales.idGrupo.equals("")){
            seleccionarGrupo();
        }else{
            finish();
            Toast.makeText(this, "No tiene registro en ninguna empresa", Toast.LENGTH_SHORT).show();
        }

        // Each tab click selects that company again and re-queries it. The tabs are disabled while
        // the request runs.
        conslayMarpa.setOnClickListener(view -> seleccionarMarpa());
        conslayGpoLlantero.setOnClickListener(view -> seleccionarGrupo());
        conslayLaserma.setOnClickListener(view -> seleccionarLaserma());

        // Sizes the views for the orientation the activity starts in.
        detectarOrientacionInicial();

    }

    @Override
    public void onConfigurationChanged(Configuration myConfig) {
        super.onConfigurationChanged(myConfig);
        // Applies the sizes again for the new orientation when the configuration changes and the
        // activity is not recreated.
        detectarOrientacionInicial();
    }

    /**
     * Builds the SOAP header AuthenticationHeaderMAC in Globales.NAMESPACE, whose single child mac
     * holds the text of Globales.mac. Each request from ConsultaEstadoCuenta carries it.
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
     * Copies datosAntSaldos into AllDatos, sums columns 3 to 9 into a final row formatted with
     * Globales.importeFormat, and shows three of the totals on the summary chosen by empresa. It
     * then gives the table a new adapter and comparators and stores that adapter in the field for
     * the same table.
     */
    void LlenarTablaAntSaldos(SortableTableView table, CustomadapterAntiguedadSaldos adapter){
        // Holds one extra row for the totals. With 4 invoices the array is 5 by 10, and the totals
        // go in row 4.
        AllDatos = new String[datosAntSaldos.size()+1][10];
        Double acuSaldoTotal =0.0,acuPorVenc =0.0,acuVencido=0.0,acu1a30=0.0,acu31a60=0.0,
                acu61a90=0.0,acu91mas=0.0;

        // Example: two rows with Saldo "1,000.00" and "250.50" give acuSaldoTotal 1250.5, which is
        // formatted into row 2, column 3 and into the summary text.
        for (Integer i=0;i<datosAntSaldos.size();i++){
            AllDatos[i][0] = String.valueOf(datosAntSaldos.get(i).getFactura());
            AllDatos[i][1] = String.valueOf(datosAntSaldos.get(i).getEmitida());
            AllDatos[i][2] = String.valueOf(datosAntSaldos.get(i).getVence());
            AllDatos[i][3] = String.valueOf(datosAntSaldos.get(i).getSaldo());
            AllDatos[i][4] = String.valueOf(datosAntSaldos.get(i).getPVencer());
            AllDatos[i][5] = String.valueOf(datosAntSaldos.get(i).getVencido());
            AllDatos[i][6] = String.valueOf(datosAntSaldos.get(i).getD1a30());
            AllDatos[i][7] = String.valueOf(datosAntSaldos.get(i).getD31a60());
            AllDatos[i][8] = String.valueOf(datosAntSaldos.get(i).getD61a90());
            AllDatos[i][9] = String.valueOf(datosAntSaldos.get(i).getD91aMas());
            // Each amount must parse as a number once commas are removed, for example "1,234.50"
            // becomes 1234.50. A field missing from the response is stored as "--", which counts
            // as 0 in the totals.
            acuSaldoTotal +=Double.parseDouble(AllDatos[i][3].replace(",","").replace("--","0"));
            acuPorVenc +=Double.parseDouble(AllDatos[i][4].replace(",","").replace("--","0"));
            acuVencido +=Double.parseDouble(AllDatos[i][5].replace(",","").replace("--","0"));
            acu1a30 +=Double.parseDouble(AllDatos[i][6].replace(",","").replace("--","0"));
            acu31a60 +=Double.parseDouble(AllDatos[i][7].replace(",","").replace("--","0"));
            acu61a90 +=Double.parseDouble(AllDatos[i][8].replace(",","").replace("--","0"));
            acu91mas +=Double.parseDouble(AllDatos[i][9].replace(",","").replace("--","0"));
        }

        // Fila de totales
        AllDatos[datosAntSaldos.size()][0] = "---";
        // The "---" in column 0 marks the totals row. The comparators for columns 0 and 3 to 9
        // check it and treat this row as equal to any other. In columns 1 and 2, "---" is not
        // "--", but it fails to parse as a date, so those comparators also return 0.
        AllDatos[datosAntSaldos.size()][1] = "---";
        AllDatos[datosAntSaldos.size()][2] = "---";
        AllDatos[datosAntSaldos.size()][3] = Globales.importeFormat.format(acuSaldoTotal);
        AllDatos[datosAntSaldos.size()][4] = Globales.importeFormat.format(acuPorVenc);
        AllDatos[datosAntSaldos.size()][5] = Globales.importeFormat.format(acuVencido);
        AllDatos[datosAntSaldos.size()][6] = Globales.importeFormat.format(acu1a30);
        AllDatos[datosAntSaldos.size()][7] = Globales.importeFormat.format(acu31a60);
        AllDatos[datosAntSaldos.size()][8] = Globales.importeFormat.format(acu61a90);
        AllDatos[datosAntSaldos.size()][9] = Globales.importeFormat.format(acu91mas);

        // Only the three summary texts of the selected company change. Any empresa other than 1, 2
        // or 3 leaves all of them as they were.
        switch (empresa){
            case 1:
                txtSaldoTotalMarpa.setText(Globales.importeFormat.format(acuSaldoTotal));
                txtSaldoVencerMarpa.setText(Globales.importeFormat.format(acuPorVenc));
                txtSaldoVencidoMarpa.setText(Globales.importeFormat.format(acuVencido));
                break;
            case 2:
                txtSaldoTotalGrupo.setText(Globales.importeFormat.format(acuSaldoTotal));
                txtSaldoVencerGrupo.setText(Globales.importeFormat.format(acuPorVenc));
                txtSaldoVencidoGrupo.setText(Globales.importeFormat.format(acuVencido));
                break;
            case 3:
                txtSaldoTotalLaserma.setText(Globales.importeFormat.format(acuSaldoTotal));
                txtSaldoVencerLaserma.setText(Globales.importeFormat.format(acuPorVenc));
                txtSaldoVencidoLaserma.setText(Globales.importeFormat.format(acuVencido));
                break;
        }

        // Both colors are white, so every row starts white. A row click replaces this provider
        // with the selection provider of the same table.
        int colorEvenRows = getResources().getColor(R.color.white);
        int colorOddRows = getResources().getColor(R.color.white);

        // Columns 0 to 2 (invoice and its two dates) get "0" and the seven amount columns get "1".
        // The adapter receives this array together with the cells.
        String align[] = {"0","0","0","1","1","1","1","1","1","1"};
        // A new adapter is built on every fill. The reference comparisons below store it in the
        // field for the same table, so the click listeners reach the adapter that is currently
        // shown.
        CustomadapterAntiguedadSaldos adapter1 = new CustomadapterAntiguedadSaldos(this, AllDatos, align);
        adapter1.setPaddings(20,10,20,2);
        adapter1.setTextSize(10);
        table.setDataAdapter(adapter1);

        table.setDataRowBackgroundProvider(TableDataRowBackgroundProviders.alternatingRowColors(colorEvenRows, colorOddRows));

        // The comparators are bound to the new adapter so they reset its numrow state, not the
        // state of an older adapter.
        setComparatorTable(table,adapter1);
        if (table == tableEdoCuentaMarpa){
            adapAntiguedadSaldosMarpa = adapter1;
        }
        if (table == tableEdoCuentaLaserma){
            adapAntiguedadSaldosLaserma = adapter1;
        }
        if (table == tableEdoCuentaGpo){
            adapAntiguedadSaldosGrupo = adapter1;
        }
    }

    /**
     * Registers one comparator for each of the ten columns. Each comparator calls
     * adap.setNumrow(null) before comparing; for column 0 this happens only when neither row is
     * the totals row. Column 0 compares text, columns 1 and 2 compare dates, and columns 3 to 9
     * compare amounts as numbers.
     */
    public void setComparatorTable(SortableTableView table, CustomadapterAntiguedadSaldos adap){

        // Invoice values compare as plain strings, so "100" sorts before "99". A comparison that
        // involves the totals row returns 0.
        table.setColumnComparator(0, new Comparator<String[]>() {
            @Override
            public int compare(String[] t0, String[] t1) {
                if (!t0[0].equals("---")&&!t1[0].equals("---")){
                    adap.setNumrow(null);
                    return t0[0].compareTo(t1[0]);
                }else {
                    return 0;
                }
            }
        });
        table.setColumnComparator(1, new Comparator<String[]>() {
            @Override
            public int compare(String[] t0, String[] t1) {
                adap.setNumrow(null);
                // x stays 0 when either date is "--" or fails to parse, so such pairs count as
                // equal.
                int x=0;
                String a = t0[1],b=t1[1];
                if (!a.equals("--") && !b.equals("--")) {
                    try {
                        // Comparing parsed dates orders them across months and years, which
                        // comparing day-first strings would not.
                        Date f1 = sdf.parse(a);
                        Date f2 = sdf.parse(b);

                        if (f1.after(f2)) {
                            x = 1;
                        }
                        if (f1.before(f2)) x = -1;
                    }catch (ParseException e){

                    }
                }
                return x;
            }
        });
        table.setColumnComparator(2, new Comparator<String[]>() {
            @Override
            public int compare(String[] t0, String[] t1) {
                adap.setNumrow(null);
                int x=0;
                String a = t0[2],b=t1[2];
                if (!a.equals("--") && !b.equals("--")) {
                    try {
                        Date f1 = sdf.parse(a);
                        Date f2 = sdf.parse(b);
                        if (f1.after(f2)) {
                            x = 1;
                        }
                        if (f1.before(f2)) x = -1;
                    }catch (ParseException e){

                    }
                }
                return x;
            }
        });
        // Commas are stripped before parsing. Example: "1,200.00" against "950.00" compares 1200.0
        // with 950.0 and returns 1, whereas the strings alone would put "1,200.00" first.
        table.setColumnComparator(3, new Comparator<String[]>() {
            @Override
            public int compare(String[] t0, String[] t1) {
                adap.setNumrow(null);
                int x=0;
                String a = t0[3],b=t1[3];
                if (!a.equals("--") && !b.equals("--") && !t0[0].equals("---")&&!t1[0].equals("---")) {
                    a = a.replace(",","");
                    b = b.replace(",","");
                    if(Double.parseDouble(a)>Double.parseDouble(b)) x = 1;
                    if(Double.parseDouble(a)<Double.parseDouble(b)) x = -1;
                }
                return x;
            }
        });
        // Same rules as column 3, applied to the to-be-due amount.
        table.setColumnComparator(4, new Comparator<String[]>() {
            @Override
            public int compare(String[] t0, String[] t1) {
                adap.setNumrow(null);
                int x=0;
                String a = t0[4],b=t1[4];
                if (!a.equals("--") && !b.equals("--") && !t0[0].equals("---")&&!t1[0].equals("---")) {
                    a = a.replace(",","");
                    b = b.replace(",","");
                    if(Double.parseDouble(a)>Double.parseDouble(b)) x = 1;
                    if(Double.parseDouble(a)<Double.parseDouble(b)) x = -1;
                }
                return x;
            }
        });
        table.setColumnComparator(5, new Comparator<String[]>() {
            @Override
            public int compare(String[] t0, String[] t1) {
                adap.setNumrow(null);
                int x=0;
                String a = t0[5],b=t1[5];
                if (!a.equals("--") && !b.equals("--") && !t0[0].equals("---")&&!t1[0].equals("---")) {
                    a = a.replace(",","");
                    b = b.replace(",","");
                    if(Double.parseDouble(a)>Double.parseDouble(b)) x = 1;
                    if(Double.parseDouble(a)<Double.parseDouble(b)) x = -1;
                }
                return x;
            }
        });
        // Columns 6 to 9 repeat the column 3 rules for the four aging buckets, in header order.
        table.setColumnComparator(6, new Comparator<String[]>() {
            @Override
            public int compare(String[] t0, String[] t1) {
                adap.setNumrow(null);
                int x=0;
                String a = t0[6],b=t1[6];
                if (!a.equals("--") && !b.equals("--") && !t0[0].equals("---")&&!t1[0].equals("---")) {
                    a = a.replace(",","");
                    b = b.replace(",","");
                    if(Double.parseDouble(a)>Double.parseDouble(b)) x = 1;
                    if(Double.parseDouble(a)<Double.parseDouble(b)) x = -1;
                }
                return x;
            }
        });
        table.setColumnComparator(7, new Comparator<String[]>() {
            @Override
            public int compare(String[] t0, String[] t1) {
                adap.setNumrow(null);
                int x=0;
                String a = t0[7],b=t1[7];
                if (!a.equals("--") && !b.equals("--") && !t0[0].equals("---")&&!t1[0].equals("---")) {
                    a = a.replace(",","");
                    b = b.replace(",","");
                    if(Double.parseDouble(a)>Double.parseDouble(b)) x = 1;
                    if(Double.parseDouble(a)<Double.parseDouble(b)) x = -1;
                }
                return x;
            }
        });
        table.setColumnComparator(8, new Comparator<String[]>() {
            @Override
            public int compare(String[] t0, String[] t1) {
                adap.setNumrow(null);
                int x=0;
                String a = t0[8],b=t1[8];
                if (!a.equals("--") && !b.equals("--") && !t0[0].equals("---")&&!t1[0].equals("---")) {
                    a = a.replace(",","");
                    b = b.replace(",","");
                    if(Double.parseDouble(a)>Double.parseDouble(b)) x = 1;
                    if(Double.parseDouble(a)<Double.parseDouble(b)) x = -1;
                }
                return x;
            }
        });
        // Last bucket, 91 days and more, with the same rules as column 3.
        table.setColumnComparator(9, new Comparator<String[]>() {
            @Override
            public int compare(String[] t0, String[] t1) {
                adap.setNumrow(null);
                int x=0;
                String a = t0[9],b=t1[9];
                if (!a.equals("--") && !b.equals("--") && !t0[0].equals("---")&&!t1[0].equals("---")) {
                    a = a.replace(",","");
                    b = b.replace(",","");
                    if(Double.parseDouble(a)>Double.parseDouble(b)) x = 1;
                    if(Double.parseDouble(a)<Double.parseDouble(b)) x = -1;
                }
                return x;
            }
        });
    }

    /**
     * Runs the request on a worker thread and writes datosAntSaldos, bandRegAntSaldos, pase and
     * mensaje, which onPostExecute then reads on the UI thread. doInBackground returns true
     * whenever the call finishes, even when estatus is false, and returns false only when an
     * exception is thrown.
     */
    public class ConsultaEstadoCuenta extends AsyncTask<String ,Integer,Boolean> {
        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                // Resets the state first so rows and the flag from a previous company don't carry
                // into this result.
                saldoTotalEdoCuenta = 0;
                bandRegAntSaldos = 0;
                datosAntSaldos.clear();
                // Asks for option ANTSAL with today's date as both start and end, for the client
                // in Globales.idcliente (set by the seleccionar methods) and the company code in
                // empresa.
                SoapObject Request = new SoapObject(Globales.NAMESPACE, "Documentos");
                Request.addProperty("opcion", "ANTSAL");
                Request.addProperty("fchIni", Globales.ObtenerFechaHoy());
                Request.addProperty("fchFin", Globales.ObtenerFechaHoy());
                Request.addProperty("cliente", Globales.idcliente);
                Request.addProperty("idEmpresa", empresa);
                Log.e( "zzdoInBackground: ", Request.toString() );

                // Builds a SOAP 1.1 envelope in .NET style with the authentication header from
                // buildAuthHeader.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.headerOut=new Element[1];
                envelope.headerOut[0]=buildAuthHeader();
                envelope.setOutputSoapObject(Request);

                HttpTransportSE transpor = new HttpTransportSE(Globales.URL);
                // The SOAP action is the namespace followed by "Documentos". A response that is
                // not a SoapObject makes the cast throw, and the catch below turns that into
                // false.
                transpor.call(Globales.NAMESPACE + "Documentos", envelope);
                SoapObject resultString = (SoapObject) envelope.getResponse();

                // Boolean.parseBoolean yields true only for "true" in any letter case. Any other
                // estatus value takes the branch that reads msjError.
                pase = Boolean.parseBoolean(resultString.getProperty("estatus").toString());
                if (pase){
                    Log.e( "zzdoInBackground: ", resultString.toString() );

                    // Walks down dtsAux, then diffgram, then NewDataSet. If any level is missing,
                    // bandRegAntSaldos stays 0 and onPostExecute shows "No hay registros".
                    if (resultString.hasProperty("dtsAux")){
                        resultString = (SoapObject) resultString.getProperty("dtsAux");
                        if (resultString.hasProperty("diffgram") &&  resultString.hasProperty("diffgram") ){
                            resultString = (SoapObject) resultString.getProperty("diffgram");
                            if (resultString.hasProperty("NewDataSet") ){
                                resultString = (SoapObject) resultString.getProperty("NewDataSet");
                                // Each child of NewDataSet is one invoice row, and each of its
                                // fields that is absent is stored as "".
                                for (int i = 0; i < resultString.getPropertyCount(); i++){
                                    SoapObject reg = (SoapObject) resultString.getProperty(i);
                                    AntSaldos edo = new AntSaldos();

                                    if (reg.hasProperty("Factura")) edo.setFactura(reg.getProperty("Factura").toString()); else edo.setFactura("");
                                    if (reg.hasProperty("Emitida")) edo.setEmitida(reg.getProperty("Emitida").toString()); else edo.setEmitida("");
                                    if (reg.hasProperty("Vence")) edo.setVence(reg.getProperty("Vence").toString()); else edo.setVence("");
                                    if (reg.hasProperty("Saldo")) edo.setSaldo(reg.getProperty("Saldo").toString()); else edo.setSaldo("");

                                    if (reg.hasProperty("PVencer")) edo.setPVencer(reg.getProperty("PVencer").toString()); else edo.setPVencer("");
                                    if (reg.hasProperty("Vencido")) edo.setVencido(reg.getProperty("Vencido").toString()); else edo.setVencido("");
                                    if (reg.hasProperty("d1a30")) edo.setD1a30(reg.getProperty("d1a30").toString()); else edo.setD1a30("");
                                    if (reg.hasProperty("d31a60")) edo.setD31a60(reg.getProperty("d31a60").toString()); else edo.setD31a60("");
                                    if (reg.hasProperty("d61a90")) edo.setD61a90(reg.getProperty("d61a90").toString()); else edo.setD61a90("");
                                    if (reg.hasProperty("d91Mas")) edo.setD91aMas(reg.getProperty("d91Mas").toString()); else edo.setD91aMas("");
                                    datosAntSaldos.add(edo);
                                }
                                // The flag is set even when NewDataSet has no children. The table
                                // then gets only a totals row of zeros.
                                bandRegAntSaldos =1;
                            }
                        }
                    }
                }else {
                    // The error text is logged and kept in mensaje, but the method still returns
                    // true with the flag at 0, so the user sees "No hay registros".
                    mensaje = resultString.getProperty("msjError").toString();
                    Log.e("zzErrorPeticion ant saldos",mensaje);
                }

                return true;
            } catch (Exception e) {
                // Any failure in building, sending or reading the call ends here. Its message
                // becomes the toast text.
                Log.e("zzErrorPeticion",""+e.getMessage());
                mensaje = e.getMessage();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result){
                if (bandRegAntSaldos ==1){
                    switch (empresa){
                        case 1:
                            LlenarTablaAntSaldos(tableEdoCuentaMarpa,adapAntiguedadSaldosMarpa);
                            break;
                        case 2:
                            LlenarTablaAntSaldos(tableEdoCuentaGpo,adapAntiguedadSaldosGrupo);
                            break;
                        case 3:
                            LlenarTablaAntSaldos(tableEdoCuentaLaserma,adapAntiguedadSaldosLaserma);
                            break;
                    }
                }else {
                    Toast.makeText(ac_estados_cuenta.this, "No hay registros", Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(ac_estados_cuenta.this, mensaje, Toast.LENGTH_SHORT).show();
            }
            // Enables the tabs again in every outcome, so a failed request doesn't leave the
            // screen locked.
            Desbloquear();
        }
    }

    /**
     * Disables the three tabs so no second query can start and change empresa while one is
     * running.
     */
    void Bloquear(){
        conslayMarpa.setEnabled(false);
        conslayLaserma.setEnabled(false);
        conslayGpoLlantero.setEnabled(false);
    }
    void Desbloquear(){
        conslayMarpa.setEnabled(true);
        conslayLaserma.setEnabled(true);
        conslayGpoLlantero.setEnabled(true);
    }

    /**
     * Sizes the views from Globales.ancho and Globales.alto. Portrait uses ancho as the width;
     * landscape swaps the two and also sets each scroll view's height to half of ancho. Wrappers,
     * scroll views, tables and the header are 90 narrower than the width, and each tab takes an
     * equal share. Example: landscape with alto 1920 and two companies gives 1830 for the tables
     * and 915 per tab.
     */
    public void detectarOrientacionInicial() {
        switch (this.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                findViewById(R.id.constNest).getLayoutParams().width = (int)Globales.ancho;
                findViewById(R.id.constNest).getLayoutParams().height = (int)Globales.alto;
                horizontalScrollViewMarpa.getLayoutParams().width = (int)Globales.ancho-90;
                layMarpa.getLayoutParams().width = (int)Globales.ancho-90;
                tableEdoCuentaMarpa.getLayoutParams().width = (int)Globales.ancho-90;
                horizontalScrollViewLaserma.getLayoutParams().width= (int)Globales.ancho-90;
                layLaserma.getLayoutParams().width= (int)Globales.ancho-90;
                tableEdoCuentaLaserma.getLayoutParams().width= (int)Globales.ancho-90;
                horizontalScrollGrupo.getLayoutParams().width = (int)Globales.ancho-90;
                layGpoLlantero.getLayoutParams().width = (int)Globales.ancho-90;
                tableEdoCuentaGpo.getLayoutParams().width = (int)Globales.ancho-90;

                conslayGpoLlantero.getLayoutParams().width = (int)((Globales.ancho-90)/Globales.contadoEmp);
                conslayLaserma.getLayoutParams().width = (int)((Globales.ancho-90)/Globales.contadoEmp);
                conslayMarpa.getLayoutParams().width = (int)((Globales.ancho-90)/Globales.contadoEmp);

                findViewById(R.id.layoutCabecera).getLayoutParams().width = (int)Globales.ancho-90;

                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                findViewById(R.id.constNest).getLayoutParams().height = (int)Globales.ancho;
                findViewById(R.id.constNest).getLayoutParams().width = (int)Globales.alto;
                horizontalScrollViewMarpa.getLayoutParams().width = (int)Globales.alto-90;
                layMarpa.getLayoutParams().width = (int)Globales.alto-90;
                tableEdoCuentaMarpa.getLayoutParams().width = (int)Globales.alto-90;
                horizontalScrollViewLaserma.getLayoutParams().width= (int)Globales.alto-90;
                layLaserma.getLayoutParams().width= (int)Globales.alto-90;
                tableEdoCuentaLaserma.getLayoutParams().width= (int)Globales.alto-90;
                horizontalScrollGrupo.getLayoutParams().width = (int)Globales.alto-90;
                layGpoLlantero.getLayoutParams().width = (int)Globales.alto-90;
                tableEdoCuentaGpo.getLayoutParams().width = (int)Globales.alto-90;
                horizontalScrollGrupo.getLayoutParams().height= (int)Globales.ancho/2;
                horizontalScrollViewLaserma.getLayoutParams().height= (int)Globales.ancho/2;
                horizontalScrollViewMarpa.getLayoutParams().height= (int)Globales.ancho/2;

                conslayGpoLlantero.getLayoutParams().width = (int)((Globales.alto-90)/Globales.contadoEmp);
                conslayLaserma.getLayoutParams().width = (int)((Globales.alto-90)/Globales.contadoEmp);
                conslayMarpa.getLayoutParams().width = (int)((Globales.alto-90)/Globales.contadoEmp);

                findViewById(R.id.layoutCabecera).getLayoutParams().width = (int)Globales.alto-90;
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
      // The seleccionar methods overwrite Globales.idcliente, so it is set back to the Marpa id
      // before leaving.
      Globales.idcliente = Globales.idMarpa;
      super.onBackPressed();
    }

    /**
     * Marks this tab as selected (elevation 7 against 2, primary tint, white text), shows only its
     * table, sets empresa to 1, locks the tabs and runs a new task. A new instance is needed
     * because an AsyncTask can execute only once.
     */
    void seleccionarMarpa(){
        Globales.idcliente = Globales.idMarpa;
        conslayMarpa.setElevation(7);
        conslayLaserma.setElevation(2);
        conslayGpoLlantero.setElevation(2);
        conslayMarpa.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.primary));
        conslayLaserma.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.white));
        conslayGpoLlantero.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.white));
        txtMarpa.setTextColor(Color.parseColor("#FFFFFFFF"));
        txtLaserma.setTextColor(Color.parseColor("#918E94"));
        txtGpoLlantero.setTextColor(Color.parseColor("#918E94"));
        layMarpa.setVisibility(View.VISIBLE);
        layLaserma.setVisibility(View.GONE);
        layGpoLlantero.setVisibility(View.GONE);
        empresa = 1;
        Bloquear();
        new ac_estados_cuenta.ConsultaEstadoCuenta().execute();
    }

    /**
     * Same steps as seleccionarMarpa for the Grupo tab, with empresa 2 and its client id.
     */
    void seleccionarGrupo(){
        Globales.idcliente = Globales.idGrupo;
        conslayMarpa.setElevation(2);
        conslayLaserma.setElevation(2);
        conslayGpoLlantero.setElevation(7);
        conslayMarpa.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.white));
        conslayLaserma.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.white));
        conslayGpoLlantero.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.primary));
        txtMarpa.setTextColor(Color.parseColor("#918E94"));
        txtLaserma.setTextColor(Color.parseColor("#918E94"));
        txtGpoLlantero.setTextColor(Color.parseColor("#FFFFFFFF"));
        layMarpa.setVisibility(View.GONE);
        layLaserma.setVisibility(View.GONE);
        layGpoLlantero.setVisibility(View.VISIBLE);
        empresa = 2;
        Bloquear();
        new ac_estados_cuenta.ConsultaEstadoCuenta().execute();
    }

    /**
     * Same steps for the Laserma tab, with empresa 3 and its client id.
     */
    void seleccionarLaserma(){
        Globales.idcliente = Globales.idLaserma;
        conslayMarpa.setElevation(2);
        conslayLaserma.setElevation(7);
        conslayGpoLlantero.setElevation(2);
        conslayMarpa.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.white));
        conslayLaserma.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.primary));
        conslayGpoLlantero.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.white));
        txtMarpa.setTextColor(Color.parseColor("#918E94"));
        txtLaserma.setTextColor(Color.parseColor("#FFFFFFFF"));
        txtGpoLlantero.setTextColor(Color.parseColor("#918E94"));
        layMarpa.setVisibility(View.GONE);
        layLaserma.setVisibility(View.VISIBLE);
        layGpoLlantero.setVisibility(View.GONE);
        empresa = 3;
        Bloquear();
        new ac_estados_cuenta.ConsultaEstadoCuenta().execute();
    }

    /**
     * Returns the selected color for the row whose index equals uselIndexMarpa and white for every
     * other row, building a new ColorDrawable on each call.
     */
    private class SelectedRowColorProviderMarpa implements TableDataRowBackgroundProvider<Object> {

        @Override
        public Drawable getRowBackground(int rowIndex, Object rowData) {
            int selColor;
            if (rowIndex == uselIndexMarpa) {
                selColor = ContextCompat.getColor(getApplicationContext(), R.color.selected);
            } else {
                selColor = ContextCompat.getColor(getApplicationContext(), R.color.white);
            }
            return new ColorDrawable(selColor);
        }
    }
    /**
     * Same rule as the Marpa provider, keyed on uselIndexLaserma.
     */
    private class SelectedRowColorProviderLaserma implements TableDataRowBackgroundProvider<Object> {

        @Override
        public Drawable getRowBackground(int rowIndex, Object rowData) {
            int selColor;
            if (rowIndex == uselIndexLaserma) {
                selColor = ContextCompat.getColor(getApplicationContext(), R.color.selected);
            } else {
                selColor = ContextCompat.getColor(getApplicationContext(), R.color.white);
            }
            return new ColorDrawable(selColor);
        }
    }
    /**
     * Same rule, keyed on uselIndexGrupo.
     */
    private class SelectedRowColorProviderGrupo implements TableDataRowBackgroundProvider<Object> {

        @Override
        public Drawable getRowBackground(int rowIndex, Object rowData) {
            int selColor;
            if (rowIndex == uselIndexGrupo) {
                selColor = ContextCompat.getColor(getApplicationContext(), R.color.selected);
            } else {
                selColor = ContextCompat.getColor(getApplicationContext(), R.color.white);
            }
            return new ColorDrawable(selColor);
        }
    }
}
