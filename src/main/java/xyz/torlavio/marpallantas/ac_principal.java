/*
 * Runs the main screen. On creation it builds the drawer and the tile shortcuts, then starts
 * background SOAP calls for today's promotions, the switchable user list and the current client's
 * data. It also starts a promotion carousel that advances every five seconds. Tile and drawer
 * handlers read the static Globales ids to decide whether to open the statement, bonus, promotion
 * and inventory screens or show a toast instead. Picking a company and then a client in two
 * chained dialogs rewrites the Globales preferred ids, refetches the client and refreshes the
 * greeting. The client tasks share activity fields such as idEmpresaConsultaClientes, prima,
 * mensaje and the client lists, so values must be set before execute() is called.
 */
package xyz.torlavio.marpallantas;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import xyz.torlavio.marpallantas.clases.AdaptadorSpinner;
import xyz.torlavio.marpallantas.clases.Adaptador_clientes;
import xyz.torlavio.marpallantas.clases.Adaptador_opcion_promocion;
import xyz.torlavio.marpallantas.clases.Adaptador_promocion;
import xyz.torlavio.marpallantas.clases.Cliente;

/**
 * Implements the navigation listener itself, so drawer taps arrive in onNavigationItemSelected.
 * Most handlers first hide the conslayUsuario profile panel so it does not stay open over a new
 * screen or dialog.
 */
