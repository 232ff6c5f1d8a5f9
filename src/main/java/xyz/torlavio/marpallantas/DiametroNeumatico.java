/*
 * Mutable holder for a tire diameter value, kept as a string.
 */
package xyz.torlavio.marpallantas;

public class DiametroNeumatico {
    String value;

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
