package xyz.torlavio.marpallantas.clases;

/** One vehicle model that fits a tyre size, with its year range and body image. */
public class ModeloXMedida {
    String nombre;
    String rangoanios;
    String imagen;

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getRangoanios() {
        return rangoanios;
    }

    public void setRangoanios(String rangoanios) {
        this.rangoanios = rangoanios;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }
}
