/*
 * Robolectric tests for the account statement screen and the stock search screen, each reached
 * from the main screen after signing in. Each test waits until a background load has set the
 * screen's adapter field, then checks the adapter's row arrays. The numeric checks parse the
 * formatted amounts back into numbers. The sort and highlight checks reach into the
 * SortableTableView's child views by index. The stock test also checks the refine box, which
 * narrows the loaded rows at once and starts a new search when it is cleared.
 */
package xyz.torlavio.marpallantas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import de.codecrafters.tableview.SortableTableView;

/** Account statement and stock search. */
public class EstadoCuentaInventarioTest extends AppTestBase {

    /**
     * Strips the thousands commas and parses the rest, so "19,435.00" becomes 19435.0.
     * Placeholders such as "--" or "---" would throw NumberFormatException, so this is only
     * applied to cells that hold figures.
     */
    static double amount(String text) {
        return Double.parseDouble(text.replace(",", ""));
    }

    /**
     * Reads one column from the first count rows in the list's current order. The sort test
     * fetches the list before tapping headers, so it expects sorting to reorder that same list.
     */
    static String[] column(List<String[]> rows, int column, int count) {
        String[] values = new String[count];
        for (int i = 0; i < count; i++) values[i] = rows.get(i)[column];
        return values;
    }

    /**
     * Treats child 0 of the table as the header row and clicks the header cell at the given column
     * index.
     */
    static void tapHeader(SortableTableView<?> table, int column) {
        ((ViewGroup) table.getChildAt(0)).getChildAt(column).performClick();
    }

    /**
     * Treats child 1 of the table as the body, so the row index counts the body's child views.
     */
    static View row(SortableTableView<?> table, int row) {
        return ((ViewGroup) table.getChildAt(1)).getChildAt(row);
    }

    /**
     * Throws ClassCastException if the row's background is not a plain ColorDrawable.
     */
    static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void statementShowsAgingRowsWithTotalsPerCompany() {
        ac_principal main = signIn("admin");
        main.findViewById(R.id.conslayEdoCuenta).performClick();
        ac_estados_cuenta edo = start(ac_estados_cuenta.class, next(main));
        // The adapter field stays null until the statement load finishes.
        await(() -> edo.adapAntiguedadSaldosMarpa != null);
        List<String[]> rows = edo.adapAntiguedadSaldosMarpa.getData();
        // Three document rows and one totals row.
        assertEquals(4, rows.size());
        String[] totals = rows.get(3);
        assertEquals("---", totals[0]);
        assertEquals("19,435.00", totals[3]);
        // The summary fields under the table must show the same text as columns 3 to 5 of the
        // totals row.
        assertEquals(totals[3], text(edo.getWindow().getDecorView(), R.id.txtSaldoTotalMarpa));
        assertEquals(totals[4], text(edo.getWindow().getDecorView(), R.id.txtSaldoVencerMarpa));
        assertEquals(totals[5], text(edo.getWindow().getDecorView(), R.id.txtSaldoVencidoMarpa));
        for (int i = 0; i < 3; i++) {
            String[] r = rows.get(i);
            // Saldo = por vencer + vencido, and what is overdue is what the aging buckets hold.
            assertEquals(amount(r[3]), amount(r[4]) + amount(r[5]), 0.001);
            // Column 5 (vencido) must equal the sum of the four aging columns 6 to 9.
            assertEquals(amount(r[5]), amount(r[6]) + amount(r[7]) + amount(r[8]) + amount(r[9]), 0.001);
        }
        // Columns 3 to 9 of the totals row must each be the sum of the three rows above it.
        for (int c = 3; c < 10; c++) {
            assertEquals(amount(totals[c]), amount(rows.get(0)[c]) + amount(rows.get(1)[c]) + amount(rows.get(2)[c]), 0.001);
        }

        SortableTableView<?> table = edo.findViewById(R.id.tabEdoCuentaMarpa);
        // Selecting body row 1 paints it with the selected colour and leaves row 0 white.
        row(table, 1).performClick();
        assertEquals(ContextCompat.getColor(edo, R.color.selected), color(row(table, 1)));
        assertEquals(ContextCompat.getColor(edo, R.color.white), color(row(table, 0)));

        edo.findViewById(R.id.conslayLaserma).performClick();
        await(() -> edo.adapAntiguedadSaldosLaserma != null);
        assertEquals("L7001", edo.adapAntiguedadSaldosLaserma.getData().get(0)[0]);
        assertEquals("3,000.00", text(edo.getWindow().getDecorView(), R.id.txtSaldoTotalLaserma));
        // Showing another company's table hides the first company's layout.
        assertEquals(View.GONE, edo.findViewById(R.id.layMarpa).getVisibility());

        // G5002 has no credit term: the service leaves out its due and aging columns.
        edo.findViewById(R.id.conslayGpoLlantero).performClick();
        await(() -> edo.adapAntiguedadSaldosGrupo != null);
        List<String[]> grupo = edo.adapAntiguedadSaldosGrupo.getData();
        // These cells are compared as text because amount() cannot parse the "--" placeholder.
        assertEquals("--", grupo.get(1)[5]);
        assertEquals("21,500.00", grupo.get(2)[3]);
        assertEquals("20,000.00", grupo.get(2)[5]);
    }

