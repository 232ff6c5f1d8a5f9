/*
 * Keeps a name and a slug as text. AnioAuto reuses it unchanged, and AdapterModelosAuto shows
 * getName for either type.
 */
package xyz.torlavio.marpallantas;

/** Plain holder filled from the tyre-size API. */
public class ModeloAuto {
    String name;
    String slug;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }
}
