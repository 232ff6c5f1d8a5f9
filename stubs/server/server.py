#!/usr/bin/env python3
"""Stand-in for the company's SOAP web service (.asmx, SOAP 1.1, document/literal) and for the
tyre-size web API, computed from data.json; it also serves the placeholder images under img/.

  server.py DIR      serve on 127.0.0.1:443 (TLS, DIR/cert.pem and DIR/key.pem) and 127.0.0.1:80
  server.py --wait   wait until both ports answer (at most 20 s)
"""
import datetime, json, os, re, socket, ssl, sys, threading, time
import xml.etree.ElementTree as ET
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs
from xml.sax.saxutils import escape

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(os.path.join(HERE, "data.json"), encoding="utf-8"))
SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/"
MACS = set()  # devices registered by IniciarSesion
LAST_USER = {}  # mac -> the user who last signed in on that device with their own password
AUTH = {"DatosCliente", "BuscarCliente", "Bonificaciones", "BonificacionesFDN", "Documentos"}
# Premium bands (lowest quantity, %) of each line, as the app's premium tables show them.
BANDS = {"TcarMHBF": [(60, 4), (70, 5), (100, 6.5), (130, 7.5), (160, 8.5), (220, 9.5), (400, 10.5)],
         "TcarUNI": [(12, 1), (16, 2), (20, 3), (24, 4), (28, 5), (32, 6), (40, 7), (56, 8), (72, 9)],
         "PlMHBF": [(10, 1), (16, 2), (22, 3), (31, 4)]}
LINES = {"TcarMHBF": ("TCAR", {"MICHELIN", "BFGOODRICH"}), "TcarUNI": ("TCAR", {"UNIROYAL"}),
         "PlMHBF": ("PL", {"MICHELIN", "BFGOODRICH"})}
FDN_PERCENT = 4


def local(tag):
    return tag.rsplit("}", 1)[-1]


def to_xml(name, value):
    """dict -> nested elements, list of (name, dict) -> repeated children, "" -> empty element."""
    if isinstance(value, dict):
        inner = "".join(to_xml(k, v) for k, v in value.items())
    elif isinstance(value, list):
        inner = "".join(to_xml(n, v) for n, v in value)
    elif isinstance(value, bool):
        inner = "true" if value else "false"
    else:
        inner = escape(str(value))
    return f"<{name}>{inner}</{name}>" if inner else f"<{name} />"


def money(amount):
    return f"{amount:.2f}"


def client(empresa, clave):
    return next((c for c in DATA["clientes"] if c["empresa"] == str(empresa) and c["clave"] == clave), None)


def sign_in(p):
    """A user's own password, or (the app's user switch, and its session file on the next start) the
    inventory password of the user who last signed in on that device with their own password, when
    that user may switch users."""
    user = next((u for u in DATA["usuarios"] if u["usuario"] == p.get("usuario")), None)
    mac, contrasena = p.get("mac", ""), p.get("contrasena")
    own = bool(user) and user["contrasena"] == contrasena
    switcher = LAST_USER.get(mac)
    switching = bool(switcher and switcher["permisoCambioUsuario"] == 1 and switcher["contrasenaInventario"]
                     and switcher["contrasenaInventario"] == contrasena)
    if not user or not (own or switching):
        return {"estatus": False, "msjError": "Usuario o contraseña incorrectos", "usuario": ""}
    MACS.add(mac)
    if own:
        LAST_USER[mac] = user
    data = {"nombre": user["nombre"]}
    for empresa, field in (("1", "Marpa"), ("2", "Grupo"), ("3", "Laserma")):
        c = client(empresa, user["clientes"].get(empresa, ""))
        data["id" + field] = c["clave"] if c else ""
        data["nombreid" + field] = c["nombre"] if c else ""
    first = next((data["nombreid" + f] for f in ("Marpa", "Grupo", "Laserma") if data["nombreid" + f]), user["nombre"])
    data["nombreCliente"] = first
    for key in ("permisoCambioUsuario", "permisoSeleccionarCliente", "usuarioInventario", "contrasenaInventario", "maxAniosAtras"):
        data[key] = user[key]
    return {"estatus": True, "msjError": "", "usuario": data}


