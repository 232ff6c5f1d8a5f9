package xyz.torlavio.marpallantas.clases;

import android.content.Context;

import java.util.ArrayList;

import xyz.torlavio.marpallantas.AnioAuto;

/**
 * The year picker's rows: one year name per row, as the model picker shows models.
 */
public class AdapterAnioAuto extends AdapterModelosAuto {
    public AdapterAnioAuto(Context applicationContext, ArrayList<AnioAuto> names) {
        super(applicationContext, names);
    }
}
