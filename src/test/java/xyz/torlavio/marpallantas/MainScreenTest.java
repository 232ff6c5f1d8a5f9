/*
 * Robolectric tests for the main screen ac_principal: the greeting, tiles and drawer items that
 * depend on permissions and the client's prima, and the timed rotation of today's promotions. They
 * also cover picking a client through company and client dialogs, the local client filter,
 * switching users, and clearing the stored session. Most tests start from signIn and follow the
 * next started intent into MainActivity where needed. Results that arrive later are awaited. The
 * rotation is advanced by idling the main looper for five-second steps. Tests that change
 * process-wide state, such as the default time zone, restore it in a finally block.
 */
package xyz.torlavio.marpallantas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import xyz.torlavio.marpallantas.clases.Cliente;

/** The main screen, promotions, client choice, user switch and clearing access data. */
public class MainScreenTest extends AppTestBase {

    /**
     * findItem returns null for an id the menu lacks, and the chained isVisible would then throw
     * NullPointerException.
     */
    static boolean menuVisible(ac_principal main, int item) {
        return ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().findItem(item).isVisible();
    }

    @Test
    public void mainScreenGreetsTheClientAndShowsTilesByPermissionAndPrima() {
        ac_principal main = signIn("admin");
        // The greeting ends with the name of the signed-in client.
        assertTrue(text(main.getWindow().getDecorView(), R.id.textView14).endsWith(", LLANTAS DEL NORTE!"));
        assertEquals("Ana Admin", text(main.getWindow().getDecorView(), R.id.txtNombreUsuario));
        assertEquals("1.0", text(main.getWindow().getDecorView(), R.id.versionApp));
        assertTrue(menuVisible(main, R.id.leftSeleccionarCliente));
        // The prima arrives later, and the bonuses tile is only checked once it has loaded as "5".
        await(() -> main.mensaje.isEmpty() && main.prima.equals("5"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.conslayBonificaciones).getVisibility());
        assertTrue(menuVisible(main, R.id.leftPromociones));

        // Client C101 has prima "0": bonuses and premium tables are hidden, in the drawer too.
        ac_principal other = signIn("llantera");
        assertFalse(menuVisible(other, R.id.leftSeleccionarCliente));
        // The promotions tile is hidden only after the prima "0" has loaded, hence the wait.
        await(() -> other.findViewById(R.id.conslayPromociones).getVisibility() == View.GONE);
        assertEquals(View.GONE, other.findViewById(R.id.conslayBonificaciones).getVisibility());
        assertFalse(menuVisible(other, R.id.leftBonificaciones));
    }

    @Test
    public void greetingFollowsTheHourAndTheChosenClient() {
        ac_principal main = signIn("admin");
        TimeZone saved = TimeZone.getDefault();
        // The hours sit at the greeting boundaries: 11 is still morning, 12 and 18 are afternoon,
        // and 19 is night.
        String[][] cases = {{"11", "¡Buenos días, "}, {"12", "¡Buenas tardes, "}, {"18", "¡Buenas tardes, "}, {"19", "¡Buenas noches, "}};
        try {
            for (String[] c : cases) {
                // Picks the offset that makes the local hour equal the target. For a target of 11
                // when the UTC hour is 20, the offset is -9.
                int offset = Integer.parseInt(c[0]) - ZonedDateTime.now(ZoneOffset.UTC).getHour();
                // Wraps the offset into the range -12 to +14. For a target of 19 when the UTC hour
                // is 2, the raw 17 becomes -7, and GMT-07:00 shows 19 on the previous day.
                offset = offset > 14 ? offset - 24 : offset < -12 ? offset + 24 : offset;
                // The %+03d format always prints a sign and two digits, so -7 gives "GMT-07:00"
                // and 5 gives "GMT+05:00".
                TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
                main.setSaludo(0);
                assertEquals(c[1] + "LLANTAS DEL NORTE!", text(main.getWindow().getDecorView(), R.id.textView14));
            }
        } finally {
            // Restores the default zone so later tests see the real clock.
            TimeZone.setDefault(saved);
        }
        Globales.nombreGrupopref = "GRUPO LLANTAS CENTRO";
        // Argument 1 greets with Globales.nombreGrupopref instead of the client's own name.
        main.setSaludo(1);
        assertTrue(text(main.getWindow().getDecorView(), R.id.textView14).endsWith(", GRUPO LLANTAS CENTRO!"));
    }

