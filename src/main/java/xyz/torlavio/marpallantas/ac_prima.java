/*
 * Builds fixed premium tables in memory and shows three of them in vertical RecyclerViews, each
 * through its own Adaptador_prima, then sizes the lists and their GroupBoxLayout frames to the
 * screen. Every table starts with the same titulo object, which Adaptador_prima styles as a header
 * because it sits at position 0. The other rows are plain text ranges and percentages, so nothing
 * is parsed or computed. onCreate must look up the views before detectarOrientacionInicial runs,
 * because that method writes into their layout params. onConfigurationChanged repeats the sizing
 * when the orientation changes.
 */
package xyz.torlavio.marpallantas;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.fenlatra.groupbox.GroupBoxLayout;

import java.util.ArrayList;
import java.util.List;

import xyz.torlavio.marpallantas.clases.Adaptador_prima;
import xyz.torlavio.marpallantas.clases.Prima;

public class ac_prima extends AppCompatActivity {

    /**
     * Frames around the three tables; detectarOrientacionInicial makes each one 45 pixels wider
     * than the lists inside (125 minus 80).
     */
    GroupBoxLayout gblAutoCamionetaMarpa;
    GroupBoxLayout gblAutoCamionetaMarpaMICHCAMION;
    GroupBoxLayout gblAutoCamionetaMarpaUNIROYAL;

    /**
     * Row data for each table, stored as display strings. Index 0 is always the shared header row,
     * and the rest are ranges in ascending order, the last one open-ended with "En Adelante".
     */
    List<Prima> lstPrimaTCARMICH = new ArrayList<>();
    List<Prima> lstPrimaTCARUNI = new ArrayList<>();
    List<Prima> lstPrimaPLMICH = new ArrayList<>();
    List<Prima> lstFondo = new ArrayList<>();

    RecyclerView lstVolumenTCARMichBF;
    RecyclerView lstVolumenTCARUNIROYAL;
    RecyclerView lstVolumenPLMichellinBF;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call, or every lookup below returns null.
        setContentView(R.layout.activity_ac_prima);

        gblAutoCamionetaMarpa = findViewById(R.id.gblAutoCamionetaMarpa);
        gblAutoCamionetaMarpaMICHCAMION = findViewById(R.id.gblAutoCamionetaMarpaMICHCAMION);
        gblAutoCamionetaMarpaUNIROYAL = findViewById(R.id.gblAutoCamionetaMarpaUNIROYAL);

        // Header row shared by every table
        Prima titulo = new Prima();
        titulo.de = "De";
        titulo.hasta = "Hasta";
        titulo.prima = "Prima";
        // The same titulo instance goes into every list, so changing one of its fields changes the
        // header of all tables at once.
        lstPrimaTCARMICH.add(titulo);

        // Seven data rows for the first table: contiguous ranges from 60 upward, each with a
        // larger percentage than the one before.
        Prima prima2 = new Prima();
        prima2.de = "60";
        prima2.hasta = "69";
        prima2.prima = "4.00%";

        Prima prima3 = new Prima();
        prima3.de = "70";
        prima3.hasta = "99";
        prima3.prima = "5.00%";

        Prima prima4 = new Prima();
        prima4.de = "100";
        prima4.hasta = "129";
        prima4.prima = "6.50%";

        Prima prima5 = new Prima();
        prima5.de = "130";
        prima5.hasta = "159";
        prima5.prima = "7.50%";

        Prima prima6 = new Prima();
        prima6.de = "160";
        prima6.hasta = "219";
        prima6.prima = "8.50%";

        Prima prima7 = new Prima();
        prima7.de = "220";
        prima7.hasta = "399";
        prima7.prima = "9.50%";

        Prima prima8 = new Prima();
        prima8.de = "400";
        prima8.hasta = "En Adelante";
        prima8.prima = "10.50%";

        lstPrimaTCARMICH.add(prima2);
        lstPrimaTCARMICH.add(prima3);
        lstPrimaTCARMICH.add(prima4);
        lstPrimaTCARMICH.add(prima5);
        lstPrimaTCARMICH.add(prima6);
        lstPrimaTCARMICH.add(prima7);
        lstPrimaTCARMICH.add(prima8);


        lstPrimaTCARUNI.add(titulo);

        // Each local is pointed at a new Prima before being refilled; refilling the old object
        // would also change the row already stored in lstPrimaTCARMICH.
        prima2 = new Prima();
        prima2.de = "12";
        prima2.hasta = "15";
        prima2.prima = "1.00%";

        prima3 = new Prima();
        prima3.de = "16";
        prima3.hasta = "19";
        prima3.prima = "2.00%";

        prima4 = new Prima();
        prima4.de = "20";
        prima4.hasta = "23";
        prima4.prima = "3.00%";

        prima5 = new Prima();
        prima5.de = "24";
        prima5.hasta = "27";
        prima5.prima = "4.00%";

        prima6 = new Prima();
        prima6.de = "28";
        prima6.hasta = "31";
        prima6.prima = "5.00%";

        prima7 = new Prima();
        prima7.de = "32";
        prima7.hasta = "39";
        prima7.prima = "6.00%";

        prima8 = new Prima();
        prima8.de = "40";
        prima8.hasta = "55";
        prima8.prima = "7.00%";