    @Test
    public void headerTapsSortDatesAsDatesAndAmountsAsNumbersKeepingTheTotalsRowLast() {
        signIn("admin");
        ac_estados_cuenta edo = start(ac_estados_cuenta.class);
        await(() -> edo.adapAntiguedadSaldosMarpa != null);
        SortableTableView<?> table = edo.findViewById(R.id.tabEdoCuentaMarpa);
        List<String[]> rows = edo.adapAntiguedadSaldosMarpa.getData();
        // Dates sort chronologically, which differs from plain text order because the values begin
        // with the day. The "---" totals row stays last.
        tapHeader(table, 1);
        assertArrayEquals(new String[]{"01/06/2026", "20/10/2026", "10/12/2026", "---"}, column(rows, 1, 4));
        // A text sort would give "1,234.50", "10,000.00", "8,200.50" because ',' sorts before '0'
        // and '1' before '8'. The numeric order below is the expected one.
        tapHeader(table, 3);
        assertArrayEquals(new String[]{"1,234.50", "8,200.50", "10,000.00", "19,435.00"}, column(rows, 3, 4));
        // A second tap on the same header reverses the order, and the totals row still stays last.
        tapHeader(table, 3);
        assertArrayEquals(new String[]{"10,000.00", "8,200.50", "1,234.50", "19,435.00"}, column(rows, 3, 4));
        tapHeader(table, 0);
        assertArrayEquals(new String[]{"A1001", "A1002", "A1003", "---"}, column(rows, 0, 4));
    }

    @Test
    public void statementAndStockNeedACompanyAndAnInventoryUser() {
        ac_principal main = signIn("sinempresa");
        main.findViewById(R.id.conslayEdoCuenta).performClick();
        assertEquals("No tiene registro en ninguna empresa", ShadowToast.getTextOfLatestToast());
        // The second tile is checked through its own toast, so each permission check is
        // independent of the other.
        main.findViewById(R.id.conslayInventario).performClick();
        assertEquals("No tiene un usuario de Inventario", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stockSearchFindsProductsAcrossBranchesAndRefinesByWordsAndPhrases() {
        ac_principal main = signIn("admin");
        main.findViewById(R.id.conslayInventario).performClick();
        ac_inventario inv = start(ac_inventario.class, next(main));
        inv.findViewById(R.id.btnBuscar).performClick();
        // An empty search box gives only the toast, and no search starts.
        assertEquals("Es necesario el texto para realizar la busqueda", ShadowToast.getTextOfLatestToast());

        type(inv, R.id.txtBuscar, "205/55R16");
        inv.findViewById(R.id.btnBuscar).performClick();
        await(() -> inv.adapInventario != null);
        List<String[]> rows = inv.adapInventario.getData();
        // One product size matches rows from several branches.
        assertEquals(3, rows.size());
        assertEquals("1,250", rows.get(0)[2]);
        assertEquals("01 MATRIZ", rows.get(0)[8]);

        // Each count below is checked right after typing, with no wait, so the refinement filters
        // the loaded rows synchronously.
        type(inv, R.id.txtRefinar, "MICHELINX");
        assertEquals(0, inv.adapInventario.getCount());
        type(inv, R.id.txtRefinar, "MICHELIN");
        assertEquals(2, inv.adapInventario.getCount());
        // The quoted part is matched as one phrase and the other word separately. Only one row
        // matches both, and its column 7 reads LASERMA.
        type(inv, R.id.txtRefinar, "\"PRIMACY 4\" GUADALAJARA");
        assertEquals(1, inv.adapInventario.getCount());
        assertEquals("LASERMA", inv.adapInventario.getRowData(0)[7]);

        SortableTableView<?> table = inv.findViewById(R.id.tabPrincipal);
        row(table, 0).performClick();
        assertEquals(ContextCompat.getColor(inv, R.color.selected), color(row(table, 0)));
        // Selecting a row does not disable the search button.
        assertTrue(inv.btnBuscar.isEnabled());

        // Clearing the refinement searches again, and the fields wait for it.
        type(inv, R.id.txtRefinar, "");
        // The refine field stays disabled until the new search comes back with all three rows.
        assertFalse(inv.txtRefinar.isEnabled());
        await(() -> inv.txtRefinar.isEnabled());
        assertEquals(3, inv.adapInventario.getCount());
    }
}