    @Test
    public void todaysPromotionsRotateEveryFiveSecondsAndOpenTheirImage() {
        ac_principal main = signIn("admin");
        RecyclerView promos = main.findViewById(R.id.rcvPromociones);
        RecyclerView dots = main.findViewById(R.id.rcvOpcionesPromociones);
        await(() -> promos.getAdapter() != null);
        // There are two promotions for today, and the dots list holds one dot per promotion.
        assertEquals(2, promos.getAdapter().getItemCount());
        assertTrue(main.lstPromociones.get(0).endsWith("img/promo1.png"));
        assertEquals(2, dots.getAdapter().getItemCount());
        int shown = main.position;
        // Each five seconds of main-looper time moves the rotation one step, wrapping modulo 2, so
        // position 1 goes to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals((shown + 1) % 2, main.position);
        // The shown position is mirrored into Globales.opcion, which the dots adapter reads when
        // it binds.
        assertEquals(main.position, Globales.opcion);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Two steps with two promotions return to the starting one.
        assertEquals(shown, Globales.opcion);

        // A dot that was the current one turns plain again when its holder is bound to another.
        RecyclerView.Adapter<RecyclerView.ViewHolder> dotsAdapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) dots.getAdapter();
        RecyclerView.ViewHolder dot = dotsAdapter.createViewHolder(dots, 0);
        // A fresh holder that was never bound supplies the plain colour to compare against.
        int plain = dotColor(dotsAdapter.createViewHolder(dots, 0));
        Globales.opcion = 0;
        dotsAdapter.bindViewHolder(dot, 0);
        assertNotEquals(plain, dotColor(dot));
        Globales.opcion = 1;
        dotsAdapter.bindViewHolder(dot, 0);
        // Rebinding the same holder while another position is current must reset its colour, not
        // keep the highlight.
        assertEquals(plain, dotColor(dot));

