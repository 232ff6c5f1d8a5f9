/*
 * Holds one brand with its logo URL, model, year range, slug and a list of ModeloXMedida entries.
 * AdapterModeloxMedida reads the brand, the logo URL and the model list from it.
 */
package xyz.torlavio.marpallantas;

import java.util.ArrayList;

import xyz.torlavio.marpallantas.clases.ModeloXMedida;

public class AutoXMedida {
    public String marca;

    public String modelo;
    public String rango_anios;
    public String urlMarca;
    public String slug;

    /**
     * Starts as an empty list, so getListaModelos is non-null for objects made with the
     * no-argument constructor.
     */
    public ArrayList<ModeloXMedida> listaModelos = new ArrayList<>();

    public AutoXMedida() {
    }

    /**
     * Takes urlMarca first, unlike the field order; the list is copied, so later changes to the
     * caller's list do not affect this object.
     */
    public AutoXMedida(String urlMarca, String marca, String modelo, String rango_anios, String slug, ArrayList<ModeloXMedida> listaModelos) {
        this.marca = marca;
        this.listaModelos = new ArrayList<>(listaModelos);
        this.urlMarca = urlMarca;
        this.modelo = modelo;
        this.rango_anios = rango_anios;
        this.slug = slug;
    }

    /**
     * Unlike the constructor, this stores the given list itself, so caller and object share it;
     * passing null makes getListaModelos return null.
     */
    public void setListaModelos(ArrayList<ModeloXMedida> listaModelos) {
        this.listaModelos = listaModelos;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getSlug() {
        return slug;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public ArrayList<ModeloXMedida> getListaModelos() {
        return listaModelos;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }


    public void setModelo(String modelo) {
        this.modelo = modelo;
    }


    public void setRango_anios(String rango_anios) {
        this.rango_anios = rango_anios;
    }

    public void setUrlMarca(String urlMarca) {
        this.urlMarca = urlMarca;
    }

    public String getMarca() {
        return marca;
    }


    public String getModelo() {
        return modelo;
    }

    public String getRango_anios() {
        return rango_anios;
    }

    public String getUrlMarca() {
        return urlMarca;
    }
}
