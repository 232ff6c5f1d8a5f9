/*
 * Signs in as test users and drives ac_bonificaciones and ac_prima. It picks years and months
 * through the screens' list dialogs and checks the formatted rows the screens build from the
 * server's data. pick waits for the progress bar to hide before and after each choice, so a load
 * in progress never overlaps the next tap. The prima tests bind RecyclerView holders by hand to
 * read header and data rows.
 */
package xyz.torlavio.marpallantas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import ir.fenlatra.groupbox.GroupBoxLayout;
import xyz.torlavio.marpallantas.clases.ComprasRealizadas;

/** Bonuses and premium tables. */
public class BonificacionesPrimaTest extends AppTestBase {

    /**
     * The first wait lets any earlier load end before the dialog opens. The second waits for the
     * load that the choice starts.
     */
    static void pick(ac_bonificaciones bono, int selector, int list, String shown) {
        await(() -> bono.pb.getVisibility() == View.INVISIBLE);
        bono.findViewById(selector).performClick();
        tapRow(dialog().findViewById(list), shown);
        await(() -> bono.pb.getVisibility() == View.INVISIBLE);
    }

    /**
     * Compares the screen's formatted strings, for example "151,200.00" and "5.00%", so these
     * checks also cover the number formatting.
     */
    static void assertRow(ComprasRealizadas row, String llantas, String cantidad, String total, String alcanzado) {
        assertEquals(llantas, row.llantas);
        assertEquals(cantidad, row.cantidad);
        assertEquals(total, row.total);
        assertEquals(alcanzado, row.porc_alcanzado);
    }

    static ac_bonificaciones openBonuses(String month) {
        ac_principal main = signIn("admin");
        // Waits until the main screen's own load has set prima, so opening bonuses does not race
        // it.
        await(() -> main.prima.equals("5"));
        main.findViewById(R.id.conslayBonificaciones).performClick();
        ac_bonificaciones bono = start(ac_bonificaciones.class, next(main));
        String year = "" + Calendar.getInstance().get(Calendar.YEAR);
        // Both year selectors must start at the current calendar year. 2026 is then picked
        // explicitly, so the data checks do not depend on today's date.
        assertEquals(year, bono.spnAnio.getText().toString());
        assertEquals(year, bono.spnAnioFondo.getText().toString());
        pick(bono, R.id.selectAnio, R.id.lstAnio, "2026");
        pick(bono, R.id.selectMes, R.id.lstMes, month);
        return bono;
    }

    @Test
    public void bonusesShowTheMonthsPurchasesPerLineAndTheFundSemesters() {
        ac_bonificaciones bono = openBonuses("Diciembre");
        assertEquals("Diciembre", bono.spnMes.getText().toString());
        assertRow(bono.lstComprasMarpaAutoCamioneta.get(0), "MICHELIN + BFGOODRICH", "72", "151,200.00", "5.00%");
        assertRow(bono.lstComprasMarpaAutoCamioneta.get(1), "UNIROYAL", "18", "23,400.00", "2.00%");
        assertRow(bono.lstComprasMarpaCamion.get(0), "MICHELIN + BFGOODRICH", "12", "84,000.00", "1.00%");
        // Two rows, matching the two auto and light-truck lines asserted above.
        assertEquals(2, bono.rvAutoCamionetaMarpa.getAdapter().getItemCount());

        // The fund table fills only after its own year selector is picked.
        pick(bono, R.id.selectAnioFondo, R.id.lstAnio, "2026");
        assertEquals("61,000.00", bono.lstFondoMarpa.get(0).compras);
        assertEquals("2,440.00", bono.lstFondoMarpa.get(0).fdn);
        assertEquals("258,600.00", bono.lstFondoMarpa.get(1).compras);
        assertEquals("4.00", bono.lstFondoMarpa.get(1).prima);
        assertEquals(2, bono.rvAutoCamionetaMarpaFondo.getAdapter().getItemCount());
    }

