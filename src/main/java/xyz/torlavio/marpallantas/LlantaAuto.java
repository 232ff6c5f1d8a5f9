/*
 * Keeps tire, type and rin_diametro as raw strings behind plain getters and setters, with no
 * parsing or checks.
 */
package xyz.torlavio.marpallantas;

/** Plain holder filled from the tyre-size API. */
public class LlantaAuto {
    String tire;
    String type;
    String rin_diametro;

    public String getTire() {
        return tire;
    }

    public void setTire(String tire) {
        this.tire = tire;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRin_diametro() {
        return rin_diametro;
    }

    public void setRin_diametro(String rin_diametro) {
        this.rin_diametro = rin_diametro;
    }
}
