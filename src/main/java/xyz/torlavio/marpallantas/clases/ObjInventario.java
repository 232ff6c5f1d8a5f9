/*
 * Public-field inventory record. existencia and existenciaMichellin are Integer, so they can be
 * null. All other fields are strings.
 */
package xyz.torlavio.marpallantas.clases;

public class ObjInventario {
    public String idEmpresa;
    public String idSucursal;
    public Integer existencia;
    public String descripcion;
    public Integer existenciaMichellin;
    public String idGrupoLinea;
    public String idProducto;
    public String gama;
    public String marca;
    public String rin;
    public String nombreCorto;
    public String nomSuc;
}
