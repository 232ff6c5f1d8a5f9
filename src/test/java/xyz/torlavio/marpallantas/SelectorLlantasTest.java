/*
 * Robolectric tests for the tyre finder ac_MenuConsultaLlantas, which has a by-vehicle tab
 * (FragmentSelectorAuto) and a by-size tab (FragmentSelectorMedida). Each picker opens a dialog
 * list, and choosing an item enables the next field once the next list has loaded. The search
 * button then opens a results screen, whose rows lead on to a tyre list, a tyre detail dialog or a
 * vehicle picture. Later requests are awaited, and settle gives late responses time to land before
 * counts are checked. withoutNetwork routes HTTPS through a closed local port to test the failure
 * paths. Global selections in Globales carry choices between screens and are set directly by the
 * tests that skip the pickers.
 */
package xyz.torlavio.marpallantas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import xyz.torlavio.marpallantas.clases.AdapterLlantas;

/** Tyre finder by vehicle and by size. */
public class SelectorLlantasTest extends AppTestBase {

    /** Waits a moment longer, so requests still on their way can land. */
    static void settle() {
        // Polls through await until 1500 ms of wall-clock time have passed.
        long end = System.currentTimeMillis() + 1500;
        await(() -> System.currentTimeMillis() > end);
    }

    static Intent nextFromApp() {
        // Reads the next start recorded on the application, for starts made from a context that is
        // not an activity the test holds.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static ListView pickerList(int id) {
        Dialog picker = dialog();
        // Fails early if the picker dialog did not open, instead of failing on a null list.
        assertTrue(picker.isShowing());
        return picker.findViewById(id);
    }