def cliente_xml(c):
    return {"clave": c["clave"], "nombre": c["nombre"], "prima": c["prima"]}


def datos_cliente(p):
    c = client(p.get("idEmpresa"), p.get("clvcli"))
    if not c:
        return {"estatus": False, "msjError": "Cliente no encontrado", "cliente": ""}
    return {"estatus": True, "msjError": "", "cliente": cliente_xml(c)}


def buscar_cliente(p):
    text = p.get("cadena", "").upper()
    found = [("Cliente", cliente_xml(c)) for c in DATA["clientes"]
             if c["empresa"] == p.get("idEmpresa") and (text in c["nombre"].upper() or text in c["clave"].upper())]
    return {"estatus": True, "msjError": "", "lstClientes": found}


def listar_promociones(p):
    fecha = p.get("fecha", "")
    valid = [("Promocion", {"ruta": x["ruta"]}) for x in DATA["promociones"] if x["inicio"] <= fecha <= x["fin"]]
    return {"Estatus": True, "MsjError": "", "LstPromocion": valid}


def listar_usuarios(p):
    return {"Estatus": True, "MsjError": "",
            "lstUsuarios": [("Usuario", {"usuario": u["usuario"], "nombre": u["nombre"]}) for u in DATA["usuarios"]]}


def purchases(p, months):
    return [c for c in DATA["compras"] if c["empresa"] == p.get("empresa") and c["cliente"] == p.get("cliente")
            and c["fecha"][:4] == p.get("año") and int(c["fecha"][5:7]) in months]


def bonificaciones(p):
    if not re.fullmatch(r"\d{2}", p.get("mes", "")):
        return {"estatus": False, "msjError": "Mes no válido: se espera MM"}
    rows = purchases(p, {int(p.get("mes", "0"))})
    answer = {"estatus": True, "msjError": ""}
    for key, (linea, marcas) in LINES.items():
        mine = [c for c in rows if c["linea"] == linea and c["marca"] in marcas]
        cantidad = sum(c["cantidad"] for c in mine)
        reached = max([pct for low, pct in BANDS[key] if cantidad >= low], default=0)
        answer[key] = {"cantidad": cantidad, "total": money(sum(c["importe"] for c in mine)), "alcanzado": f"{reached:.2f}%"}
    return answer


def bonificaciones_fdn(p):
    answer = {"estatus": True, "msjError": ""}
    for key, months in (("sem1FDN", range(1, 7)), ("sem2FDN", range(7, 13))):
        compras = sum(c["importe"] for c in purchases(p, set(months)))
        answer[key] = {"compras": money(compras), "FDN": money(compras * FDN_PERCENT / 100), "prima": FDN_PERCENT}
    return answer


def documentos(p):
    if p.get("opcion") != "ANTSAL":
        return {"estatus": False, "msjError": "Opción no válida"}
    today = datetime.date.fromisoformat(p.get("fchFin"))
    rows = []
    for f in DATA["facturas"]:
        saldo = f["importe"] - f["pagado"]
        if f["empresa"] != p.get("idEmpresa") or f["cliente"] != p.get("cliente") or saldo <= 0:
            continue
        emitida = datetime.date.fromisoformat(f["emitida"])
        if "dias" not in f:  # no credit term: Vence and the aging columns are DBNull, which a DataSet leaves out
            rows.append(("Table", {"Factura": f["factura"], "Emitida": emitida.strftime("%d/%m/%Y"), "Saldo": money(saldo)}))
            continue
        vence = emitida + datetime.timedelta(days=f["dias"])
        late = (today - vence).days
        bucket = {"d1a30": 0.0, "d31a60": 0.0, "d61a90": 0.0, "d91Mas": 0.0}
        if late > 0:
            bucket["d1a30" if late <= 30 else "d31a60" if late <= 60 else "d61a90" if late <= 90 else "d91Mas"] = saldo
        rows.append(("Table", dict({"Factura": f["factura"], "Emitida": emitida.strftime("%d/%m/%Y"), "Vence": vence.strftime("%d/%m/%Y"),
                                    "Saldo": money(saldo), "PVencer": money(saldo if late <= 0 else 0), "Vencido": money(saldo if late > 0 else 0)},
                                   **{k: money(v) for k, v in bucket.items()})))
    diffgram = {"NewDataSet": rows} if rows else ""
    return {"estatus": True, "msjError": "", "dtsAux": {"diffgram": diffgram}}


