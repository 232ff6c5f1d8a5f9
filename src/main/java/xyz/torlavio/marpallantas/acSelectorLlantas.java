/*
 * Inflates the tire selector layout. onCreate only sets the content view, and it leaves the lists,
 * dialogs and views below unset.
 */
package xyz.torlavio.marpallantas;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

public class acSelectorLlantas extends AppCompatActivity {
    RequestQueue mRequestQueue;
    StringRequest mStringRequest;
    /**
     * A makes query that names a single region in its parameters.
     */
    String url = "https://api.wheel-size.com/v2/makes/?region=mxndm&user_key=YOUR_WHEEL_SIZE_USER_KEY";
    /**
     * Lists are declared in pairs, each with a matching list that has the "busq" suffix, for
     * makes, models and years.
     */
    ArrayList<Marcas> listaMarcas = new ArrayList<Marcas>();
    ArrayList<Marcas> listaMarcasbusq = new ArrayList<Marcas>();
    ArrayList<ModeloAuto> listamodelos = new ArrayList<ModeloAuto>();
    ArrayList<ModeloAuto> listamodelosbusq = new ArrayList<ModeloAuto>();
    ArrayList<AnioAuto> listanios = new ArrayList<AnioAuto>();
    ArrayList<AnioAuto> listaniosbusq = new ArrayList<AnioAuto>();
    ArrayList<LlantaAuto> listllantas = new ArrayList<LlantaAuto>();
    /**
     * Holds items of the nested LlantasDetalle type that belongs to acInvLlantas.
     */
    ArrayList<acInvLlantas.LlantasDetalle> listllantasInv = new ArrayList<acInvLlantas.LlantasDetalle>();
    ProgressBar pb;
    ListView listaMarcasView;
    EditText textMarca;
    EditText textModelo;
    EditText textAnio;
    Dialog dMedida;
    Dialog dMarca;
    Dialog dModelo;
    Dialog dAnio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_selector_llantas);
    }
}
