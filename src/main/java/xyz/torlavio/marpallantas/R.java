package xyz.torlavio.marpallantas;

public final class R {
  private R() {}

  public static final class color {
    public static int black = 0x7f050021;

    public static int claro = 0x7f05002e;

    public static int colorPrimary = 0x7f05002f;

    public static int ic_launcher_background = 0x7f050060;

    public static int negro_semitransparente = 0x7f050269;

    public static int primary = 0x7f05026d;

    public static int secondary = 0x7f050278;

    public static int selected = 0x7f05027d;

    public static int transparent = 0x7f050286;

    public static int white = 0x7f050289;

    private color() {}
  }

  public static final class drawable {
    public static int add = 0x7f070077;

    public static int arrow_right_arrow_left_solid = 0x7f070078;

    public static int arrow_right_fill0_wght400_grad0_opsz24 = 0x7f070079;

    public static int arrows_rotate_solid = 0x7f07007a;

    public static int bisel = 0x7f07007d;

    public static int bisel_redondeado = 0x7f07007e;

    public static int bisel_sin_redondeo = 0x7f07007f;

    public static int borde_azul = 0x7f070080;

    public static int borde_azul_redondeado = 0x7f070081;

    public static int border_bottom = 0x7f070082;

    public static int border_bottom_top = 0x7f070083;

    public static int busq = 0x7f07008c;

    public static int campaign = 0x7f07008d;

    public static int cancel = 0x7f07008e;

    public static int car = 0x7f07008f;

    public static int car_removebg_preview = 0x7f070090;

    public static int chart = 0x7f070091;

    public static int check = 0x7f070092;

    public static int circulo = 0x7f070093;

    public static int circulo_azul = 0x7f070094;

    public static int docs = 0x7f07009a;

    public static int email = 0x7f07009b;

    public static int gift = 0x7f07009c;

    public static int graph = 0x7f07009d;

    public static int grupomarpa_logo = 0x7f07009e;

    public static int home = 0x7f07009f;

    public static int ic_launcher_background = 0x7f0700a4;

    public static int ic_triangle = 0x7f0700ad;

    public static int llantas = 0x7f0700ae;

    public static int lock = 0x7f0700af;

    public static int logo = 0x7f0700b0;

    public static int maps = 0x7f0700bc;

    public static int money = 0x7f0700c7;

    public static int partner = 0x7f0700fa;

    public static int phone = 0x7f0700fb;

    public static int promo1 = 0x7f0700fc;

    public static int promo2 = 0x7f0700fd;

    public static int promo3 = 0x7f0700fe;

    public static int redondeado_chico = 0x7f0700ff;

    public static int redondeado_chico_20 = 0x7f070100;

    public static int redondeado_chico_borde_color = 0x7f070101;

    public static int redondeado_chico_borde_color_claro = 0x7f070102;

    public static int redondeado_chico_fondo_color = 0x7f070103;

    public static int redondeo_chico_abajo = 0x7f070104;

    public static int redondeo_chico_arriba = 0x7f070105;

    public static int redondeochico = 0x7f070106;

    public static int remove = 0x7f070107;

    public static int request = 0x7f070108;

    public static int right_from_bracket_solid = 0x7f070109;

    public static int sell = 0x7f07010a;

    public static int settings = 0x7f07010b;

    public static int shop = 0x7f07010c;

    public static int tire = 0x7f07010e;

    public static int truck = 0x7f070111;

    public static int user = 0x7f070112;

    private drawable() {}
  }

  public static final class id {
    public static int LayoutMenuCerrarSesion = 0x7f080005;

    public static int LayoutMiPerfil = 0x7f080006;

    public static int btnBuscar = 0x7f080066;

    public static int btnClose = 0x7f080067;

    public static int btnClose2 = 0x7f080068;

    public static int btnClose3 = 0x7f080069;

    public static int btnConectar = 0x7f08006a;

    public static int btnIniciarSesion = 0x7f08006b;

    public static int btnSearchVehiculo = 0x7f08006c;

    public static int btnSearchVehiculo10 = 0x7f08006d;