    @Test
    public void findsTheSizesOfAVehicleAndTheTyresOfASize() {
        ac_principal main = signIn("admin");
        main.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.navigation_view))
                .getMenu().findItem(R.id.leftSelectorLlantas));
        ac_MenuConsultaLlantas menu = start(ac_MenuConsultaLlantas.class, next(main));
        FragmentSelectorAuto auto = menu.f1;
        // Model, year and sizes stay disabled until the field before them is chosen.
        assertFalse(auto.textModelo.isEnabled());
        await(() -> auto.textMarca.isEnabled());
        auto.textMarca.performClick();
        ListView marcas = pickerList(R.id.lstMarca);
        assertEquals(2, marcas.getAdapter().getCount());
        ((EditText) dialog().findViewById(R.id.fecha13)).setText("nis");
        assertEquals(1, marcas.getAdapter().getCount());
        tapRow(marcas, "Nissan");
        await(() -> auto.textModelo.isEnabled());
        tapRow(pickerList(R.id.lstModelo), "Sentra");
        await(() -> auto.textAnio.isEnabled());
        ((EditText) dialog().findViewById(R.id.fecha17)).setText("202");
        ListView anios = dialog().findViewById(R.id.lstAnio);
        assertEquals(2, anios.getAdapter().getCount());
        assertFalse(auto.btnMedidas.isEnabled());
        tapRow(anios, "2020");
        assertTrue(auto.btnMedidas.isEnabled());
        // Another model wants its own year before the sizes.
        auto.textModelo.performClick();
        tapRow(pickerList(R.id.lstModelo), "Sentra");
        await(() -> auto.pb.getVisibility() == View.GONE);
        assertFalse(auto.btnMedidas.isEnabled());
        tapRow(pickerList(R.id.lstAnio), "2020");
        auto.btnMedidas.performClick();

        acLLantas sizes = start(acLLantas.class, next(menu));
        // Waits for at least three sizes, then settles so that a late region's response would show
        // up as an extra row.
        await(() -> sizes.listallantasview.getAdapter() != null && sizes.listallantasview.getAdapter().getCount() >= 3);
        settle();
        // 205/55R16 comes from two regions and is listed once.
        assertEquals(3, sizes.listallantasview.getAdapter().getCount());
        assertEquals("Marca: NISSAN  Modelo: SENTRA  Año: 2020", sizes.detalles.getText().toString());
        View first = sizes.listallantasview.getAdapter().getView(0, null, sizes.listallantasview);
        // Spaces in the row text are collapsed so layout padding does not matter.
        assertEquals("De Fabrica 205/55R16 16\"", rowText(first).replaceAll("\\s+", " ").trim());
        first.performClick();

        acInvLlantas tyres = start(acInvLlantas.class, nextFromApp());
        await(() -> tyres.listallantasview.getAdapter() != null);
        assertEquals(2, tyres.listallantasview.getAdapter().getCount());
        // The refinement ignores case, so "bfg" keeps only the BFGoodrich tyre.
        tyres.txtRefinar.setText("bfg");
        assertEquals(1, tyres.listallantasview.getAdapter().getCount());
        tyres.listallantasview.performItemClick(null, 0, 0);
        assertEquals("BFGoodrich", text(dialog().getWindow().getDecorView(), R.id.textSaludo8));
        assertEquals("Advantage Control", text(dialog().getWindow().getDecorView(), R.id.textSaludo9));
        // The size text in the dialog ends with a newline.
        assertEquals("205/55R16\n", text(dialog().getWindow().getDecorView(), R.id.textView6));
        // A size in the refinement box is matched as well, and LlantasDetalleRefinar holds the
        // filtered tyres.
        tyres.txtRefinar.setText("215/45");
        assertEquals("Primacy 4", tyres.LlantasDetalleRefinar.get(0).display);
    }

    /** Runs the steps while every HTTPS request fails to connect, as with no network. */
    static void withoutNetwork(Runnable steps) {
        // Binds a free local port and closes the socket at once, so nothing is left listening on
        // it.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // Sending HTTPS through a proxy on the closed port makes each connection attempt fail.
        // This applies to clients that follow the JVM https.proxy properties.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "" + closed);
        try {
            steps.run();
        } finally {
            // Clears the proxy settings even if a step fails, so later requests reach the network
            // again.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }

    @Test
    public void withoutNetworkThePickersStopWaitingAndSaySo() {
        withoutNetwork(() -> {
            FragmentSelectorAuto auto = start(ac_MenuConsultaLlantas.class).f1;
            // A failed brand load hides the spinner, leaves the brand field disabled and shows the
            // connection toast.
            await(() -> auto.pb.getVisibility() == View.GONE);
            assertFalse(auto.textMarca.isEnabled());
            assertEquals("Error de conexión", ShadowToast.getTextOfLatestToast());
        });
        // Once the network is back, a fresh screen loads brands normally.
        FragmentSelectorAuto auto = start(ac_MenuConsultaLlantas.class).f1;
        await(auto.textMarca::isEnabled);
        auto.textMarca.performClick();
        tapRow(pickerList(R.id.lstMarca), "Nissan");
        await(auto.textModelo::isEnabled);
        // Clears earlier toasts so the check below can only see one from the failed model load.
        ShadowToast.reset();
        withoutNetwork(() -> {
            tapRow(pickerList(R.id.lstModelo), "Versa");
            await(() -> auto.pb.getVisibility() == View.GONE);
        });
        // A failed year load keeps the year field disabled.
        assertFalse(auto.textAnio.isEnabled());
        assertEquals("Error de conexión", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecreatedFinderShowsTheFragmentsItHad() {
        ActivityController<ac_MenuConsultaLlantas> screen = Robolectric.buildActivity(ac_MenuConsultaLlantas.class).setup();
        // Recreating the activity must restore the two fragments it had instead of adding new
        // ones.
        screen.recreate();
        ac_MenuConsultaLlantas menu = screen.get();
        assertEquals(2, menu.getSupportFragmentManager().getFragments().size());
        ((TabLayout) menu.findViewById(R.id.tabs2)).getTabAt(1).select();
        // Selecting tab 1 hides the vehicle tab and shows the size tab.
        await(() -> menu.f1.isHidden() && !menu.f2.isHidden());
    }

    @Test
    public void sizeRowsNameTheFitAndCleanTheSizeAndRim() {
        LlantaAuto optional = new LlantaAuto();
        // The row must drop the leading "LT" and turn "HR" into "R", so the slug becomes
        // "215/60R16". "16.0" shows as 16".
        optional.setTire("LT215/60HR16");
        optional.setType("OPTIONAL TIRE SIZE");
        optional.setRin_diametro("16.0");
        LlantaAuto half = new LlantaAuto();
        half.setTire("185/65VR15");
        half.setType("FACTORY TIRE SIZE");
        // A rim of "17.5" keeps its decimal, and the "VR" in the size becomes "R".
        half.setRin_diametro("17.5");
        ArrayList<LlantaAuto> list = new ArrayList<>();
        list.add(optional);
        list.add(half);
        AdapterLlantas adapter = new AdapterLlantas(RuntimeEnvironment.getApplication(), list);
        View row = adapter.getView(0, null, null);
        assertEquals("Opcional", text(row, R.id.textView102));
        assertEquals("16\"", text(row, R.id.textView106));
        row.performClick();
        assertEquals("215/60R16", Globales.slugLlanta);
        View other = adapter.getView(1, null, null);
        assertEquals("De Fabrica", text(other, R.id.textView102));
        assertEquals("17.5\"", text(other, R.id.textView106));
        other.performClick();
        assertEquals("185/65R15", Globales.slugLlanta);
    }

    @Test
    public void findsTheVehiclesOfASizeGroupedByMakeAndShowsAModelsPicture() {
        ac_MenuConsultaLlantas menu = start(ac_MenuConsultaLlantas.class);
        ((TabLayout) menu.findViewById(R.id.tabs2)).getTabAt(1).select();
        await(() -> menu.f1.isHidden() && !menu.f2.isHidden());
        FragmentSelectorMedida medida = menu.f2;
        // Aspect is enabled only after a width is picked, and search only after the diameter.
        assertFalse(medida.textAspecto.isEnabled());
        medida.textAncho.performClick();
        tapRow(pickerList(R.id.lstancho), "205");
        medida.textAspecto.performClick();
        tapRow(pickerList(R.id.lstAspecto), "55");
        assertFalse(medida.btnBuscar.isEnabled());
        medida.textDiametro.performClick();
        tapRow(pickerList(R.id.lstMedida), "16");
        medida.btnBuscar.performClick();

        acAutosXMedida autos = start(acAutosXMedida.class, next(menu));
        assertEquals("205/55R16", autos.textodetalle.getText().toString());
        // Three makes fit the size. Vehicles are grouped by make, with their models and year
        // ranges.
        await(() -> autos.list.getAdapter() != null && autos.list.getAdapter().getCount() == 3);
        AutoXMedida nissan = autos.listavehiculosxmedida.get(0);
        assertEquals("Nissan", nissan.getMarca());
        assertEquals(2, nissan.getListaModelos().size());
        assertEquals("2019-2021", nissan.getListaModelos().get(0).getRangoanios());
        // Model pictures load after the list is shown.
        await(() -> nissan.getListaModelos().get(0).getImagen() != null);
        assertTrue(nissan.getUrlMarca().endsWith("/img/logo.png"));
        assertEquals("Citroën", text(autos.list.getAdapter().getView(2, null, autos.list), R.id.textView102));

        // Refining by model name keeps only the make that has that model.
        autos.txtRefinar.setText("jetta");
        assertEquals(1, autos.list.getAdapter().getCount());
        assertEquals("Volkswagen", autos.listavehiculosxmedidaRefinar.get(0).getMarca());
        // A year matches every make with a model whose range covers it.
        autos.txtRefinar.setText("2021");
        assertEquals(2, autos.listavehiculosxmedidaRefinar.size());

        View row = autos.list.getAdapter().getView(0, null, autos.list);
        // Child 0 of the models layout is the "Modelos:" label, and each later child is one model
        // that opens its picture.
        LinearLayout models = row.findViewById(R.id.layoutmodelos);
        assertEquals("Modelos:", ((TextView) models.getChildAt(0)).getText().toString());
        models.getChildAt(1).performClick();
        acVerImagenVehiculo picture = start(acVerImagenVehiculo.class, nextFromApp());
        assertEquals("Sentra", picture.textoMarca.getText().toString());
        await(() -> ((ImageView) picture.findViewById(R.id.imageView15)).getDrawable() != null);
    }

    @Test
    public void aPictureThatCannotBeDownloadedLeavesTheScreenEmpty() {
        Throwable[] crash = {null};
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        // Records exceptions thrown on any thread, so a crash in the background download fails the
        // assertion below instead of passing unseen.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            // Points the picture at an image the service does not have.
            Globales.urlImagenVehiculo = "https://api.wheel-size.com/img/missing.png";
            acVerImagenVehiculo picture = start(acVerImagenVehiculo.class);
            settle();
            assertNull(crash[0]);
            assertFalse(picture.isFinishing());
            // After a failed download the screen stays open, and no picture is shown.
            assertNull(((ImageView) picture.findViewById(R.id.imageView15)).getDrawable());
        } finally {
            // Restores the previous handler for the tests that follow.
            Thread.setDefaultUncaughtExceptionHandler(saved);
        }
    }

    @Test
    public void aSizeNothingFitsShowsAnEmptyList() {
        // The size is set directly in Globales, skipping the pickers.
        Globales.slugAnchoNeumatico = "335";
        Globales.slugAspectoNeumatico = "25";
        Globales.slugDiametroNeumatico = "24";
        acAutosXMedida autos = start(acAutosXMedida.class);
        settle();
        assertTrue(autos.listavehiculosxmedida.isEmpty());
        // With no vehicles, the list's adapter is never set.
        assertNull(autos.list.getAdapter());
    }
}