        // A drag of more than half a promotion toward the next one settles on the next one.
        promos.scrollToPosition(0);
        // Gives the list real 400 by 500 bounds so the touch events below have geometry to act on.
        promos.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        promos.layout(0, 0, 400, 500);
        long t = SystemClock.uptimeMillis();
        // The drag runs from x 390 to 130, which is 260 px and more than half the 400 px width.
        // The last move repeats the position 800 ms later, so release velocity is near zero and
        // distance alone decides.
        promos.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 390, 100, 0));
        promos.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 370, 100, 0));
        promos.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 130, 100, 0));
        promos.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 130, 100, 0));
        promos.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 130, 100, 0));
        assertEquals(1, main.position);

        promos.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(dialog().isShowing());
        ImageView imagen = dialog().findViewById(R.id.imageView13);
        // The image loads in the background, so the test waits until it has a size and a drawable.
        await(() -> imagen.getWidth() > 0 && imagen.getDrawable() != null);
    }

    static int dotColor(RecyclerView.ViewHolder dot) {
        // Reads the default colour of the dot background's GradientDrawable colour list.
        return ((GradientDrawable) dot.itemView.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void theRotationStopsWithTheScreen() {
        signIn("admin");
        // Builds its own controller so the test can pause, stop and destroy the screen.
        ActivityController<ac_principal> screen = Robolectric.buildActivity(ac_principal.class).setup();
        ac_principal main = screen.get();
        await(() -> main.rcvPromociones.getAdapter() != null);
        screen.pause().stop().destroy();
        int shown = main.position;
        // Five more seconds after destroy must not move the position, so the rotation timer has to
        // stop with the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(shown, main.position);
    }

    @Test
    public void aUserWithPermissionSearchesFiltersAndPicksAClient() {
        ac_principal main = signIn("admin");
        NavigationView drawer = main.findViewById(R.id.navigation_view);
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.leftSeleccionarCliente));
        // Picking a company replaces the company dialog with the client dialog.
        tapRow(dialog().findViewById(R.id.lstEmpresa), "EMPRESA UNO");
        Dialog clientes = dialog();
        ((EditText) clientes.findViewById(R.id.txtBusqueda2)).setText("llant");
        clientes.findViewById(R.id.button3).performClick();
        ListView lista = clientes.findViewById(R.id.lstClientes);
        await(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 2);
        ((EditText) clientes.findViewById(R.id.txtBusqueda)).setText("paz");
        assertEquals(1, lista.getAdapter().getCount());
        // A row shown stays pickable while another search runs.
        clientes.findViewById(R.id.button3).performClick();
        // Waits without running the main looper, so the second search has not replaced the list
        // when the row is tapped.
        sleepWithoutLooper(1500);
        tapRow(lista, "LLANTERA LA PAZ");
        // The pick stores the client's id in Globales.idMarpapref and renames the greeting.
        assertEquals("C102", Globales.idMarpapref);
        assertTrue(text(main.getWindow().getDecorView(), R.id.textView14).endsWith(", LLANTERA LA PAZ!"));
        // The new client's prima is loaded again, and prima "3" shows the promotions tile.
        await(() -> main.prima.equals("3"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.conslayPromociones).getVisibility());
    }

    @Test
    public void localClientFilterIgnoresCaseAndKeepsTheList() {
        ac_principal main = signIn("llantera");
        List<Cliente> clientes = new ArrayList<>();
        for (String nombre : new String[]{"Llantas Sur", "RUEDAS NORTE"}) {
            Cliente c = new Cliente();
            c.nombre = nombre;
            clientes.add(c);
        }
        // The filter ignores case, so "LLANTAS" matches "Llantas Sur".
        assertEquals("Llantas Sur", main.BuscarCliente("LLANTAS", clientes).get(0).nombre);
        assertEquals(1, main.BuscarCliente("NORTE", clientes).size());
        // An empty query keeps every client.
        assertEquals(2, main.BuscarCliente("", clientes).size());
        assertEquals(0, main.BuscarCliente("CENTRO", clientes).size());
        // Filtering returns a new result and leaves the given list with both clients.
        assertEquals(2, clientes.size());
    }

    @Test
    public void aUserWithPermissionSwitchesToAnotherListedUser() {
        ac_principal main = signIn("admin");
        View cambio = main.findViewById(R.id.textView41);
        assertEquals(View.VISIBLE, cambio.getVisibility());
        // The switch link is enabled only after the list of users has loaded.
        await(cambio::isEnabled);
        cambio.performClick();
        tapRow(dialog().findViewById(R.id.lstUsuario), "Luis Llantera");
        // The switch restarts the app with the chosen user name as the "usuario" extra and
        // finishes the current screen.
        Intent intent = next(main);
        assertEquals("llantera", intent.getStringExtra("usuario"));
        assertTrue(main.isFinishing());
        // MainActivity signs the chosen user in from the extra and sets the globals to that user's
        // client.
        next(start(MainActivity.class, intent));
        assertEquals("Luis Llantera", Globales.nombreClienteOriginal);
        assertEquals("C101", Globales.idMarpa);

        // The next start signs in again from the session file that the switch wrote.
        Globales.nombreClienteOriginal = "";
        // Started with no extra, MainActivity reads the session file to sign in again.
        next(start(MainActivity.class));
        assertEquals("Luis Llantera", Globales.nombreClienteOriginal);
    }

    @Test
    public void clearingAccessDataReturnsToAnEmptySignIn() {
        ac_principal main = signIn("admin");
        main.findViewById(R.id.textView40).performClick();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The session file is deleted in the background.
        await(() -> !new File(main.getFilesDir(), "SesionMarpaLlantas.txt").exists());
        MainActivity login = start(MainActivity.class, next(main));
        shadowOf(Looper.getMainLooper()).idle();
        // With no session, the sign-in screen stays up without starting another activity and shows
        // an empty user field.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(View.VISIBLE, login.findViewById(R.id.layInicioSesion).getVisibility());
        assertEquals("", text(login.getWindow().getDecorView(), R.id.txtUsuario));
    }
}
