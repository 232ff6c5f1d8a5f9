/*
 * Groups compras, fdn, prima and semestre as public, unvalidated strings.
 */
package xyz.torlavio.marpallantas.clases;

public class Fondo {
    public String compras;
    public String fdn;
    public String prima;
    public String semestre;
}
