/*
 * Three public string fields, prima, de and hasta, with no logic.
 */
package xyz.torlavio.marpallantas.clases;

public class Prima {
    public String prima;
    public String de;
    public String hasta;
}