    public static int btnSearchVehiculo11 = 0x7f08006e;

    public static int btnSearchVehiculo12 = 0x7f08006f;

    public static int btnSearchVehiculo13 = 0x7f080070;

    public static int btnSearchVehiculo14 = 0x7f080071;

    public static int btnSearchVehiculo8 = 0x7f080072;

    public static int btnSearchVehiculo9 = 0x7f080073;

    public static int button = 0x7f080074;

    public static int button2 = 0x7f080075;

    public static int button23 = 0x7f080076;

    public static int button3 = 0x7f080077;

    public static int button30 = 0x7f080078;

    public static int button31 = 0x7f080079;

    public static int button32 = 0x7f08007a;

    public static int button33 = 0x7f08007b;

    public static int button38 = 0x7f08007c;

    public static int button39 = 0x7f08007d;

    public static int button41 = 0x7f08007e;

    public static int consTamanio = 0x7f08009a;

    public static int conslayBonificaciones = 0x7f08009b;

    public static int conslayEdoCuenta = 0x7f08009c;

    public static int conslayGpoLlantero = 0x7f08009d;

    public static int conslayInventario = 0x7f08009e;

    public static int conslayLaserma = 0x7f08009f;

    public static int conslayMarpa = 0x7f0800a0;

    public static int conslayPromociones = 0x7f0800a1;

    public static int conslayUsuario = 0x7f0800a2;

    public static int consmichebfLas = 0x7f0800a3;

    public static int consprincipal = 0x7f0800a4;

    public static int constNest = 0x7f0800a5;

    public static int constraintLayout = 0x7f0800a7;

    public static int constraintLayout10 = 0x7f0800a8;

    public static int constraintLayout11 = 0x7f0800a9;

    public static int constraintLayout12 = 0x7f0800aa;

    public static int constraintLayout13 = 0x7f0800ab;

    public static int constraintLayout14 = 0x7f0800ac;

    public static int constraintLayout2 = 0x7f0800ad;

    public static int constraintLayout2Grupo = 0x7f0800ae;

    public static int constraintLayout2Laserma = 0x7f0800af;

    public static int constraintLayout3 = 0x7f0800b0;

    public static int constraintLayout36 = 0x7f0800b1;

    public static int constraintLayout37 = 0x7f0800b2;

    public static int constraintLayout3Grupo = 0x7f0800b3;

    public static int constraintLayout3Laserma = 0x7f0800b4;

    public static int constraintLayout3Laserma2 = 0x7f0800b5;

    public static int constraintLayout4 = 0x7f0800b6;

    public static int constraintLayout5 = 0x7f0800b7;

    public static int constraintLayout6 = 0x7f0800b8;

    public static int constraintLayout666 = 0x7f0800b9;

    public static int constraintLayout7 = 0x7f0800ba;

    public static int constraintLayout77 = 0x7f0800bb;

    public static int constraintLayout8 = 0x7f0800bc;

    public static int constraintLayout9 = 0x7f0800bd;

    public static int constraintLayoutGrupo1 = 0x7f0800be;

    public static int constraintLayoutLaserma1 = 0x7f0800bf;

    public static int drawer_layout = 0x7f0800ea;

    public static int fecha10 = 0x7f0800fc;

    public static int fecha11 = 0x7f0800fd;

    public static int fecha12 = 0x7f0800fe;

    public static int fecha13 = 0x7f0800ff;

    public static int fecha14 = 0x7f080100;

    public static int fecha15 = 0x7f080101;

    public static int fecha16 = 0x7f080102;

    public static int fecha17 = 0x7f080103;

    public static int fecha18 = 0x7f080104;

    public static int fecha19 = 0x7f080105;

    public static int fecha20 = 0x7f080106;

    public static int fecha21 = 0x7f080107;

    public static int fecha22 = 0x7f080108;

    public static int fecha23 = 0x7f080109;

    public static int fecha7 = 0x7f08010a;

    public static int fecha8 = 0x7f08010b;

    public static int fecha9 = 0x7f08010c;

    public static int gblAutoCamionetaGrupo = 0x7f08011d;

