/*
 * Mutable holder for a single tire aspect value, kept as a string.
 */
package xyz.torlavio.marpallantas;

public class AspectoNeumatico {
    String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
