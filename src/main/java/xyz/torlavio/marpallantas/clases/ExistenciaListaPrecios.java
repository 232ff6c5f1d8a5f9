/*
 * Stores one stock row as text fields. Each setter replaces the literal "anyType{}" or an empty
 * string with "" and keeps any other value unchanged. Missing values here come back as "" rather
 * than the "--" that AntSaldos and ObjExistencia use. The fields are also public, so assigning
 * them directly skips that step.
 */
package xyz.torlavio.marpallantas.clases;

public class ExistenciaListaPrecios {
    public String Empresa;

    public String NombreCorto;

    public String Sucursal;

    public String Existencia;

    public String Apartado;

    public String Disponible;

    public String Transito;

    public String ExiMichelin;


    /**
     * Getters return null for any field whose setter has not run.
     */
    public String getEmpresa() {
        return Empresa;
    }

    /**
     * The argument itself is the receiver of equals, so passing null throws NullPointerException.
     */
    public void setEmpresa(String Empresa) {
        if (!Empresa.equals("anyType{}")&&!Empresa.equals("")) {
            this.Empresa = Empresa;
        }else {
            this.Empresa="";
        }
    }

    public String getNombreCorto() {
        return NombreCorto;
    }

    public void setNombreCorto(String NombreCorto) {
        if (!NombreCorto.equals("anyType{}")&&!NombreCorto.equals("")) {
            this.NombreCorto = NombreCorto;
        }else {
            this.NombreCorto="";
        }

    }


    public String getSucursal() {
        return Sucursal;
    }

    public void setSucursal(String Sucursal) {
        if (!Sucursal.equals("anyType{}")&&!Sucursal.equals("")) {
            this.Sucursal = Sucursal;
        }else {
            this.Sucursal="";
        }
    }

    public String getExistencia() {
        return Existencia;
    }

    /**
     * Stock counts stay text and are never parsed, so a value such as "12" is stored exactly as
     * received.
     */
    public void setExistencia(String Existencia) {
        if (!Existencia.equals("anyType{}")&&!Existencia.equals("")) {
            this.Existencia = Existencia;
        }else {
            this.Existencia="";
        }
    }


    public String getApartado() {
        return Apartado;
    }

    public void setApartado(String Apartado) {
        if (!Apartado.equals("anyType{}")&&!Apartado.equals("")) {
            this.Apartado = Apartado;
        }else {
            this.Apartado="";
        }
    }

    public String getDisponible() {
        return Disponible;
    }

    public void setDisponible(String Disponible) {
        if (!Disponible.equals("anyType{}")&&!Disponible.equals("")) {
            this.Disponible = Disponible;
        }else {
            this.Disponible="";
        }
    }

    public String getExiMichelin() {
        return ExiMichelin;
    }

    public void setExiMichelin(String ExiMichelin) {
        if (!ExiMichelin.equals("anyType{}")&&!ExiMichelin.equals("")) {
            this.ExiMichelin = ExiMichelin;
        }else {
            this.ExiMichelin="";
        }
    }

    public String getTransito() {
        return Transito;
    }

    /**
     * Transito follows the same rule as the other setters: marker or empty becomes "", and
     * anything else is stored as given.
     */
    public void setTransito(String Transito) {
        if (!Transito.equals("anyType{}")&&!Transito.equals("")) {
            this.Transito = Transito;
        }else {
            this.Transito="";
        }
    }
}