def inventario_web(p):
    if not p.get("usuario") or p.get("usuario") not in {u["usuarioInventario"] for u in DATA["usuarios"]}:
        return {"Estatus": False, "MsjError": "Usuario de inventario no válido", "lstValores": ""}
    text = p.get("texto", "").upper()
    rows = []
    for prod in DATA["productos"]:
        if not any(text in str(v).upper() for k, v in prod.items() if k != "existencias"):
            continue
        for e in prod["existencias"]:
            rows.append(("Existencia", {k: prod[k] for k in ("marca", "gama", "rin", "idGrupoLinea", "idProducto", "descripcion")} | e))
    return {"Estatus": True, "MsjError": "", "lstValores": rows}


METHODS = {"IniciarSesion": sign_in, "DatosCliente": datos_cliente, "BuscarCliente": buscar_cliente,
           "ListarPromociones": listar_promociones, "ListarUsuarios": listar_usuarios, "Bonificaciones": bonificaciones,
           "BonificacionesFDN": bonificaciones_fdn, "Documentos": documentos, "InventarioWeb": inventario_web}


def soap(body):
    envelope = ET.fromstring(body)
    header = envelope.find(f"{{{SOAP_ENV}}}Header")
    call = list(envelope.find(f"{{{SOAP_ENV}}}Body"))[0]
    method, namespace = local(call.tag), call.tag[1:].split("}")[0] if call.tag.startswith("{") else ""
    if method not in METHODS:
        return 500, fault("soap:Client", f"Método desconocido: {method}")
    params = {local(e.tag): (e.text or "") for e in call}
    macs = [e.text for e in (header.iter() if header is not None else []) if local(e.tag) == "mac"]
    if method in AUTH and not (macs and macs[0] in MACS):
        answer = {"estatus": False, "msjError": "Dispositivo no autorizado"}
        if method == "BonificacionesFDN":
            answer.update(sem1FDN="", sem2FDN="")
    else:
        answer = METHODS[method](params)
    result = to_xml(method + "Result", answer)
    return 200, (f'<?xml version="1.0" encoding="utf-8"?><soap:Envelope xmlns:soap="{SOAP_ENV}"><soap:Body>'
                 f'<{method}Response xmlns="{namespace}">{result}</{method}Response></soap:Body></soap:Envelope>')


def fault(code, text):
    return (f'<?xml version="1.0" encoding="utf-8"?><soap:Envelope xmlns:soap="{SOAP_ENV}"><soap:Body><soap:Fault>'
            f'<faultcode>{code}</faultcode><faultstring>{escape(text)}</faultstring></soap:Fault></soap:Body></soap:Envelope>')


def size_of(tire):
    m = re.match(r"(\d+)/(\d+)\D*R(\d+)", tire)
    return m.groups() if m else None


