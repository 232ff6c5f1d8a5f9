/*
 * Keeps nombre, url and cve as raw strings behind plain getters and setters, with no checks.
 */
package xyz.torlavio.marpallantas;

/** Plain holder filled from the tyre-size API. */
public class Marcas {
    String nombre;
    String url;
    String cve;

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCve() {
        return cve;
    }

    public void setCve(String cve) {
        this.cve = cve;
    }
}