    public static int gblAutoCamionetaLaserma = 0x7f08011e;

    public static int gblAutoCamionetaMarpa = 0x7f08011f;

    public static int gblAutoCamionetaMarpaMICHCAMION = 0x7f080120;

    public static int gblAutoCamionetaMarpaUNIROYAL = 0x7f080121;

    public static int gblCamioGrupo = 0x7f080122;

    public static int gblCamioLaserma = 0x7f080123;

    public static int gblCamioMarpa = 0x7f080124;

    public static int gblFondoGrupo = 0x7f080125;

    public static int gblFondoLaserma = 0x7f080126;

    public static int gblFondoMarpa = 0x7f080127;

    public static int horizontalScrollGrupo = 0x7f080137;

    public static int horizontalScrollView = 0x7f080138;

    public static int horizontalScrollView2 = 0x7f080139;

    public static int horizontalScrollView3 = 0x7f08013a;

    public static int horizontalScrollViewLaserma = 0x7f08013b;

    public static int horizontalScrollViewMarpa = 0x7f08013c;

    public static int imageView = 0x7f080144;

    public static int imageView10 = 0x7f080145;

    public static int imageView11 = 0x7f080146;

    public static int imageView12 = 0x7f080147;

    public static int imageView13 = 0x7f080148;

    public static int imageView14 = 0x7f080149;

    public static int imageView15 = 0x7f08014a;

    public static int imageView16 = 0x7f08014b;

    public static int imageView18 = 0x7f08014c;

    public static int imageView2 = 0x7f08014d;

    public static int imageView27 = 0x7f08014e;

    public static int imageView28 = 0x7f08014f;

    public static int imageView3 = 0x7f080150;

    public static int imageView30 = 0x7f080151;

    public static int imageView31 = 0x7f080152;

    public static int imageView32 = 0x7f080153;

    public static int imageView4 = 0x7f080154;

    public static int imageView4AtencionCliente = 0x7f080155;

    public static int imageView5 = 0x7f080156;

    public static int imageView6 = 0x7f080157;

    public static int imageView7 = 0x7f080158;

    public static int imageView8 = 0x7f080159;

    public static int imageView9 = 0x7f08015a;

    public static int imgvAnuncios2 = 0x7f08015b;

    public static int layGpoLlantero = 0x7f08016a;

    public static int layGrupoFondo = 0x7f08016b;

    public static int layInicioSesion = 0x7f08016c;

    public static int layLaserma = 0x7f08016d;

    public static int layLasermaFondo = 0x7f08016e;

    public static int layMarpa = 0x7f08016f;

    public static int layMarpaFondo = 0x7f080170;

    public static int layopcion = 0x7f080171;

    public static int layoutCabecera = 0x7f080173;

    public static int layoutmodelos = 0x7f080174;

    public static int leftBonificaciones = 0x7f080176;

    public static int leftEstadoCuenta = 0x7f080177;

    public static int leftInventario = 0x7f080178;

    public static int leftPrincipal = 0x7f080179;

    public static int leftPromociones = 0x7f08017a;

    public static int leftSeleccionarCliente = 0x7f08017b;

    public static int leftSelectorLlantas = 0x7f08017c;

    public static int lineaGrupo = 0x7f080181;

    public static int lineaLaserma = 0x7f080182;

    public static int lineaMarpa = 0x7f080183;

    public static int lstAnio = 0x7f080187;

    public static int lstAspecto = 0x7f080188;

    public static int lstAutosxMedida = 0x7f080189;

    public static int lstClientes = 0x7f08018a;

    public static int lstEmpresa = 0x7f08018b;

    public static int lstLlantas = 0x7f08018c;

    public static int lstMarca = 0x7f08018d;

    public static int lstMarcas = 0x7f08018e;

    public static int lstMedida = 0x7f08018f;

    public static int lstMes = 0x7f080190;

    public static int lstModelo = 0x7f080191;

    public static int lstSemestre = 0x7f080192;

    public static int lstUsuario = 0x7f080193;

    public static int lstVolumenPLMichellinBF = 0x7f080194;

