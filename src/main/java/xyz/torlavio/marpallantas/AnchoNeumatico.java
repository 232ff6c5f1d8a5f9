/*
 * Mutable holder for a tire width, kept as a string.
 */
package xyz.torlavio.marpallantas;

public class AnchoNeumatico {

    String ancho;

    public String getAncho() {
        return ancho;
    }

    public void setAncho(String ancho) {
        this.ancho = ancho;
    }
}
