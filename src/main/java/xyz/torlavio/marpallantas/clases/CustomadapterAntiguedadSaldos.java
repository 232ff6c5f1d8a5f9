package xyz.torlavio.marpallantas.clases;

import android.content.Context;

/**
 * The aging-balance table's adapter: a CustomAdapterTable whose selected-row marker is also set
 * through setNumRowSelected.
 */
public class CustomadapterAntiguedadSaldos extends CustomAdapterTable {

    public CustomadapterAntiguedadSaldos(Context context, String[][] data, String[] align) {
        super(context, data, align);
    }

    public void setNumRowSelected(Integer numRowSelected) {
        setNumrow(numRowSelected);
    }
}