def api(path, q):
    one = lambda k: q.get(k, [""])[0]
    if path == "/v2/makes/":
        brands = set(one("brands").split(",")) - {""}
        data = [{k: m[k] for k in ("slug", "name", "logo")} for m in DATA["makes"]
                if (not one("region") or one("region") in m["regions"]) and (not brands or m["slug"] in brands)]
    elif path == "/v2/models/":
        data = [{"slug": m["slug"], "name": m["name"]} for m in DATA["models"] if m["make"] == one("make")]
    else:
        model = next((m for m in DATA["models"] if m["make"] == one("make") and m["slug"] == one("model")), None)
        if path == "/v2/years/":
            data = [{"slug": y, "name": y} for y in (model["years"] if model else [])]
        elif path == "/v2/search/by_model/":
            wheels = model["fitments"].get(one("region"), []) if model and one("year") in model["years"] else []
            data = [{"wheels": [{"is_stock": w["is_stock"], "front": {k: w[k] for k in ("tire", "rim", "rim_diameter")},
                                 "rear": {k: w[k] for k in ("tire", "rim", "rim_diameter")}} for w in wheels]}] if wheels else []
        elif path == "/v2/modifications/":
            data = [{"generation": {"bodies": [{"image": model["image"]}]}}] if model and one("year") in model["years"] else []
        elif path == "/v2/by_tire/search/":
            wanted = (one("section_width"), one("aspect_ratio"), one("rim_diameter"))
            makes = {m["slug"]: m for m in DATA["makes"]}
            data = [{"slug": m["slug"], "name": m["name"], "make": {"slug": m["make"], "name": makes[m["make"]]["name"]},
                     "year_ranges": [m["years"][0] if len(m["years"]) == 1 else f"{m['years'][0]}-{m['years'][-1]}"]}
                    for m in DATA["models"] if any(size_of(w["tire"]) == wanted for ws in m["fitments"].values() for w in ws)]
        elif path == "/v2/tires/search/advanced/":
            t = one("t")
            data = [{"display": x["display"], "thumbnail": x["thumbnail"], "year": x["year"], "brand": {"display": x["brand"]},
                     "has_modes": {t: x["sizes"]}} for x in DATA["tires"] if t in x["sizes"]]
        else:
            return 404, {"error": "not found"}
    return 200, {"data": data}


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def reply(self, status, body, kind):
        data = body if isinstance(body, bytes) else body.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        try:
            status, text = soap(body)
        except Exception as e:  # malformed request: a SOAP fault, as .asmx answers
            status, text = 500, fault("soap:Client", str(e))
        self.reply(status, text, "text/xml; charset=utf-8")

    def do_GET(self):
        url = urlparse(self.path)
        if url.path.startswith("/img/"):
            name = os.path.join(HERE, "img", os.path.basename(url.path))
            if os.path.isfile(name):
                return self.reply(200, open(name, "rb").read(), "image/png")
            return self.reply(404, "not found", "text/plain")
        q = parse_qs(url.query)
        if not q.get("user_key", [""])[0]:
            return self.reply(401, json.dumps({"error": "user_key is required"}), "application/json")
        status, answer = api(url.path, q)
        self.reply(status, json.dumps(answer), "application/json")

    def log_message(self, *args):
        pass


def wait():
    deadline = time.time() + 20
    for port in (443, 80):
        while True:
            try:
                socket.create_connection(("127.0.0.1", port), 1).close()
                break
            except OSError:
                if time.time() > deadline:
                    sys.exit(f"stub server: nothing answers on port {port}")
                time.sleep(0.2)


def main(folder):
    plain = ThreadingHTTPServer(("127.0.0.1", 80), Handler)
    tls = ThreadingHTTPServer(("127.0.0.1", 443), Handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(os.path.join(folder, "cert.pem"), os.path.join(folder, "key.pem"))
    tls.socket = context.wrap_socket(tls.socket, server_side=True)
    threading.Thread(target=plain.serve_forever, daemon=True).start()
    tls.serve_forever()


if __name__ == "__main__":
    wait() if sys.argv[1:] == ["--wait"] else main(sys.argv[1])
