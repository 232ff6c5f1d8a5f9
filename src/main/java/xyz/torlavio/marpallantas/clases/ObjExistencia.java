/*
 * Holds one stock record for a product and branch as strings. Setters replace the literal
 * "anyType{}" with "--" and store anything else as given. Unlike AntSaldos, empty strings are
 * kept, and no value is parsed or formatted, so existencia stays text.
 */
package xyz.torlavio.marpallantas.clases;

public class ObjExistencia {
    /**
     * The fields are package-private, so classes in this package can assign them directly and
     * bypass the marker replacement.
     */
    String clvprd;
    String empresa;
    String sucursal;
    String existencia;
    String descripcion;
    String grupoLinea;
    String linea;
    String marca;
    String rin;
    String nombreSuc;
    String fotos;
    String numParte;


    public String getClvprd() {
        return clvprd;
    }

    public void setClvprd(String clvprd) {
        // Only the exact marker is replaced: "" and values with surrounding spaces are stored
        // unchanged. A null argument throws NullPointerException at equals.
        if (!clvprd.equals("anyType{}")) {
            this.clvprd = clvprd;
        } else{
            this.clvprd="--";
        }
    }

    public String getEmpresa() {
        return empresa;
    }

    public void setEmpresa(String empresa) {
        if (!empresa.equals("anyType{}")) {
            this.empresa = empresa;
        } else{
            this.empresa="--";
        }
    }

    public String getSucursal() {
        return sucursal;
    }

    public void setSucursal(String sucursal) {
        if (!sucursal.equals("anyType{}")) {
            this.sucursal = sucursal;
        } else{
            this.sucursal="--";
        }
    }

    public String getExistencia() {
        return existencia;
    }

    /**
     * existencia is not converted to a number, so callers must parse it themselves and also handle
     * "--".
     */
    public void setExistencia(String existencia) {
        if (!existencia.equals("anyType{}")) {
            this.existencia = existencia;
        }else {
            this.existencia="--";
        }
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        if (!descripcion.equals("anyType{}")) {
            this.descripcion = descripcion;
        }else {
            this.descripcion="--";
        }
    }

    public String getGrupoLinea() {
        return grupoLinea;
    }

    public void setGrupoLinea(String grupoLinea) {
        if (!grupoLinea.equals("anyType{}")) {
            this.grupoLinea = grupoLinea;
        }else {
            this.grupoLinea="--";
        }
    }

    public String getLinea() {
        return linea;
    }

    public void setLinea(String linea) {
        if (!linea.equals("anyType{}")) {
            this.linea = linea;
        }else {
            this.linea="--";
        }
    }

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        if (!marca.equals("anyType{}")) {
            this.marca = marca;
        }else {
            this.marca="--";
        }
    }

    public String getRin() {
        return rin;
    }

    public void setRin(String rin) {
        if (!rin.equals("anyType{}")) {
            this.rin = rin;
        }else{
            this.rin="--";
        }
    }

    public String getNombreSuc() {
        return nombreSuc;
    }

    public void setNombreSuc(String nombreSuc) {
        if (!nombreSuc.equals("anyType{}")) {
            this.nombreSuc = nombreSuc;
        }else{
            this.nombreSuc="--";
        }
    }

    public String getFotos() {
        return fotos;
    }

    /**
     * fotos is stored unparsed. When the marker arrives it becomes "--", which is not a usable
     * image reference.
     */
    public void setFotos(String fotos) {
        if (!fotos.equals("anyType{}")) {
            this.fotos = fotos;
        }
        else {
            this.fotos="--";
        }
    }

    public String getNumParte() {
        return numParte;
    }

    /**
     * This is the only setter whose placeholder is four dashes, so a test for "--" does not match
     * this field.
     */
    public void setNumParte(String numParte) {
        if (!numParte.equals("anyType{}")) {
            this.numParte = numParte;
        }else {
            this.numParte="----";
        }
    }
}
