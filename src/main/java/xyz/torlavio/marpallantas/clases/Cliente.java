/*
 * Plain holder with public string fields clave, nombre and prima.
 */
package xyz.torlavio.marpallantas.clases;

public class Cliente {
    public String clave;
    public String nombre;
    public String prima;
}
