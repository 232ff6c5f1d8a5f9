package xyz.torlavio.marpallantas;

/** A model year from the tyre-size API: a name and a slug, like a model. */
public class AnioAuto extends ModeloAuto {
}