    public static int lstVolumenTCARMichBF = 0x7f080195;

    public static int lstVolumenTCARUNIROYAL = 0x7f080196;

    public static int lstancho = 0x7f080197;

    public static int navigation_view = 0x7f0801dc;

    public static int pbConectar = 0x7f0801f7;

    public static int pbInventario = 0x7f0801f8;

    public static int progressBar = 0x7f080200;

    public static int progressBar12 = 0x7f080201;

    public static int progressBar16 = 0x7f080202;

    public static int progressBar17 = 0x7f080203;

    public static int progressBar25 = 0x7f080204;

    public static int rcvOpcionesPromociones = 0x7f080209;

    public static int rcvPromociones = 0x7f08020a;

    public static int relativelayout1 = 0x7f08020c;

    public static int rvAutoCamionetaGrupo = 0x7f080214;

    public static int rvAutoCamionetaGrupoCamion = 0x7f080215;

    public static int rvAutoCamionetaGrupoFondo = 0x7f080216;

    public static int rvAutoCamionetaLaserma = 0x7f080217;

    public static int rvAutoCamionetaLasermaCamion = 0x7f080218;

    public static int rvAutoCamionetaLasermaFondo = 0x7f080219;

    public static int rvAutoCamionetaMarpa = 0x7f08021a;

    public static int rvAutoCamionetaMarpaCamion = 0x7f08021b;

    public static int rvAutoCamionetaMarpaFondo = 0x7f08021c;

    public static int selectAnio = 0x7f08023f;

    public static int selectAnioFondo = 0x7f080240;

    public static int selectMes = 0x7f080241;

    public static int selectSemestre = 0x7f080242;

    public static int selectSuc = 0x7f080243;

    public static int spinner = 0x7f080259;

    public static int spinner2 = 0x7f08025a;

    public static int spinner3 = 0x7f08025b;

    public static int tabEdoCuentaGrupo = 0x7f080272;

    public static int tabEdoCuentaLaserma = 0x7f080273;

    public static int tabEdoCuentaMarpa = 0x7f080274;

    public static int tabPrincipal = 0x7f080276;

    public static int tabs2 = 0x7f080279;

    public static int textAgregados = 0x7f080289;

    public static int textAnios = 0x7f08028a;

    public static int textClave = 0x7f08028b;

    public static int textMarca = 0x7f08028d;

    public static int textModelo = 0x7f08028e;

    public static int textNombre = 0x7f08028f;

    public static int textSaludo6 = 0x7f080290;

    public static int textSaludo7 = 0x7f080291;

    public static int textSaludo8 = 0x7f080292;

    public static int textSaludo9 = 0x7f080293;

    public static int textView = 0x7f080298;

    public static int textView10 = 0x7f080299;

    public static int textView102 = 0x7f08029a;

    public static int textView103 = 0x7f08029b;

    public static int textView106 = 0x7f08029c;

    public static int textView11 = 0x7f08029d;

    public static int textView12 = 0x7f08029e;

    public static int textView13 = 0x7f08029f;

    public static int textView14 = 0x7f0802a0;

    public static int textView15 = 0x7f0802a1;

    public static int textView16 = 0x7f0802a2;

    public static int textView17 = 0x7f0802a3;

    public static int textView17AtencionCliente = 0x7f0802a4;

    public static int textView18 = 0x7f0802a5;

    public static int textView19 = 0x7f0802a6;

    public static int textView2 = 0x7f0802a7;

    public static int textView20 = 0x7f0802a8;

    public static int textView21 = 0x7f0802a9;

    public static int textView22 = 0x7f0802aa;

    public static int textView23 = 0x7f0802ab;

    public static int textView239 = 0x7f0802ac;

    public static int textView24 = 0x7f0802ad;

    public static int textView240 = 0x7f0802ae;

    public static int textView241 = 0x7f0802af;

    public static int textView242 = 0x7f0802b0;

    public static int textView243 = 0x7f0802b1;

    public static int textView244 = 0x7f0802b2;

    public static int textView245 = 0x7f0802b3;

    public static int textView246 = 0x7f0802b4;

