/*
 * Holds one invoice row of an aged-balance report as display-ready strings. Each setter maps the
 * literal "anyType{}" or an empty string to "--". The numeric setters parse the value as a double
 * and reformat it, while Factura, Emitida and Vence are stored as given. Getters return what the
 * setters stored, so a field stays null until its setter runs.
 */
package xyz.torlavio.marpallantas.clases;

import java.text.DecimalFormat;

public class AntSaldos {
    private String Factura;
    private String Emitida;
    private String Vence;
    private String Saldo;
    private String d1a30;
    private String d31a60;
    private String d61a90;
    private String d91aMas;
    private String PVencer;
    private String Vencido;
    private String diasvencidos;
    /**
     * The pattern groups thousands and always shows two decimals, so "1234.5" becomes "1,234.50"
     * and "-12" becomes "-12.00". The separator symbols follow the default locale.
     */
    DecimalFormat importeFormat = new DecimalFormat("#,##0.00");

    public String getDiasvencidos() {
        return diasvencidos;
    }



    public DecimalFormat getImporteFormat() {
        return importeFormat;
    }

    /**
     * Overdue days are formatted like an amount, so "3" is stored as "3.00". A null argument
     * throws NullPointerException at equals. Text other than the two markers that does not parse
     * as a number throws NumberFormatException, and the old value is kept.
     */
    public void setdiasvencidos(String diasvencidos) {
        if (diasvencidos.equals("anyType{}")||diasvencidos.equals("")){
            this.diasvencidos="--";
        }else {
            this.diasvencidos=importeFormat.format(Double.parseDouble(diasvencidos));
        }
    }

    /**
     * The aging-bucket setters, from d1a30 through d91aMas, follow the same rule: marker or empty
     * becomes "--", and anything else is parsed and formatted, so "500" becomes "500.00".
     */
    public void setD91aMas(String d91aMas) {
        if (d91aMas.equals("anyType{}")||d91aMas.equals("")){
            this.d91aMas="--";
        }else {
            this.d91aMas=importeFormat.format(Double.parseDouble(d91aMas));
        }
    }


    public void setD61a90(String d61a90) {
        if (d61a90.equals("anyType{}")||d61a90.equals("")){
            this.d61a90="--";
        }else {
            this.d61a90=importeFormat.format(Double.parseDouble(d61a90));
        }
    }


    public void setD31a60(String d31a60) {
        if (d31a60.equals("anyType{}")||d31a60.equals("")){
            this.d31a60="--";
        }else {
            this.d31a60=importeFormat.format(Double.parseDouble(d31a60));
        }
    }


    public void setD1a30(String d1a30) {
        if (d1a30.equals("anyType{}")||d1a30.equals("")){
            this.d1a30="--";
        }else {
            this.d1a30=importeFormat.format(Double.parseDouble(d1a30));
        }
    }

    public String getD91aMas() {
        return d91aMas;
    }

    public String getD61a90() {
        return d61a90;
    }

    public String getD31a60() {
        return d31a60;
    }

    public String getD1a30() {
        return d1a30;
    }

    public String getVencido() {
        return Vencido;
    }

    public void setVencido(String vencido) {
        if (vencido.equals("anyType{}")||vencido.equals("")){
            this.Vencido="--";
        }else {
            this.Vencido=importeFormat.format(Double.parseDouble(vencido));
        }
    }

    public String getPVencer() {
        return PVencer;
    }

    public void setPVencer(String PVencer) {
        if (PVencer.equals("anyType{}")||PVencer.equals("")){
            this.PVencer="--";
        }else {
            this.PVencer=importeFormat.format(Double.parseDouble(PVencer));
        }
    }

    public String getSaldo() {
        return Saldo;
    }

    /**
     * The balance is normalized the same way, so getSaldo returns either "--" or a string such as
     * "12,000.00", never raw server text.
     */
    public void setSaldo(String saldo) {
        if (saldo.equals("anyType{}")||saldo.equals("")){
            this.Saldo="--";
        }else {
            this.Saldo=importeFormat.format(Double.parseDouble(saldo));
        }
    }

    public String getVence() {
        return Vence;
    }

    /**
     * Dates are not parsed, so any date format passes through unchanged. Only the two markers are
     * replaced.
     */
    public void setVence(String vence) {
        if (vence.equals("anyType{}")||vence.equals("")){
            this.Vence="--";
        }else {
            this.Vence=vence;
        }
    }

    public String getEmitida() {
        return Emitida;
    }

    public void setEmitida(String emitida) {
        if (emitida.equals("anyType{}")||emitida.equals("")){
            this.Emitida="--";
        }else
        Emitida = emitida;
    }

    public String getFactura() {
        return Factura;
    }

    public void setFactura(String factura) {
        if (factura.equals("anyType{}")||factura.equals("")){
            this.Factura="--";
        }else {
            Factura = factura;
        }
    }
}
