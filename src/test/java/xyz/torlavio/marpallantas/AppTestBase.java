package xyz.torlavio.marpallantas;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app's screens under Robolectric against the stand-in server that mvn test starts
 * (stubs/server). Users and data come from stubs/server/data.json.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final String PASSWORD = "marpa2026";

    /** Runs the main looper until the condition holds (background tasks and HTTP run meanwhile). */
    static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sleeps without running the main looper: a background step ends, its onPostExecute waits. */
    static void sleepWithoutLooper(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The next activity the given one started, waiting for it. */
    static Intent next(Activity from) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Signs in through an empty sign-in form, as a user does, and opens the main screen. */
    static ac_principal signIn(String user) {
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "SesionMarpaLlantas.txt").delete();
        MainActivity login = start(MainActivity.class);
        type(login, R.id.txtUsuario, user);
        type(login, R.id.txtContrasena, PASSWORD);
        login.findViewById(R.id.btnIniciarSesion).performClick();
        return start(ac_principal.class, next(login));
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the row of a list whose item view shows the given text. */
    static void tapRow(AdapterView<?> list, String shown) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (rowText(adapter.getView(i, null, list)).contains(shown)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row shows " + shown);
    }

    static String rowText(View row) {
        if (row instanceof TextView) {
            return ((TextView) row).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (row instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) row;
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(rowText(group.getChildAt(i))).append(' ');
            }
        }
        return text.toString();
    }
}
