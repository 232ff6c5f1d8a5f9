package xyz.torlavio.marpallantas;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Values shared by every screen. MainActivity fills the session part at sign-in; the screens pass
 * their picks to each other through the rest.
 */
public class Globales {
    // Company web service: SOAPAction is NAMESPACE + method.
    public static String NAMESPACE = "https://ws.example/";
    public static String URL = "https://ws.example/WebService.asmx?WSDL";
    /** Prefix that turns a promotion's ruta into the URL of its image. */
    public static String urlPrincipal = "https://ws.example/";
    public static String version = "1.0";

    /** Screen size in pixels, set at sign-in. */
    public static double ancho, alto;
    /** This device's identifier, registered by the sign-in and sent in AuthenticationHeaderMAC. */
    public static String mac = "";

    // Session
    public static String idMarpa = "", idGrupo = "", idLaserma = "";
    public static String nombreidMarpa = "", nombreidGrupo = "", nombreidLaserma = "";
    public static String idMarpapref = "", idGrupopref = "", idLasermapref = "";
    public static String nombreMarpapref = "", nombreGrupopref = "", nombreLasermapref = "";
    public static String nombreCliente = "", nombreClienteOriginal = "";
    public static String usuarioInventario = "", contrasenaInventario = "";
    public static int permisoCambioUsuario, permisoSeleccionarCliente;
    public static int maxAniosAtras = 1;

    // Screens
    public static String idcliente = "", idEmpresa = "";
    public static int opcion, contadoEmp, banderaCancelado;
    public static String slug = "", slugModelo = "", slugAnio = "", slugLlanta = "", llantaAuto = "";
    public static String slugAnchoNeumatico = "", slugAspectoNeumatico = "", slugDiametroNeumatico = "";
    public static String urlImagenVehiculo = "", aniosImagenVehiculo = "", modeloImagenVehiculo = "";

    public static DecimalFormat importeFormat = new DecimalFormat("#,##0.00");
    public static DecimalFormat enteros = new DecimalFormat("#,##0");

    /** Today as yyyy-MM-dd, the date form the service takes. */
    public static String ObtenerFechaHoy() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