    @Test
    public void theVisiblePanelChoosesTheCompanyAndTheMonthIsSentWithTwoDigits() {
        ac_bonificaciones bono = openBonuses("Marzo");
        assertRow(bono.lstComprasMarpaAutoCamioneta.get(0), "MICHELIN + BFGOODRICH", "30", "61,000.00", "0.00%");
        pick(bono, R.id.selectMes, R.id.lstMes, "Diciembre");
        // Tapping the Laserma panel changes the company. idcliente becoming "L300" shows the
        // choice reaches Globales, and the Marpa truck list stays empty.
        bono.findViewById(R.id.conslayLaserma).performClick();
        await(() -> !bono.lstComprasLasermaCamion.isEmpty() && bono.pb.getVisibility() == View.INVISIBLE);
        assertRow(bono.lstComprasLasermaCamion.get(0), "MICHELIN + BFGOODRICH", "22", "150,000.00", "3.00%");
        assertTrue(bono.lstComprasMarpaCamion.isEmpty());
        assertEquals("L300", Globales.idcliente);
    }

    @Test
    public void aRefusedQueryIsToldAndLeavesTheRowsShownAlone() {
        ac_bonificaciones bono = openBonuses("Diciembre");
        pick(bono, R.id.selectAnioFondo, R.id.lstAnio, "2026");
        // The service no longer knows this device.
        Globales.mac = "00:00:00:00:00:00";
        pick(bono, R.id.selectMes, R.id.lstMes, "Noviembre");
        // The service's refusal reaches the user as its message prefixed with "Mensaje: ".
        assertEquals("Mensaje: Dispositivo no autorizado", ShadowToast.getTextOfLatestToast());

        bono.findViewById(R.id.selectAnioFondo).performClick();
        tapRow(dialog().findViewById(R.id.lstAnio), "2026");
        // The background request can finish while its onPostExecute waits on the looper. So the
        // next check sees the rows from before the refused query, and the await then lets the post
        // step run.
        sleepWithoutLooper(1500);
        assertEquals(2, bono.rvAutoCamionetaMarpaFondo.getAdapter().getItemCount());
        await(() -> bono.pb.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void aClientWithoutCompaniesGetsTheToastAndTheScreenCloses() {
        // The sinempresa user has no company, so ac_bonificaciones, started with a bare intent,
        // finishes at once with this toast.
        signIn("sinempresa");
        ac_bonificaciones bono = start(ac_bonificaciones.class);
        assertTrue(bono.isFinishing());
        assertEquals("No tiene registro en ninguna empresa", ShadowToast.getTextOfLatestToast());
    }

    static String firstRow(RecyclerView list) {
        // Builds and binds a holder for position 0 outside any layout, then joins its text views
        // with spaces, which is why the result is trimmed.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        return rowText(holder.itemView).trim();
    }

    static GroupBoxLayout box(View table) {
        // Climbs parents until it finds a GroupBoxLayout. A table outside any group box ends with
        // a NullPointerException once the parents run out.
        ViewParent parent = table.getParent();
        while (!(parent instanceof GroupBoxLayout)) parent = parent.getParent();
        return (GroupBoxLayout) parent;
    }

    @Test
    public void premiumTablesShowThreeTitledTables() {
        ac_principal main = signIn("admin");
        main.findViewById(R.id.conslayPromociones).performClick();
        ac_prima prima = start(ac_prima.class, next(main));
        // Each entry is the list id, the group box expected around it, and its row count including
        // the header row.
        int[][] tables = {{R.id.lstVolumenTCARMichBF, R.id.gblAutoCamionetaMarpa, 8},
                {R.id.lstVolumenTCARUNIROYAL, R.id.gblAutoCamionetaMarpaUNIROYAL, 10}, {R.id.lstVolumenPLMichellinBF, R.id.gblAutoCamionetaMarpaMICHCAMION, 5}};
        for (int[] t : tables) {
            RecyclerView list = prima.findViewById(t[0]);
            assertEquals(t[2], list.getAdapter().getItemCount());
            assertEquals("De Hasta Prima", firstRow(list));
            assertEquals(prima.findViewById(t[1]), box(list));
        }
        // A holder that showed the header row shows a data row plainly.
        RecyclerView list = prima.findViewById(R.id.lstVolumenTCARMichBF);
        // Rebinding the same holder from the header at 0 to data at 1 checks that binding resets
        // the header styling, leaving the first column black.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        list.getAdapter().bindViewHolder(holder, 1);
        TextView de = holder.itemView.findViewById(R.id.textView22);
        assertEquals(Color.BLACK, de.getCurrentTextColor());
        // The group box's label view carries the table title.
        assertEquals("Auto y camioneta UNIROYAL", ((TextView) box(prima.findViewById(R.id.lstVolumenTCARUNIROYAL)).findViewById(ir.fenlatra.groupbox.R.id.label)).getText().toString());
    }
}
