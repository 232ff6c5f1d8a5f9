/*
 * Builds fixed lists of tyre widths, aspect ratios and rim diameters, and lets the user choose one
 * of each, in that order, through list dialogs. Each choice clears the fields after it and enables
 * only the next one, so the search button turns on only after all three are set. ShowPop shows a
 * list and hands the chosen string to a callback. The search button copies the three texts into
 * Globales and opens acAutosXMedida with a bare intent, so that screen reads them from Globales.
 */
package xyz.torlavio.marpallantas;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import xyz.torlavio.marpallantas.clases.AdaptadorSpinner;

/**
 * Tab 1 of ac_MenuConsultaLlantas: picks a tyre size (width, then aspect ratio, then rim diameter,
 * each enabling the next) and lists the vehicles it fits in acAutosXMedida.
 */
public class FragmentSelectorMedida extends Fragment {
    EditText textAncho, textAspecto, textDiametro;
    Button btnBuscar;
    Dialog dAncho, dAspecto, dDiametro;
    /**
     * Filled in onCreateView and read by the click listeners, which turn each list into the
     * strings the picker shows.
     */
    ArrayList<AnchoNeumatico> listaAnchos = new ArrayList<>();
    ArrayList<AspectoNeumatico> listaAspectos = new ArrayList<>();
    ArrayList<DiametroNeumatico> listaDiametros = new ArrayList<>();

    public FragmentSelectorMedida() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selector_medida, container, false);
        textAncho = view.findViewById(R.id.fecha19);
        textAspecto = view.findViewById(R.id.fecha20);
        textDiametro = view.findViewById(R.id.fecha21);
        btnBuscar = view.findViewById(R.id.button30);
        dAncho = new Dialog(getContext());
        dAspecto = new Dialog(getContext());
        dDiametro = new Dialog(getContext());
        // The usual metric sizes: widths 135-335 mm, aspect ratios 25-85 %, rims 13-24 in.
        for (int ancho = 135; ancho <= 335; ancho += 10) {
            // Widths go up by 10, giving 21 values (135, 145, … 335), stored as text because the
            // picker shows strings.
            AnchoNeumatico a = new AnchoNeumatico();
            a.setAncho("" + ancho);
            listaAnchos.add(a);
        }
        for (int aspecto = 25; aspecto <= 85; aspecto += 5) {
            // Steps of 5 give 13 ratios (25, 30, … 85).
            AspectoNeumatico a = new AspectoNeumatico();
            a.setValue("" + aspecto);
            listaAspectos.add(a);
        }
        for (int diametro = 13; diametro <= 24; diametro++) {
            // Steps of 1 give 12 diameters (13 to 24).
            DiametroNeumatico d = new DiametroNeumatico();
            d.setValue("" + diametro);
            listaDiametros.add(d);
        }
        // Only the width starts enabled, and each later field opens when the one before it is
        // chosen.
        textAspecto.setEnabled(false);
        textDiametro.setEnabled(false);
        btnBuscar.setEnabled(false);

        textAncho.setOnClickListener(v -> {
            List<String> valores = new ArrayList<>();
            for (AnchoNeumatico a : listaAnchos) valores.add(a.getAncho());
            ShowPop(dAncho, R.layout.pop_ancho, R.id.btnSearchVehiculo11, R.id.lstancho, valores, ancho -> {
                // A new width empties both later fields and disables the diameter and the search
                // again. Without this, an old diameter could be searched with a new width.
                textAncho.setText(ancho);
                textAspecto.setText("");
                textAspecto.setEnabled(true);
                textDiametro.setText("");
                textDiametro.setEnabled(false);
                btnBuscar.setEnabled(false);
            });
        });
        textAspecto.setOnClickListener(v -> {
            List<String> valores = new ArrayList<>();
            for (AspectoNeumatico a : listaAspectos) valores.add(a.getValue());
            ShowPop(dAspecto, R.layout.pop_aspecto, R.id.btnSearchVehiculo12, R.id.lstAspecto, valores, aspecto -> {
                textAspecto.setText(aspecto);
                // A new ratio empties the diameter and holds the search until a diameter is chosen
                // again.
                textDiametro.setText("");
                textDiametro.setEnabled(true);
                btnBuscar.setEnabled(false);
            });
        });
        textDiametro.setOnClickListener(v -> {
            List<String> valores = new ArrayList<>();
            for (DiametroNeumatico d : listaDiametros) valores.add(d.getValue());
            ShowPop(dDiametro, R.layout.pop_diametro, R.id.btnSearchVehiculo13, R.id.lstMedida, valores, diametro -> {
                textDiametro.setText(diametro);
                // Reached only after width and ratio are set, so all three fields hold values when
                // the search turns on.
                btnBuscar.setEnabled(true);
            });
        });
        btnBuscar.setOnClickListener(v -> {
            // The raw texts, for example "205", "55" and "16", are the values acAutosXMedida
            // receives.
            Globales.slugAnchoNeumatico = textAncho.getText().toString();
            Globales.slugAspectoNeumatico = textAspecto.getText().toString();
            Globales.slugDiametroNeumatico = textDiametro.getText().toString();
            startActivity(new Intent(getContext(), acAutosXMedida.class));
        });
        return view;
    }

    /** Opens a picker dialog over valores; a pick closes it and is handed to alElegir. */
    void ShowPop(Dialog dialog, int layout, int cerrarId, int listaId, List<String> valores, Consumer<String> alElegir) {
        // The same Dialog is reused each time its field is tapped. Setting the content again gives
        // fresh views, so the listeners below attach to the rows now shown.
        dialog.setContentView(layout);
        // A transparent window background lets only the layout's own shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // The lookups must follow setContentView, because before it these ids are not in the
        // dialog.
        Button cerrar = dialog.findViewById(cerrarId);
        ListView lista = dialog.findViewById(listaId);
        lista.setAdapter(new AdaptadorSpinner(getContext(), valores));
        cerrar.setOnClickListener(v -> dialog.dismiss());
        lista.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes valores, the same list the adapter shows, so the tapped row and
            // the value passed on match.
            alElegir.accept(valores.get(position));
            dialog.dismiss();
        });
    }
}
