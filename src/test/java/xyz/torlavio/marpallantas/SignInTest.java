/*
 * Exercises the login screen, MainActivity, through the helpers of AppTestBase and checks what a
 * sign-in leaves behind: the session values in Globales, the file SesionMarpaLlantas.txt in the
 * app's files directory, and ac_principal as the next screen. The first test signs in with signIn
 * and then restarts the app to see the session come back from the file. The second passes the
 * usuario and contrasena extras in the start intent. The third checks that missing or wrong
 * credentials keep the form visible, start no screen and write no file.
 */
package xyz.torlavio.marpallantas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign in, stay signed in, sign in as another user. */
public class SignInTest extends AppTestBase {

    @Test
    public void signInFillsTheSessionAndTheNextStartSignsInFromTheFile() {
        ac_principal main = signIn("admin");
        assertEquals("Ana Admin", Globales.nombreClienteOriginal);
        assertEquals("C100", Globales.idMarpa);
        assertEquals("L300", Globales.idLaserma);
        assertEquals("inv_admin", Globales.usuarioInventario);
        assertEquals(1, Globales.permisoSeleccionarCliente);
        assertEquals(5, Globales.maxAniosAtras);
        // Only checks that Globales.ancho was given some positive value, not which one.
        assertTrue(Globales.ancho > 0);
        // The restart below depends on this file, so its presence is checked before the in-memory
        // session is disturbed.
        assertTrue(new File(main.getFilesDir(), "SesionMarpaLlantas.txt").exists());

        // Blanking the name first means the assert at the end can only pass if the restart read it
        // back from the session file, not if the value was simply left over in memory.
        Globales.nombreClienteOriginal = "";
        MainActivity again = start(MainActivity.class);
        // The second start goes straight on to ac_principal with no typing, which is the sign-in
        // from the file.
        assertEquals(ac_principal.class.getName(), next(again).getComponent().getClassName());
        assertEquals("Ana Admin", Globales.nombreClienteOriginal);
    }

    @Test
    public void extrasSignInAtOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("usuario", "llantera").putExtra("contrasena", PASSWORD);
        MainActivity login = start(MainActivity.class, intent);
        next(login);
        assertEquals("Luis Llantera", Globales.nombreClienteOriginal);
        // Unlike the admin account, this one leaves idGrupo as an empty string.
        assertEquals("", Globales.idGrupo);
    }

    @Test
    public void emptyFieldsAndAWrongPasswordShowTheirMessage() {
        MainActivity login = start(MainActivity.class);
        // Only the user field is filled, so the click is refused with the missing-fields message
        // while the form stays on screen.
        type(login, R.id.txtUsuario, "admin");
        login.findViewById(R.id.btnIniciarSesion).performClick();
        assertEquals("Usuario y contraseña son necesarios", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, login.findViewById(R.id.layInicioSesion).getVisibility());

        type(login, R.id.txtContrasena, "otra");
        login.findViewById(R.id.btnIniciarSesion).performClick();
        // This toast is awaited, unlike the missing-fields one checked right after its click, so
        // the wrong-password answer can arrive after performClick returns.
        await(() -> "Usuario o contraseña incorrectos".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, login.findViewById(R.id.layInicioSesion).getVisibility());
        // A failed attempt must neither move on to another screen nor leave a session file that a
        // later start would sign in from.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(new File(login.getFilesDir(), "SesionMarpaLlantas.txt").exists());
    }
}