    public static int textView247 = 0x7f0802b5;

    public static int textView248 = 0x7f0802b6;

    public static int textView249 = 0x7f0802b7;

    public static int textView25 = 0x7f0802b8;

    public static int textView250 = 0x7f0802b9;

    public static int textView251 = 0x7f0802ba;

    public static int textView252 = 0x7f0802bb;

    public static int textView253 = 0x7f0802bc;

    public static int textView254 = 0x7f0802bd;

    public static int textView255 = 0x7f0802be;

    public static int textView26 = 0x7f0802bf;

    public static int textView27 = 0x7f0802c0;

    public static int textView28 = 0x7f0802c1;

    public static int textView28Grupo = 0x7f0802c2;

    public static int textView28Laserma = 0x7f0802c3;

    public static int textView29 = 0x7f0802c4;

    public static int textView29Grupo = 0x7f0802c5;

    public static int textView29Laserma = 0x7f0802c6;

    public static int textView3 = 0x7f0802c7;

    public static int textView30 = 0x7f0802c8;

    public static int textView31 = 0x7f0802c9;

    public static int textView32 = 0x7f0802ca;

    public static int textView33 = 0x7f0802cb;

    public static int textView34 = 0x7f0802cc;

    public static int textView35 = 0x7f0802cd;

    public static int textView36 = 0x7f0802ce;

    public static int textView37 = 0x7f0802cf;

    public static int textView38 = 0x7f0802d0;

    public static int textView39 = 0x7f0802d1;

    public static int textView3Grupo = 0x7f0802d2;

    public static int textView3Laserma = 0x7f0802d3;

    public static int textView4 = 0x7f0802d4;

    public static int textView40 = 0x7f0802d5;

    public static int textView41 = 0x7f0802d6;

    public static int textView5 = 0x7f0802d7;

    public static int textView6 = 0x7f0802d8;

    public static int textView7 = 0x7f0802d9;

    public static int textView8 = 0x7f0802da;

    public static int textView9 = 0x7f0802db;

    public static int titleBuscarGasolina33 = 0x7f0802e7;

    public static int titleBuscarGasolina40 = 0x7f0802e8;

    public static int tituloTCARMICH = 0x7f0802eb;

    public static int tituloTCARUNI = 0x7f0802ec;

    public static int tituloTCARUNI2 = 0x7f0802ed;

    public static int tituloTCARUNI3 = 0x7f0802ee;

    public static int toolbar = 0x7f0802f0;

    public static int txtAnioFondo = 0x7f0802fc;

    public static int txtBuscar = 0x7f0802fd;

    public static int txtBusqueda = 0x7f0802fe;

    public static int txtBusqueda2 = 0x7f0802ff;

    public static int txtContrasena = 0x7f080300;

    public static int txtGpoLlantero = 0x7f080301;

    public static int txtLaserma = 0x7f080302;

    public static int txtMarpa = 0x7f080303;

    public static int txtNombreUsuario = 0x7f080304;

    public static int txtRefinar = 0x7f080305;

    public static int txtRefinar2 = 0x7f080306;

    public static int txtSaldoTotalGrupo = 0x7f080307;

    public static int txtSaldoTotalLaserma = 0x7f080308;

    public static int txtSaldoTotalMarpa = 0x7f080309;

    public static int txtSaldoVencerGrupo = 0x7f08030a;

    public static int txtSaldoVencerLaserma = 0x7f08030b;

    public static int txtSaldoVencerMarpa = 0x7f08030c;

    public static int txtSaldoVencidoGrupo = 0x7f08030d;

    public static int txtSaldoVencidoLaserma = 0x7f08030e;

    public static int txtSaldoVencidoMarpa = 0x7f08030f;

    public static int txtSemestre = 0x7f080310;

    public static int txtUsuario = 0x7f080311;

    public static int txtanio = 0x7f080312;

    public static int txtanio3 = 0x7f080313;

    public static int txtanio4 = 0x7f080314;

    public static int txtanio5 = 0x7f080315;

    public static int txtanio6 = 0x7f080316;

    public static int txtanio7 = 0x7f080317;

