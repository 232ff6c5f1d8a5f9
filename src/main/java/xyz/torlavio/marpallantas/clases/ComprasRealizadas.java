/*
 * Public string fields cantidad, total, porc_alcanzado and llantas, with no logic.
 */
package xyz.torlavio.marpallantas.clases;

public class ComprasRealizadas {
    public String cantidad;
    public String total;
    public String porc_alcanzado;
    public String llantas;
}