        // This table needs nine data rows, so two extra locals are declared here.
        Prima prima9 = new Prima();
        prima9.de = "56";
        prima9.hasta = "71";
        prima9.prima = "8.00%";

        Prima prima10 = new Prima();
        prima10.de = "72";
        prima10.hasta = "En Adelante";
        prima10.prima = "9.00%";

        lstPrimaTCARUNI.add(prima2);
        lstPrimaTCARUNI.add(prima3);
        lstPrimaTCARUNI.add(prima4);
        lstPrimaTCARUNI.add(prima5);
        lstPrimaTCARUNI.add(prima6);
        lstPrimaTCARUNI.add(prima7);
        lstPrimaTCARUNI.add(prima8);
        lstPrimaTCARUNI.add(prima9);
        lstPrimaTCARUNI.add(prima10);

        lstPrimaPLMICH.add(titulo);

        prima2 = new Prima();
        prima2.de = "10";
        prima2.hasta = "15";
        prima2.prima = "1.00%";

        prima3 = new Prima();
        prima3.de = "16";
        prima3.hasta = "21";
        prima3.prima = "2.00%";

        prima4 = new Prima();
        prima4.de = "22";
        prima4.hasta = "30";
        prima4.prima = "3.00%";

        prima5 = new Prima();
        prima5.de = "31";
        prima5.hasta = "En Adelante";
        prima5.prima = "4.00%";

        lstPrimaPLMICH.add(prima2);
        lstPrimaPLMICH.add(prima3);
        lstPrimaPLMICH.add(prima4);
        lstPrimaPLMICH.add(prima5);

        lstFondo.add(titulo);

        prima2 = new Prima();
        prima2.de = "1";
        prima2.hasta = "En Adelante";
        prima2.prima = "4.00%";

        lstFondo.add(prima2);

        lstVolumenTCARMichBF = findViewById(R.id.lstVolumenTCARMichBF);
        lstVolumenTCARUNIROYAL = findViewById(R.id.lstVolumenTCARUNIROYAL);
        lstVolumenPLMichellinBF = findViewById(R.id.lstVolumenPLMichellinBF);

        // Each adapter keeps a reference to its list, so later edits to the list show only after
        // that adapter is notified.
        Adaptador_prima adaptador_prima = new Adaptador_prima(lstPrimaTCARMICH);
        lstVolumenTCARMichBF.setAdapter(adaptador_prima);
        // A vertical, non-reversed LinearLayoutManager stacks the header and rows from top to
        // bottom; without a layout manager a RecyclerView shows no items.
        lstVolumenTCARMichBF.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        Adaptador_prima adaptador_primaUNI = new Adaptador_prima(lstPrimaTCARUNI);
        lstVolumenTCARUNIROYAL.setAdapter(adaptador_primaUNI);
        lstVolumenTCARUNIROYAL.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        Adaptador_prima adaptador_primaMICH = new Adaptador_prima(lstPrimaPLMICH);
        lstVolumenPLMichellinBF.setAdapter(adaptador_primaMICH);
        lstVolumenPLMichellinBF.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Widths are applied last, after every view reference above is assigned.
        detectarOrientacionInicial();
    }

    /**
     * Sets fixed pixel widths from Globales: ancho in portrait and alto in landscape. With a value
     * of 1080, the lists become 955 wide and the frames 1000. The (int) cast truncates. Any other
     * orientation value matches neither case and leaves the widths as they were.
     */
    public void detectarOrientacionInicial() {
        int orientacion = this.getResources().getConfiguration().orientation;
        switch (orientacion) {
            case Configuration.ORIENTATION_PORTRAIT:
                lstVolumenTCARMichBF.getLayoutParams().width = (int) Globales.ancho - 125;
                lstVolumenTCARUNIROYAL.getLayoutParams().width = (int) Globales.ancho - 125;
                lstVolumenPLMichellinBF.getLayoutParams().width = (int) Globales.ancho - 125;

                gblAutoCamionetaMarpa.getLayoutParams().width = (int) Globales.ancho - 80;
                gblAutoCamionetaMarpaMICHCAMION.getLayoutParams().width = (int) Globales.ancho - 80;
                gblAutoCamionetaMarpaUNIROYAL.getLayoutParams().width = (int) Globales.ancho - 80;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                lstVolumenTCARMichBF.getLayoutParams().width = (int) Globales.alto - 125;
                lstVolumenTCARUNIROYAL.getLayoutParams().width = (int) Globales.alto - 125;
                lstVolumenPLMichellinBF.getLayoutParams().width = (int) Globales.alto - 125;

                gblAutoCamionetaMarpa.getLayoutParams().width = (int) Globales.alto - 80;
                gblAutoCamionetaMarpaMICHCAMION.getLayoutParams().width = (int) Globales.alto - 80;
                gblAutoCamionetaMarpaUNIROYAL.getLayoutParams().width = (int) Globales.alto - 80;
                break;
        }
    }

    /**
     * Runs when a configuration change is delivered to this running activity instead of recreating
     * it; the super call comes first, then the widths are recomputed for the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration myConfig) {

        super.onConfigurationChanged(myConfig);
        detectarOrientacionInicial();
    }
}