    public static int txtanio8 = 0x7f080318;

    public static int txtmes = 0x7f080319;

    public static int versionApp = 0x7f08031f;

    public static int wbInventario = 0x7f080329;

    private id() {}
  }

  public static final class layout {
    public static int activity_ac_autos_xmedida = 0x7f0b001c;

    public static int activity_ac_bonificaciones = 0x7f0b001d;

    public static int activity_ac_estados_cuenta = 0x7f0b001e;

    public static int activity_ac_inv_llantas = 0x7f0b001f;

    public static int activity_ac_inventario = 0x7f0b0020;

    public static int activity_ac_inventario_web = 0x7f0b0021;

    public static int activity_ac_llantas = 0x7f0b0022;

    public static int activity_ac_menu_consulta_llantas = 0x7f0b0023;

    public static int activity_ac_prima = 0x7f0b0024;

    public static int activity_ac_principal = 0x7f0b0025;

    public static int activity_ac_selector_llantas = 0x7f0b0026;

    public static int activity_ac_ver_imagen_vehiculo = 0x7f0b0027;

    public static int activity_main = 0x7f0b0028;

    public static int cliente = 0x7f0b0029;

    public static int detalle_llanta = 0x7f0b003a;

    public static int fragment_selector_auto = 0x7f0b003b;

    public static int fragment_selector_medida = 0x7f0b003c;

    public static int llanta = 0x7f0b003e;

    public static int marca = 0x7f0b0044;

    public static int modeloxmarca = 0x7f0b0053;

    public static int nav_header = 0x7f0b0074;

    public static int no_marca = 0x7f0b0075;

    public static int opcion_bonificaciones_1 = 0x7f0b0085;

    public static int opcion_bonificaciones_2 = 0x7f0b0086;

    public static int opcion_bonificaciones_3 = 0x7f0b0087;

    public static int opcion_menu_auto = 0x7f0b0088;

    public static int opcion_menu_medida = 0x7f0b0089;

    public static int opcion_prima = 0x7f0b008a;

    public static int opcion_promocion = 0x7f0b008b;

    public static int opcion_promocion_opcion = 0x7f0b008c;

    public static int pop_ancho = 0x7f0b008d;

    public static int pop_anio = 0x7f0b008e;

    public static int pop_aspecto = 0x7f0b008f;

    public static int pop_diametro = 0x7f0b0090;

    public static int pop_imagen = 0x7f0b0091;

    public static int pop_marca = 0x7f0b0092;

    public static int pop_medida = 0x7f0b0093;

    public static int pop_modelo = 0x7f0b0094;

    public static int pop_promocion = 0x7f0b0095;

    public static int pop_seleccionar_anio = 0x7f0b0096;

    public static int pop_seleccionar_cliente = 0x7f0b0097;

    public static int pop_seleccionar_empresa = 0x7f0b0098;

    public static int pop_seleccionar_mes = 0x7f0b0099;

    public static int pop_seleccionar_semestre = 0x7f0b009a;

    public static int pop_seleccionar_sucursal = 0x7f0b009b;

    public static int pop_seleccionar_usuario = 0x7f0b009c;

    public static int spinner = 0x7f0b00a1;

    private layout() {}
  }

  public static final class menu {
    public static int menus = 0x7f0d0000;

    private menu() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0e0003;

    public static int ic_launcher_foreground = 0x7f0e0004;

    public static int ic_launcher_round = 0x7f0e0005;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 0x7f10001c;

    public static int hello_blank_fragment = 0x7f100037;

    public static int navigation_drawer_close = 0x7f10009c;

    public static int navigation_drawer_open = 0x7f10009d;

    public static int title_activity_ac_autos_xmedida = 0x7f1000b4;

    private string() {}
  }

  public static final class style {
    public static int Base_Theme_MarpaLlantas = 0x7f110057;

    public static int MineCustomTabText = 0x7f110135;

    public static int Theme_MarpaLlantas = 0x7f110223;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f130000;

    public static int data_extraction_rules = 0x7f130001;

    public static int provider_paths = 0x7f130002;

    private xml() {}
  }
}