public class ac_principal extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    SoapObject resultString;
    NavigationView LeftBar;
    DrawerLayout drawerLayout;
    int conexion = 0;
    /**
     * Client prima as text from the DatosCliente reply. It starts at "0", which hides the bonus
     * and promotion entries until a reply carries another value.
     */
    String prima = "0";
    // Bonificaciones
    View leftBonificaciones;
    ConstraintLayout conslayBonificaciones;
    // Promociones
    View leftPromociones;
    ConstraintLayout conslayPromociones;
    View leftPrincipal;
    View leftEdoCuenta;
    View leftInventario;
    /**
     * Drawer view recorded on the previous selection, so its background can be reset to white when
     * another item is chosen. It is null before the first selection.
     */
    View anterior;
    View leftSeleccionarCliente;
    TextView txtSaludo;
    /**
     * Company number sent with DatosCliente and BuscarCliente: 1, 2 or 3, following the chooser
     * rows and the base-id checks in onCreate, or -1 while none has been set.
     */
    int idEmpresaConsultaClientes = -1;
    /**
     * Client key sent as clvcli to DatosCliente. It is set from a Globales base id in onCreate or
     * from the row picked in the client dialog.
     */
    String idClienteConsultaClientes = "";
    ListView lstClientespop;
    /**
     * Full result of the last remote search. The refine box filters this list and never asks the
     * service again.
     */
    List<Cliente> listaClientes;
    /**
     * Index of the promotion the carousel shows. Both the rotation runnable and the snap-on-scroll
     * listener write it, so a manual swipe makes rotation continue from where the user stopped.
     */
    int position = 0;
    /**
     * Key of the branch picked in the branch dialog, taken from listacvesSucursales at the picked
     * row's index.
     */
    String idsucursal = "";
    TextView selectSucursal;
    Dialog dilogSeleccionarCliente;
    Dialog dialogSeleccionarEmpresa;
    /**
     * Search text copied from the dialog before BuscarClientes starts, because the task reads it
     * from this field on its background thread.
     */
    String textobusq = "";
    /**
     * List the client dialog currently shows. A row click indexes into it, so it has to stay in
     * step with the adapter on screen.
     */
    List<Cliente> listaClientesBuq;

    Dialog pop_imagen;

    ConstraintLayout consprincipal;

    //Parte de promociones
    ConstraintLayout LayoutMiPerfil;
    Button btnMiPerfil;
    RecyclerView rcvPromociones;
    RecyclerView rcvOpcionesPromociones;
    Dialog pop_seleccionarempresasuc;
    /**
     * Estatus of the last client call. ConsultaCliente and BuscarClientes both write it; the
     * promotion and user tasks keep their own.
     */
    Boolean pase=false;
    TextView versionApp;
    /**
     * Today's date as yyyy-MM-dd, sent to ListarPromociones.
     */
    String hoy="";
    /**
     * Full image URLs of the promotions. The carousel adapters, the rotation runnable and
     * ShowImagen all read this one list object.
     */
    List<String> lstPromociones=new ArrayList<>();
    List<String> lstRutas=new ArrayList<>();
    Dialog pop_seleccionarsuc,pop_seleccionarusu;
    TextView txtNombreUsuario,txtCambioUsuario;
    ImageView imgVCambioUsuario;

    ConstraintLayout conslayUsuario;
    TextView btnborrardatos;
    /**
     * Parallel lists: the branch name at index i is shown, and the key at the same index is what
     * gets stored.
     */
    List<String> listaSucursales=new ArrayList<>();
    List<String> listacvesSucursales=new ArrayList<>();
    /**
     * Parallel lists filled by ConsultarUsuariosApp. Display names go to the dialog and login
     * users go to MainActivity, matched by index.
     */
    List<String> listaUsuarios=new ArrayList<>();
    List<String> listacveUsuarios=new ArrayList<>();

    ConstraintLayout conslayInventario;
    ConstraintLayout conslayEdoCuenta;
    /**
     * Error text shown in toasts by ConsultaCliente and BuscarClientes. It holds either the
     * service's msjError or the exception message.
     */
    String mensaje="";
    /**
     * Finds the views, creates the reusable dialogs, starts the promotion and user-list requests
     * and wires the click handlers. It then greets the user and loads the client whose Globales
     * base id is found first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_principal);
        txtNombreUsuario = findViewById(R.id.txtNombreUsuario);
        txtCambioUsuario = findViewById(R.id.textView41);
        imgVCambioUsuario = findViewById(R.id.imageView14);
        conslayUsuario = findViewById(R.id.conslayUsuario);

        consprincipal = findViewById(R.id.consprincipal);
        versionApp = findViewById(R.id.versionApp);
        // Each dialog is created once and refilled with setContentView every time it opens, so its
        // views and listeners are looked up and rewired on each show.
        dilogSeleccionarCliente = new Dialog(this);
        dialogSeleccionarEmpresa = new Dialog(this);
        pop_imagen = new Dialog(this);
        //Parte de promociones
        LayoutMiPerfil = findViewById(R.id.LayoutMiPerfil);
        btnMiPerfil = findViewById(R.id.button);
        rcvPromociones = findViewById(R.id.rcvPromociones);
        rcvOpcionesPromociones = findViewById(R.id.rcvOpcionesPromociones);

        pop_seleccionarempresasuc = new Dialog(this);
        pop_seleccionarsuc = new Dialog(this);
        pop_seleccionarusu = new Dialog(this);

        selectSucursal = findViewById(R.id.selectSuc);
        btnborrardatos = findViewById(R.id.textView40);

        // Opening the branch picker also hides the profile panel.
        selectSucursal.setOnClickListener(v -> {
            ShowPopSeleccionarSucursal();
            if (conslayUsuario.getVisibility() == View.VISIBLE) {
                conslayUsuario.setVisibility(View.GONE);
            }
        });
        // Builds hoy with a two-digit month and day. Calendar.MONTH is zero-based, so index 2
        // becomes "03"; day 7 becomes "07".
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH);
        int anio = c.get(Calendar.YEAR);
        int day = c.get(Calendar.DAY_OF_MONTH);

        String mes = month + 1 + "";
        if (month + 1 < 10)
            mes = "0" + (month + 1);

        String dia = day + "";
        if (day < 10)
            dia = "0" + day;

        hoy = anio + "-" + mes + "-" + dia;
        // Both requests start before the handlers below are wired. Their results reach the screen
        // only in onPostExecute, on the UI thread.
        new ConsultarPromociones().execute();
        new ConsultarUsuariosApp().execute();

        // Asks for confirmation first. Only "Sí" runs LimpiarDatos, which wipes stored access data
        // and leaves this screen.
        btnborrardatos.setOnClickListener(v -> {
            AlertDialog dialogoSalir = new AlertDialog.Builder(this)
                    .setPositiveButton("Sí", (dialogInterface, i) -> LimpiarDatos())
                    .setNegativeButton("No", (dialogInterface, i) ->
                            dialogInterface.dismiss()).setTitle("")
                    .setMessage("¿Deseas borrar datos de Acceso?").create();
            dialogoSalir.show();
        });

        // Snaps the promotion strip to a whole item once a user drag settles. It keeps position
        // and Globales.opcion in step with the item left on screen.
        rcvPromociones.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private boolean scrolling = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // scrolling is set only when a drag starts. Settling after a programmatic scroll,
                // such as the smoothScrollToPosition below, therefore does not trigger another
                // snap.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolling) {
                    scrolling = false;
                    // El scroll se ha detenido, ajusta la posición si es necesario
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        View firstVisibleView = layoutManager.findViewByPosition(firstVisibleItem);
                        if (firstVisibleView != null) {
                            // getLeft is zero or negative for a partly scrolled-off first item.
                            // With itemWidth 400 and left -250, 250 exceeds 200, so the strip
                            // moves to the next item. With left -150 the first visible item stays.
                            int scrollOffset = firstVisibleView.getLeft();
                            int itemWidth = firstVisibleView.getWidth();
                            if (Math.abs(scrollOffset) > itemWidth / 2) {
                                recyclerView.smoothScrollToPosition(firstVisibleItem + 1);
                                Globales.opcion = firstVisibleItem + 1;
                                position = Globales.opcion;
                                // The options strip gets a new adapter and layout manager after
                                // Globales.opcion changes, so it is rebuilt against the new
                                // selection.
                                rcvOpcionesPromociones.setAdapter(new Adaptador_opcion_promocion(lstPromociones, getApplicationContext(),
                                        ac_principal.this));
                                rcvOpcionesPromociones.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                            } else {
                                Globales.opcion = firstVisibleItem;
                                position = Globales.opcion;

                                rcvOpcionesPromociones.setAdapter(new Adaptador_opcion_promocion(lstPromociones, getApplicationContext(),
                                        ac_principal.this));
                                rcvOpcionesPromociones.setLayoutManager(new LinearLayoutManager(getApplicationContext(),
                                        LinearLayoutManager.HORIZONTAL, false));

                                recyclerView.smoothScrollToPosition(firstVisibleItem);
                            }
                        }
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrolling = true;
                }
            }
        });

        // Tapping the main area closes the profile panel.
        consprincipal.setOnClickListener(v -> {
            if (conslayUsuario.getVisibility() == View.VISIBLE) {
                conslayUsuario.setVisibility(View.GONE);
            }
        });

        drawerLayout = findViewById(R.id.drawer_layout);
        txtSaludo = findViewById(R.id.textView14);

        //Prima
        conslayPromociones = findViewById(R.id.conslayPromociones);
        conslayBonificaciones = findViewById(R.id.conslayBonificaciones);
        conslayInventario = findViewById(R.id.conslayInventario);
        conslayEdoCuenta = findViewById(R.id.conslayEdoCuenta);


        // Setup failures are logged and shown as a toast, but onCreate carries on to the greeting
        // and the client lookup below.
        try {
            txtNombreUsuario.setText(Globales.nombreClienteOriginal);
            // The user-switch text and icon become visible only when the permission flag is 1.
            if(Globales.permisoCambioUsuario==1){
                imgVCambioUsuario.setVisibility(View.VISIBLE);
                txtCambioUsuario.setVisibility(View.VISIBLE);
            }
            versionApp.setText(""+Globales.version);
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(""); //Clear title
            setSupportActionBar(toolbar);

            LeftBar = drawerLayout.findViewById(R.id.navigation_view);
            // The toggle links the drawer to the toolbar's navigation button. syncState sets the
            // icon to match the drawer's current open or closed state.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawerLayout.addDrawerListener(toggle);
            toggle.syncState();
            LeftBar.setNavigationItemSelectedListener(this);
            // bringToFront moves the navigation view to the top of its parent's child order.
            LeftBar.bringToFront();
            supportInvalidateOptionsMenu();

            // Bonificaciones
            conslayBonificaciones.setOnClickListener(view -> {
                if (conslayUsuario.getVisibility() == View.VISIBLE) {
                    conslayUsuario.setVisibility(View.GONE);
                }
                Intent inten = new Intent(this, ac_bonificaciones.class);
                    // Opens bonuses when any of the three companies has either a base id or a
                    // preferred id, so a preferred id alone is enough. The no-registration toast
                    // appears only when all six ids are empty.
                    if (Globales.idMarpa.equals("") && Globales.idMarpapref.equals("")) {
                        if (Globales.idLaserma.equals("") && Globales.idLasermapref.equals("")){
                            if (Globales.idGrupo.equals("") && Globales.idGrupopref.equals(""))
                                Toast.makeText(this, "No tiene registro en ninguna empresa", Toast.LENGTH_SHORT).show();
                            else
                                startActivity(inten);
                        }
                        else
                            startActivity(inten);
                    }
                    else
                        startActivity(inten);

            });
            txtCambioUsuario.setOnClickListener(v -> {
                ShowPopSeleccionaUsuario();
            });
            imgVCambioUsuario.setOnClickListener(v -> {
              ShowPopSeleccionaUsuario();
            });

            conslayInventario.setOnClickListener(v -> {
               // Inventory opens only when Globales.usuarioInventario is non-empty; otherwise a
               // toast explains why and the panel is left as it is.
               if(!Globales.usuarioInventario.equals("")) {
                   if (conslayUsuario.getVisibility() == View.VISIBLE) {
                       conslayUsuario.setVisibility(View.GONE);
                   }
                   Intent inv = new Intent(this, ac_inventario.class);
                   startActivity(inv);
               }
               else {
                   Toast.makeText(this, "No tiene un usuario de Inventario", Toast.LENGTH_SHORT).show();
               }
            });

            conslayEdoCuenta.setOnClickListener(v -> {
                if (conslayUsuario.getVisibility() == View.VISIBLE) {
                    conslayUsuario.setVisibility(View.GONE);
                }
                Intent inten = new Intent(this, ac_estados_cuenta.class);
                // Same six-id test as the bonuses tile, here guarding the account-statement
                // screen.
                if (Globales.idMarpa.equals("") && Globales.idMarpapref.equals("")) {
                    if (Globales.idLaserma.equals("") && Globales.idLasermapref.equals("")){
                        if (Globales.idGrupo.equals("") && Globales.idGrupopref.equals(""))
                            Toast.makeText(this, "No tiene registro en ninguna empresa", Toast.LENGTH_SHORT).show();
                        else
                            startActivity(inten);
                    }
                    else
                        startActivity(inten);
                }
                else
                    startActivity(inten);
            });


            // Toggles the profile panel that the other handlers close.
            btnMiPerfil.setOnClickListener(v -> {
                if (conslayUsuario.getVisibility() == View.VISIBLE) {
                    conslayUsuario.setVisibility(View.GONE);
                } else {
                    conslayUsuario.setVisibility(View.VISIBLE);
                }
            });


            // Promociones
            conslayPromociones.setOnClickListener(view -> {
                if (conslayUsuario.getVisibility() == View.VISIBLE) {
                    conslayUsuario.setVisibility(View.GONE);
                }
                Intent prima_porc = new Intent(this, ac_prima.class);
                startActivity(prima_porc);
            });
            // post runs the rotation once right away, and the runnable then reposts itself every
            // five seconds until onDestroy removes it. With fewer than two promotions the first
            // run leaves position at 0.
            handlerRotarImagenes.post(runnable);


            listaClientes = new ArrayList<>();
            listaClientesBuq = new ArrayList<>();

            // MostrarMenus needs LeftBar, which is assigned earlier inside this same try.
            MostrarMenus();
        } catch (Exception ex) {
            Log.e("zzonCreate: ", ex.getMessage(), ex);
            Toast.makeText(this, "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // Greets with the base names; 0 selects them over the preferred ones.
        setSaludo(0);

        // Checks Globales.idMarpa, then idGrupo, then idLaserma. It queries the first non-empty
        // one with company number 1, 2 or 3.
        if (!Globales.idMarpa.equals("")) {
            idEmpresaConsultaClientes = 1;
            idClienteConsultaClientes = Globales.idMarpa;
            new ConsultaCliente().execute();
        } else if (!Globales.idGrupo.equals("")) {
            idEmpresaConsultaClientes = 2;
            idClienteConsultaClientes = Globales.idGrupo;
            new ConsultaCliente().execute();
        } else if (!Globales.idLaserma.equals("")) {
            idEmpresaConsultaClientes = 3;
            idClienteConsultaClientes = Globales.idLaserma;
            new ConsultaCliente().execute();
        } else {
            // With no base id, the prima-dependent entries are hidden without making a request.
            LeftBar.getMenu().findItem(R.id.leftBonificaciones).setVisible(false);
            LeftBar.getMenu().findItem(R.id.leftPromociones).setVisible(false);
            conslayBonificaciones.setVisibility(View.GONE);
            conslayPromociones.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and the profile panel. Only when the drawer is already
        // closed does the activity handle back itself.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);

            if (conslayUsuario.getVisibility() == View.VISIBLE) {
                conslayUsuario.setVisibility(View.GONE);
            }
        } else {
            super.onBackPressed();
        }
    }
    /**
     * Handles drawer taps through independent id checks, so each item id runs at most one branch.
     * It returns true for every item, which NavigationView treats as the item being selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // The previously chosen row is reset to white before anterior is overwritten.
        if (anterior != null) {
            SetBackgroundWhiteAnterior(anterior);
        }

        if (id == R.id.leftPrincipal) {
            anterior = leftPrincipal;
            if (conslayUsuario.getVisibility() == View.VISIBLE) {
                conslayUsuario.setVisibility(View.GONE);
            }
            // Starts a new main screen on top of this one instead of reusing it.
            Intent Principal = new Intent(this, ac_principal.class);
            startActivity(Principal);
        }
        if (id == R.id.leftEstadoCuenta) {
            if (conslayUsuario.getVisibility() == View.VISIBLE) {
                conslayUsuario.setVisibility(View.GONE);
            }
            anterior = leftEdoCuenta;
            Intent edocuenta = new Intent(this, ac_estados_cuenta.class);
            startActivity(edocuenta);
        }

        if (id == R.id.leftPromociones) {
            if (conslayUsuario.getVisibility() == View.VISIBLE) {
                conslayUsuario.setVisibility(View.GONE);
            }
            anterior = leftPromociones;
            Intent prima_porc = new Intent(this, ac_prima.class);
            startActivity(prima_porc);
        }

        if (id == R.id.leftBonificaciones) {
            if (conslayUsuario.getVisibility() == View.VISIBLE) {
                conslayUsuario.setVisibility(View.GONE);
            }
            anterior = leftBonificaciones;

            Intent Bonifica = new Intent(this, ac_bonificaciones.class);
            startActivity(Bonifica);
        }
        if (id == R.id.leftInventario) {
            if(!Globales.usuarioInventario.equals("")) {
                if (conslayUsuario.getVisibility() == View.VISIBLE) {
                    conslayUsuario.setVisibility(View.GONE);
                }

                Intent invent = new Intent(this, ac_inventario.class);
                startActivity(invent);
            }
            else{
                Toast.makeText(this, "No tiene un usuario de Inventario", Toast.LENGTH_SHORT).show();
            }
        }
        if (id == R.id.leftSeleccionarCliente) {
            if (conslayUsuario.getVisibility() == View.VISIBLE) {
                conslayUsuario.setVisibility(View.GONE);
            }
            // Closes the drawer before the company dialog opens.
            drawerLayout.closeDrawer(GravityCompat.START);
            ShowPopSeleccionarEmpresa();
        }
        if (id == R.id.leftSelectorLlantas) {
            Intent selector = new Intent(this, ac_MenuConsultaLlantas.class);
            startActivity(selector);
        }
        return true;
    }

    /**
     * Null-safe background reset used for anterior.
     */
    void SetBackgroundWhiteAnterior(View V) {
        if (V != null)
            V.setBackgroundColor(Color.WHITE);
    }

    /**
     * First step of client selection. The picked row's index plus one becomes the company number,
     * and then the client dialog opens.
     */
    void ShowPopSeleccionarEmpresa() {
        if (conslayUsuario.getVisibility() == View.VISIBLE) {
            conslayUsuario.setVisibility(View.GONE);
        }
        // The layout is set before show and before the findViewById calls, which look up views in
        // that content.
        dialogSeleccionarEmpresa.setContentView(R.layout.pop_seleccionar_empresa);
        dialogSeleccionarEmpresa.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogSeleccionarEmpresa.show();
        Button btnClose = dialogSeleccionarEmpresa.findViewById(R.id.btnClose);
        ListView lstEmpresa = dialogSeleccionarEmpresa.findViewById(R.id.lstEmpresa);
        List<String> listaEmpresas = new ArrayList<>();
        listaEmpresas.add("EMPRESA UNO S.A DE C.V.");
        listaEmpresas.add("EMPRESA DOS S.A DE C.V.");
        listaEmpresas.add("EMPRESA TRES S.A DE C.V.");

        lstEmpresa.setAdapter(new AdaptadorSpinner(this, listaEmpresas));
        btnClose.setOnClickListener(v -> {
            dialogSeleccionarEmpresa.dismiss();
        });
        lstEmpresa.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row 0 gives "1" and row 2 gives "3". The string goes to Globales.idEmpresa for
                // the switch in the client dialog, and the int goes to the search request.
                Globales.idEmpresa = "" + (i + 1);
                idEmpresaConsultaClientes = (i + 1);
                dialogSeleccionarEmpresa.dismiss();
                ShowPopSeleccionarCliente();
            }
        });

    }

    /**
     * Second step of client selection. It searches remotely, refines locally and stores the picked
     * client in the Globales preferred fields.
     */
    void ShowPopSeleccionarCliente() {
        if (conslayUsuario.getVisibility() == View.VISIBLE) {
            conslayUsuario.setVisibility(View.GONE);
        }
        dilogSeleccionarCliente.setContentView(R.layout.pop_seleccionar_cliente);
        dilogSeleccionarCliente.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dilogSeleccionarCliente.show();
        Button btnClose = dilogSeleccionarCliente.findViewById(R.id.btnClose);
        EditText txtrefinar = dilogSeleccionarCliente.findViewById(R.id.txtBusqueda);
        EditText txtBusqueda2 = dilogSeleccionarCliente.findViewById(R.id.txtBusqueda2);
        Button buscar = dilogSeleccionarCliente.findViewById(R.id.button3);
        lstClientespop = dilogSeleccionarCliente.findViewById(R.id.lstClientes);

        // Empty search text is rejected with a toast. Otherwise the text is copied to textobusq
        // before BuscarClientes runs.
        buscar.setOnClickListener(c -> {
            if (!txtBusqueda2.getText().toString().equals("")) {
                textobusq = txtBusqueda2.getText().toString();
                new BuscarClientes().execute();
            } else {
                Toast.makeText(this, "El texto es necesario para la busqueda", Toast.LENGTH_SHORT).show();
            }
        });
        // Refining filters listaClientes, the last remote result, and shows the matches.
        // listaClientesBuq becomes the filtered list, so row clicks index the rows actually shown.
        txtrefinar.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                if (!s.equals("")) {
                    // Upper-casing the query pairs with BuscarCliente's upper-cased names. Typing
                    // "taller" becomes "TALLER", which is found in a client "Taller Centro"
                    // through its copy "TALLER CENTRO".
                    listaClientesBuq = BuscarCliente(s.toString().toUpperCase(), listaClientes);
                    Adaptador_clientes customAdapter = new Adaptador_clientes(getApplicationContext(), listaClientesBuq);
                    lstClientespop.setAdapter(customAdapter);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable et) {

            }
        });
        btnClose.setOnClickListener(v -> dilogSeleccionarCliente.dismiss());
        // Row i is read from listaClientesBuq, the list the current adapter shows.
        lstClientespop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Keeps the picked company's preferred id and name, and empties the other two
                // companies' preferred fields and base ids. For "1", idMarpa stays while idLaserma
                // and idGrupo are cleared. Any other idEmpresa value changes none of these fields.
                switch (Globales.idEmpresa) {
                    case "1":
                        idEmpresaConsultaClientes = 1;
                        Globales.idMarpapref = listaClientesBuq.get(i).clave;
                        Globales.nombreMarpapref = listaClientesBuq.get(i).nombre;

                        Globales.idLasermapref = "";
                        Globales.nombreLasermapref = "";

                        Globales.idGrupopref = "";
                        Globales.nombreGrupopref = "";

                        Globales.idLaserma = "";
                        Globales.idGrupo = "";
                        break;
                    case "2":
                        idEmpresaConsultaClientes = 2;
                        Globales.idGrupopref = listaClientesBuq.get(i).clave;
                        Globales.nombreGrupopref = listaClientesBuq.get(i).nombre;

                        Globales.idMarpapref = "";
                        Globales.nombreMarpapref = "";

                        Globales.idLasermapref = "";
                        Globales.nombreLasermapref = "";

                        Globales.idMarpa = "";
                        Globales.idLaserma = "";
                        break;
                    case "3":
                        idEmpresaConsultaClientes = 3;
                        Globales.idLasermapref = listaClientesBuq.get(i).clave;
                        Globales.nombreLasermapref = listaClientesBuq.get(i).nombre;

                        Globales.idMarpapref = "";
                        Globales.nombreMarpapref = "";

                        Globales.idGrupopref = "";
                        Globales.nombreGrupopref = "";

                        Globales.idMarpa = "";
                        Globales.idGrupo = "";
                        break;
                }
                // The fetch runs against the new key and company. The greeting then switches to
                // the preferred names through setSaludo(1).
                idClienteConsultaClientes = listaClientesBuq.get(i).clave;

                Globales.nombreCliente = listaClientesBuq.get(i).nombre;
                new ConsultaCliente().execute();
                dilogSeleccionarCliente.dismiss();
                setSaludo(1);
            }
        });
    }

    /**
     * Fetches one client's data. When estatus is true it stores the client's prima, and
     * onPostExecute uses that value to show or hide the bonus and promotion entries.
     */
    public class ConsultaCliente extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                SoapObject Request = new SoapObject(Globales.NAMESPACE, "DatosCliente");
                // The key and company number are read when the background step runs, from fields
                // set before execute().
                Request.addProperty("clvcli", idClienteConsultaClientes);
                Request.addProperty("idEmpresa", idEmpresaConsultaClientes);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.headerOut = new org.kxml2.kdom.Element[1];
                // The single SOAP header carries the device MAC that buildAuthHeader wraps.
                envelope.headerOut[0] = buildAuthHeader();
                envelope.setOutputSoapObject(Request);
                HttpTransportSE transpor = new HttpTransportSE(Globales.URL);
                // The SOAPAction is the namespace followed directly by the method name.
                transpor.call(Globales.NAMESPACE + "DatosCliente", envelope);
                SoapObject resultString = (SoapObject) envelope.getResponse();
                // A false estatus still ends with true: only mensaje is set and logged. prima
                // keeps its previous value, so onPostExecute applies that older prima.
                pase = Boolean.parseBoolean(resultString.getProperty("estatus").toString());
                if (pase) {
                    SoapObject soapcliente = (SoapObject) resultString.getProperty("cliente");
                    Log.e("zzdoInBackground: .", soapcliente.toString());
                    prima = soapcliente.getProperty("prima").toString();
                } else {
                    mensaje = resultString.getProperty("msjError").toString();
                    Log.e("zzErrorPeticion ant saldos", mensaje);
                }
            } catch (Exception ex) {
                Log.e("zzErrorPeticion", "" + ex.getMessage());
                mensaje = ex.getMessage();
                // Any exception, including a missing property in the reply, returns false so that
                // onPostExecute shows mensaje.
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            if (ok) {
                leftPromociones = findViewById(R.id.leftPromociones);
                leftBonificaciones = findViewById(R.id.leftBonificaciones);

                // "0" hides both entries in the drawer and both tiles on the main screen; any
                // other text shows them.
                if (prima.equals("0")) {
                    MenuItem item = LeftBar.getMenu().findItem(R.id.leftBonificaciones);
                    item.setVisible(false);

                    MenuItem item2 = LeftBar.getMenu().findItem(R.id.leftPromociones);
                    item2.setVisible(false);

                    conslayBonificaciones.setVisibility(View.GONE);
                    conslayPromociones.setVisibility(View.GONE);
                } else {
                    LeftBar.getMenu().findItem(R.id.leftBonificaciones).setVisible(true);

                    MenuItem item2 = LeftBar.getMenu().findItem(R.id.leftPromociones);
                    item2.setVisible(true);

                    conslayBonificaciones.setVisibility(View.VISIBLE);
                    conslayPromociones.setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(ac_principal.this, mensaje, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds an AuthenticationHeaderMAC element in Globales.NAMESPACE with a single mac child
     * whose text is Globales.mac.
     */
    private org.kxml2.kdom.Element buildAuthHeader() {
        org.kxml2.kdom.Element h = new org.kxml2.kdom.Element().createElement(Globales.NAMESPACE, "AuthenticationHeaderMAC");
        org.kxml2.kdom.Element mac = new org.kxml2.kdom.Element().createElement(Globales.NAMESPACE, "mac");
        mac.addChild(org.kxml2.kdom.Node.TEXT, Globales.mac);
        h.addChild(org.kxml2.kdom.Node.ELEMENT, mac);
        return h;
    }
    /**
     * Runs the remote client search for textobusq within the current company, and replaces
     * listaClientes with the rows returned.
     */
    public class BuscarClientes extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                SoapObject Request = new SoapObject(Globales.NAMESPACE, "BuscarCliente");
                Request.addProperty("cadena", textobusq);
                Request.addProperty("idEmpresa", idEmpresaConsultaClientes);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.headerOut = new org.kxml2.kdom.Element[1];
                envelope.headerOut[0] = buildAuthHeader();
                envelope.setOutputSoapObject(Request);
                HttpTransportSE transpor = new HttpTransportSE(Globales.URL);
                transpor.call(Globales.NAMESPACE + "BuscarCliente", envelope);
                SoapObject resultString = (SoapObject) envelope.getResponse();

                pase = Boolean.parseBoolean(resultString.getProperty("estatus").toString());
                if (pase) {
                    SoapObject soaplstClientes = (SoapObject) resultString.getProperty("lstClientes");
                    Log.e("zzdoInBackground: .", resultString.toString());
                    // A new list object is built off the UI thread and is shown only after
                    // onPostExecute assigns it.
                    listaClientes = new ArrayList<>();
                    // The rows shown stay pickable until onPostExecute shows the new list.
                    listaClientesBuq = new ArrayList<>(listaClientesBuq);
                    // Each row supplies nombre, clave and prima. A row lacking any of them throws,
                    // and the task then reports failure with the exception message.
                    for (int x = 0; x < soaplstClientes.getPropertyCount(); x++) {
                        SoapObject ele = (SoapObject) soaplstClientes.getProperty(x);
                        Cliente cli = new Cliente();
                        cli.nombre = ele.getProperty("nombre").toString();
                        cli.clave = ele.getProperty("clave").toString();
                        cli.prima = ele.getProperty("prima").toString();
                        listaClientes.add(cli);
                    }
                } else {
                    mensaje = resultString.getProperty("msjError").toString();
                    Log.e("zzErrorPeticion ant saldos", mensaje);
                }
            } catch (Exception ex) {
                Log.e("zzErrorPeticion", "" + ex.getMessage());
                mensaje = ex.getMessage();
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            if (ok) {
                // The result is shown and becomes the click-target list. When estatus was false,
                // listaClientes is still the previous result, so that list is shown again.
                lstClientespop.setAdapter(new Adaptador_clientes(getApplicationContext(), listaClientes));
                listaClientesBuq = listaClientes;
            } else {
                Toast.makeText(ac_principal.this, mensaje, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns a new list of the clients whose name contains nombre, either as stored or
     * upper-cased; callers pass nombre already upper-cased. An empty nombre matches every client,
     * since every string contains "". The input list is not modified.
     */
    List<Cliente> BuscarCliente(String nombre, List<Cliente> clientes) {
        List<Cliente> Resp = new ArrayList<>();
        for (int i = 0; i < clientes.size(); i++) {
            String mayus = clientes.get(i).nombre.toUpperCase();
            if (clientes.get(i).nombre.contains(nombre) || mayus.contains(nombre)) {
                Resp.add(clientes.get(i));
            }
        }
        return Resp;
    }
    /**
     * Greets by the hour: 0–11 gives "Buenos días", 12–18 "Buenas tardes" and 19–23 "Buenas
     * noches"; at 18:59 HOUR_OF_DAY is 18, so it is still afternoon. n 0 uses the first non-empty
     * base name, falling back to nombreCliente. Any other n uses the preferred names.
     */
    void setSaludo(int n) {
        String saludo = "";
        Calendar rightNow = Calendar.getInstance();
        int hour24hrs = rightNow.get(Calendar.HOUR_OF_DAY);
        if (hour24hrs < 12) {
            saludo = "¡Buenos días, ";
        }
        if (hour24hrs >= 12 && hour24hrs < 19) {
            saludo = "¡Buenas tardes, ";
        }
        if (hour24hrs >= 19) {
            saludo = "¡Buenas noches, ";
        }
        if (n == 0)
            if (!Globales.nombreidMarpa.equals(""))
                txtSaludo.setText(saludo + Globales.nombreidMarpa + "!");
            else if (!Globales.nombreidGrupo.equals(""))
                txtSaludo.setText(saludo + Globales.nombreidGrupo + "!");
            else if (!Globales.nombreidLaserma.equals(""))
                txtSaludo.setText(saludo + Globales.nombreidLaserma + "!");
            else
                txtSaludo.setText(saludo + Globales.nombreCliente + "!");
        else {
            if (!Globales.nombreMarpapref.equals(""))
                txtSaludo.setText(saludo + Globales.nombreMarpapref + "!");
            else if (!Globales.nombreGrupopref.equals(""))
                txtSaludo.setText(saludo + Globales.nombreGrupopref + "!");
            else if (!Globales.nombreLasermapref.equals(""))
                txtSaludo.setText(saludo + Globales.nombreLasermapref + "!");
            else
                txtSaludo.setText(saludo + Globales.nombreLasermapref + "!");

        }
    }
    /**
     * Looks up the drawer row views used for anterior. It shows the client-selection item only
     * when permisoSeleccionarCliente is 1.
     */
    void MostrarMenus() {
        Menu nav_menu = LeftBar.getMenu();
        leftPrincipal = findViewById(R.id.leftPrincipal);
        leftEdoCuenta = findViewById(R.id.leftEstadoCuenta);
        leftPromociones = findViewById(R.id.leftPromociones);
        leftBonificaciones = findViewById(R.id.leftBonificaciones);
        leftInventario = findViewById(R.id.leftInventario);
        leftSeleccionarCliente = findViewById(R.id.leftSeleccionarCliente);

        if (Globales.permisoSeleccionarCliente == 1) {
            // ENCONTRAMOS EL MENÚ
            MenuItem item = nav_menu.findItem(R.id.leftSeleccionarCliente);
            item.setVisible(true);
        } else {
            // ENCONTRAMOS EL MENÚ
            MenuItem item = nav_menu.findItem(R.id.leftSeleccionarCliente);
            item.setVisible(false);
        }

    }

    /**
     * Created while the activity is constructed on the main thread, so the runnable runs on that
     * thread and can touch views.
     */
    final Handler handlerRotarImagenes = new Handler();
    // Rota las promociones cada 5 segundos
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // Wraps the index back to the start. With 3 promotions, position goes 0, 1, 2, 0; with
            // none it stays 0.
            int total = lstPromociones.size();

            if (position + 1 < total) {
                position++;
            } else {
                position = 0;
            }
            // scrollToPosition jumps without a drag, so the snap listener's scrolling flag stays
            // false.
            rcvPromociones.scrollToPosition(position);
            Globales.opcion = position;

            rcvOpcionesPromociones.setAdapter(new Adaptador_opcion_promocion(lstPromociones, getApplicationContext(),
                    ac_principal.this));
            rcvOpcionesPromociones.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));


            // Reposting from inside run keeps a single pending callback, which onDestroy removes.
            handlerRotarImagenes.postDelayed(this, 5 * 1000);
        }
    };
    @Override
    protected void onDestroy() {
        // The rotation stops with the screen.
        handlerRotarImagenes.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * The position parameter shadows the field. It is the tapped promotion's index into
     * lstPromociones.
     */
    public void ShowImagen(int position) {
        if (conslayUsuario.getVisibility() == View.VISIBLE) {
            conslayUsuario.setVisibility(View.GONE);
        }
        pop_imagen.setContentView(R.layout.pop_promocion);
        pop_imagen.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop_imagen.show();
        ImageView img = pop_imagen.findViewById(R.id.imageView13);
        try {
            // The catch covers errors raised while the load is being started, such as an index
            // outside lstPromociones.
            Glide.with(this).load(lstPromociones.get(position)).into(img);
        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the promotion image paths for today's date. Each ruta is prefixed with
     * Globales.urlPrincipal to form the URL Glide loads. The lists are cleared only on a
     * successful response, so a failed call leaves the previous promotions in place. The task
     * keeps its own result, message and new paths; the shown lists change only on the UI thread.
     */
    public class ConsultarPromociones extends AsyncTask<String, Integer, Boolean> {
        /**
         * These fields shadow the activity's pase and mensaje, so this task leaves the client
         * calls' status and message untouched.
         */
        Boolean pase = false;
        String mensaje = "";
        /**
         * Paths are gathered into nuevas off the UI thread and copied into lstPromociones only in
         * onPostExecute.
         */
        List<String> nuevas = new ArrayList<>();

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                Log.e("zzdoInBackground: ", Globales.usuarioInventario);
                SoapObject Request = new SoapObject("https://ws.example/", "ListarPromociones");
                // Only the date is sent, and no authentication header is added for this service.
                Request.addProperty("fecha", hoy);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(Request);
                HttpTransportSE transporte = new HttpTransportSE("https://ws.example/WebService.asmx?WSDL");
                transporte.call("https://ws.example/ListarPromociones", envelope);
                SoapObject resultString = (SoapObject) envelope.getResponse();
                // This service's reply uses the capitalized names Estatus, LstPromocion and
                // MsjError.
                pase = Boolean.parseBoolean(resultString.getProperty("Estatus").toString());
                if (pase) {
                    SoapObject res = (SoapObject) resultString.getProperty("LstPromocion");
                    Log.e("zzdoInBackground: ", res.toString());
                    for (int i = 0; i < res.getPropertyCount(); i++) {
                        SoapObject in = (SoapObject) res.getProperty(i);
                        nuevas.add(Globales.urlPrincipal + in.getProperty("ruta").toString());
                    }
                } else {
                    mensaje = resultString.getProperty("MsjError").toString();
                    Log.e("zzErrorPeticion:", mensaje);
                }
                // true means no exception was thrown; pase tells whether the list came back.
                return true;
            } catch (Exception e) {
                Log.e("zzErrorPeticion: ", e.getMessage(), e);
                mensaje = e.getMessage();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            if (ok) {
                if (pase) {
                    // The contents are replaced in place, so every holder of lstPromociones sees
                    // the same list object.
                    lstPromociones.clear();
                    lstRutas.clear();
                    lstPromociones.addAll(nuevas);
                    rcvPromociones.setAdapter(new Adaptador_promocion(lstPromociones, getApplicationContext(),
                            ac_principal.this));
                    rcvPromociones.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                    // The option strip's selection restarts at the first promotion.
                    Globales.opcion=0;

                    rcvOpcionesPromociones.setAdapter(new Adaptador_opcion_promocion(lstPromociones,getApplicationContext(),
                            ac_principal.this));
                    rcvOpcionesPromociones.setLayoutManager(new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.HORIZONTAL,false));
                } else {
                    Toast.makeText(ac_principal.this, mensaje, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ac_principal.this, mensaje, Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Shows listaSucursales and stores the key at the picked row's index in idsucursal.
     */
    public void ShowPopSeleccionarSucursal() {
        pop_seleccionarsuc.setContentView(R.layout.pop_seleccionar_sucursal);
        pop_seleccionarsuc.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop_seleccionarsuc.show();
        Button btnClose = pop_seleccionarsuc.findViewById(R.id.btnClose);
        ListView lstEmpresa = pop_seleccionarsuc.findViewById(R.id.lstEmpresa);
        lstEmpresa.setAdapter(new AdaptadorSpinner(this, listaSucursales));
        btnClose.setOnClickListener(v -> {
            pop_seleccionarsuc.dismiss();
        });
        lstEmpresa.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                idsucursal=listacvesSucursales.get(i);
                pop_seleccionarsuc.dismiss();
            }
        });
    }
    /**
     * Picking a user closes this screen and opens MainActivity, passing that user's login and
     * Globales.contrasenaInventario as extras.
     */
    void ShowPopSeleccionaUsuario() {
        pop_seleccionarusu.setContentView(R.layout.pop_seleccionar_usuario);
        pop_seleccionarusu.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop_seleccionarusu.show();

        ListView lstusuarios = pop_seleccionarusu.findViewById(R.id.lstUsuario);
        lstusuarios.setAdapter(new AdaptadorSpinner(this, listaUsuarios));

        Button btnClose = pop_seleccionarusu.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(v -> {
            pop_seleccionarusu.dismiss();
        });
        lstusuarios.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // finish only schedules the close, so the startActivity and dismiss that follow
                // still run.
                finish();
                Intent inte = new Intent(ac_principal.this, MainActivity.class);
                inte.putExtra("usuario", listacveUsuarios.get(i));
                inte.putExtra("contrasena",Globales.contrasenaInventario);
                startActivity(inte);
                pop_seleccionarusu.dismiss();
            }
        });
    }
    /**
     * Loads the users offered in the user-switch dialog, and enables its two controls once the
     * list has arrived.
     */
    public class ConsultarUsuariosApp extends AsyncTask<String, Integer, Boolean> {
        // Its own result and message, which the promotions task does not overwrite.
        Boolean pase = false;
        String mensaje = "";

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                // Sends no parameters and no authentication header.
                SoapObject Request = new SoapObject("https://ws.example/", "ListarUsuarios");
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(Request);
                HttpTransportSE transporte = new HttpTransportSE("https://ws.example/WebService.asmx?WSDL");
                transporte.call("https://ws.example/ListarUsuarios", envelope);
                SoapObject resultString = (SoapObject) envelope.getResponse();
                pase = Boolean.parseBoolean(resultString.getProperty("Estatus").toString());
                if (pase) {
                    // Both lists are cleared and refilled together, so names and users stay
                    // aligned by index.
                    listaUsuarios.clear();
                    listacveUsuarios.clear();
                    SoapObject res = (SoapObject) resultString.getProperty("lstUsuarios");
                    Log.e("zzdoInBackground: ", res.toString());
                    for (int i = 0; i < res.getPropertyCount(); i++) {
                        SoapObject in = (SoapObject) res.getProperty(i);
                        listaUsuarios.add(in.getProperty("nombre").toString());
                        listacveUsuarios.add(in.getProperty("usuario").toString());
                    }
                } else {
                    mensaje = resultString.getProperty("MsjError").toString();
                    Log.e("zzErrorPeticion:", mensaje);
                }
                return true;
            } catch (Exception e) {
                Log.e("zzErrorPeticion: ", e.getMessage(), e);
                mensaje = e.getMessage();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            if (ok) {
                if (pase) {
                    txtCambioUsuario.setEnabled(true);
                    imgVCambioUsuario.setEnabled(true);
                } else {
                    Toast.makeText(ac_principal.this, mensaje, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ac_principal.this, mensaje, Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Clears every default shared preference, deletes the MainActivity.SESION file from internal
     * storage and restarts at MainActivity.
     */
    public void LimpiarDatos() {
        // Obtener el SharedPreferences por defecto
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Crear un editor para modificar las preferencias
        SharedPreferences.Editor editor = preferences.edit();

        // Borrar todos los datos
        editor.clear();

        // Aplicar los cambios
        editor.apply();
        // Errors while deleting are logged and do not stop the restart.
        try {
            File file = new File(this.getFilesDir(), MainActivity.SESION);
            if (file.exists()) {
                file.delete();
            }
        }catch (Exception ex){Log.e("zz ERROR ELIMINAR ARCHIVO",ex.getMessage());}
        Toast.makeText(this, "Datos borrados", Toast.LENGTH_SHORT).show();
        // This screen is closed, so going back from MainActivity does not return to it.
        finish();
        Intent inte = new Intent(this, MainActivity.class);
        startActivity(inte);
    }
}
