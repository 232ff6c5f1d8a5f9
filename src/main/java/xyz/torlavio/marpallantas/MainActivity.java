/*
 * onCreate records the screen size and loads a device id, creating and saving a random one the
 * first time. It then signs in from intent extras, or from the saved session file, or waits for
 * the button. IniciarSesion hides the form and calls the SOAP method IniciarSesion off the main
 * thread. On success it copies the returned usuario object into Globales, saves the credentials,
 * opens ac_principal and closes itself. On failure it shows the form again and toasts the outer
 * field mensaje, which the background step sets.
 */
package xyz.torlavio.marpallantas;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Sign-in and launcher. IniciarSesion answers the user's companies, names and permissions, which
 * fill Globales; the credentials are kept in the session file that ac_principal.LimpiarDatos
 * deletes, so the next start signs in by itself. The extras usuario and contrasena (the user
 * switch) sign in at once.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Kept in the app's internal files directory, holding the user on the first line and the
     * password on the second. It is written after each successful sign-in and read at start.
     */
    static final String SESION = "SesionMarpaLlantas.txt";

    ConstraintLayout layInicioSesion;
    EditText txtUsuario, txtContrasena;
    Button btnIniciarSesion;
    ProgressBar pbConectar;
    /**
     * Set by doInBackground and shown by onPostExecute when sign-in fails.
     */
    String mensaje = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        layInicioSesion = findViewById(R.id.layInicioSesion);
        txtUsuario = findViewById(R.id.txtUsuario);
        txtContrasena = findViewById(R.id.txtContrasena);
        btnIniciarSesion = findViewById(R.id.btnIniciarSesion);
        pbConectar = findViewById(R.id.pbConectar);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Globales.ancho = metrics.widthPixels;
        Globales.alto = metrics.heightPixels;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Globales.mac holds a random UUID kept in default preferences, so the same id is sent on
        // every sign-in until the preferences are cleared.
        Globales.mac = prefs.getString("mac", "");
        if (Globales.mac.equals("")) {
            Globales.mac = UUID.randomUUID().toString();
            prefs.edit().putString("mac", Globales.mac).apply();
        }

        btnIniciarSesion.setOnClickListener(v -> {
            // Only the user name is trimmed, so spaces inside or around the password are kept.
            String usuario = txtUsuario.getText().toString().trim();
            String contrasena = txtContrasena.getText().toString();
            if (usuario.equals("") || contrasena.equals("")) {
                Toast.makeText(this, "Usuario y contraseña son necesarios", Toast.LENGTH_SHORT).show();
            } else {
                new IniciarSesion().execute(usuario, contrasena);
            }
        });

        Intent intent = getIntent();
        File sesion = new File(getFilesDir(), SESION);
        // Extras take precedence over the saved file. With neither, nothing starts until the
        // button is pressed.
        if (intent.hasExtra("usuario") && intent.hasExtra("contrasena")) {
            new IniciarSesion().execute(intent.getStringExtra("usuario"), intent.getStringExtra("contrasena"));
        } else if (sesion.exists()) {
            try {
                // A file with fewer than two lines throws on datos[1]. The catch logs it and
                // leaves the form visible for a manual sign-in.
                String[] datos = new String(Files.readAllBytes(sesion.toPath()), StandardCharsets.UTF_8).split("\n");
                new IniciarSesion().execute(datos[0], datos[1]);
            } catch (Exception e) {
                Log.e("zzSesion", "" + e.getMessage());
            }
        }
    }

    /**
     * Takes the user and the password as its two parameters. The result is true only when the
     * service's estatus reads as true.
     */
    public class IniciarSesion extends AsyncTask<String, Integer, Boolean> {
        String usuario, contrasena;
        SoapObject datos;

        @Override
        protected void onPreExecute() {
            layInicioSesion.setVisibility(View.INVISIBLE);
            pbConectar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            usuario = strings[0];
            contrasena = strings[1];
            try {
                SoapObject Request = new SoapObject(Globales.NAMESPACE, "IniciarSesion");
                Request.addProperty("usuario", usuario);
                Request.addProperty("contrasena", contrasena);
                Request.addProperty("mac", Globales.mac);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // Makes ksoap2 write the parameters in the style a .NET asmx service expects.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(Request);
                new HttpTransportSE(Globales.URL).call(Globales.NAMESPACE + "IniciarSesion", envelope);
                SoapObject resultString = (SoapObject) envelope.getResponse();
                // Boolean.parseBoolean treats anything other than "true" (in any case) as a
                // refusal, and msjError then becomes the toast.
                if (Boolean.parseBoolean(resultString.getProperty("estatus").toString())) {
                    datos = (SoapObject) resultString.getProperty("usuario");
                    return true;
                }
                mensaje = resultString.getProperty("msjError").toString();
            } catch (Exception e) {
                Log.e("zzErrorPeticion", "" + e.getMessage());
                // A network or cast failure shows its exception message as the toast.
                mensaje = "" + e.getMessage();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            pbConectar.setVisibility(View.INVISIBLE);
            if (!ok) {
                layInicioSesion.setVisibility(View.VISIBLE);
                Toast.makeText(MainActivity.this, mensaje, Toast.LENGTH_SHORT).show();
                return;
            }
            Globales.idMarpa = texto("idMarpa");
            Globales.idGrupo = texto("idGrupo");
            Globales.idLaserma = texto("idLaserma");
            Globales.nombreidMarpa = texto("nombreidMarpa");
            Globales.nombreidGrupo = texto("nombreidGrupo");
            Globales.nombreidLaserma = texto("nombreidLaserma");
            // The preferred-company fields and idcliente are cleared, so the previous user's
            // choices do not carry over after a user switch.
            Globales.idMarpapref = Globales.idGrupopref = Globales.idLasermapref = "";
            Globales.nombreMarpapref = Globales.nombreGrupopref = Globales.nombreLasermapref = "";
            Globales.idcliente = "";
            Globales.nombreCliente = texto("nombreCliente");
            Globales.nombreClienteOriginal = texto("nombre");
            Globales.permisoCambioUsuario = Integer.parseInt(texto("permisoCambioUsuario"));
            Globales.permisoSeleccionarCliente = Integer.parseInt(texto("permisoSeleccionarCliente"));
            Globales.usuarioInventario = texto("usuarioInventario");
            Globales.contrasenaInventario = texto("contrasenaInventario");
            Globales.maxAniosAtras = Integer.parseInt(texto("maxAniosAtras"));
            try {
                // Saved only after a successful sign-in, so a refused attempt never replaces
                // working credentials.
                Files.write(new File(getFilesDir(), SESION).toPath(),
                        (usuario + "\n" + contrasena).getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                Log.e("zzSesion", "" + e.getMessage());
            }
            startActivity(new Intent(MainActivity.this, ac_principal.class));
            // Finishing removes the sign-in screen, so pressing back from ac_principal does not
            // return to it.
            finish();
        }

        /** A property's text; an empty element (anyType{}) reads as "". */
        String texto(String propiedad) {
            Object valor = datos.getProperty(propiedad);
            // ksoap2 returns an empty element as a SoapObject rather than a primitive, which is
            // why that case maps to "".
            return valor instanceof SoapObject ? "" : valor.toString();
        }
    }
}
