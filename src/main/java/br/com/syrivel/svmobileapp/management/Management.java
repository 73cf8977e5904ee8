/*
 * Holds one client's row for the management tab: a numeric id, the CGC, the client name and two
 * balances kept as text. It implements Serializable, and every field is an int or String, so
 * default serialization covers the whole object.
 */
package br.com.syrivel.svmobileapp.management;

import java.io.Serializable;

public class Management implements Serializable {

    private int id;
    private String cgc;
    private String cliente;
    /**
     * ManagementListAdapter prints saldoADev after the label "Saldo a vencer" and saldoDev after
     * "Saldo vencido", unchanged, so any number formatting must already be applied here.
     */
    private String saldoADev;
    private String saldoDev;

    public Management(int id, String cgc, String cliente, String saldoADev, String saldoDev) {
        this.id = id;
        this.cgc = cgc;
        this.cliente = cliente;
        this.saldoADev = saldoADev;
        this.saldoDev = saldoDev;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCgc() {
        return cgc;
    }

    public void setCgc(String cgc) {
        this.cgc = cgc;
    }

    public String getCliente() {
        return cliente;
    }

    public void setCliente(String cliente) {
        this.cliente = cliente;
    }

    public String getSaldoADev() {
        return saldoADev;
    }

    public void setSaldoADev(String saldoADev) {
        this.saldoADev = saldoADev;
    }

    public String getSaldoDev() {
        return saldoDev;
    }

    public void setSaldoDev(String saldoDev) {
        this.saldoDev = saldoDev;
    }
}
