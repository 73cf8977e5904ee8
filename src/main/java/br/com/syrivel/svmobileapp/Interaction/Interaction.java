/*
 * Carries one interaction row as values fixed at construction: id, the receivable's prefixo,
 * numero, parcela and tipo, data and hora, user and nome, status with statusDesc, obs, cond,
 * incApp, intExt, statusSync, and situacao with situacaoDesc. There are no setters, so a changed
 * row means building a new object. All fields are int or String, which lets saved instance state
 * serialize it directly.
 */
package br.com.syrivel.svmobileapp.Interaction;

import java.io.Serializable;

/**
 * A ZEO interaction on a receivable, with the descriptions of its status and situation from ZP0;
 * Serializable because the list screen saves its rows in the instance state.
 */
public class Interaction implements Serializable {

    private int id;
    private String prefixo;
    private String numero;
    private String parcela;
    private String tipo;
    /**
     * data and hora are separate strings; this class neither parses nor combines them.
     */
    private String data;
    private String hora;
    private String user;
    private String nome;
    private String status;
    /**
     * Each description is held next to its code, statusDesc with status and situacaoDesc with
     * situacao; nothing here checks that the two agree.
     */
    private String statusDesc;
    private String obs;
    private String cond;
    private String incApp;
    private String intExt;
    private String statusSync;
    private String situacao;
    private String situacaoDesc;

    /**
     * The seventeen String parameters follow the field order exactly; swapping two of them still
     * compiles, so callers must keep the order.
     */
    public Interaction(int id, String prefixo, String numero, String parcela, String tipo, String data,
                       String hora, String user, String nome, String status, String statusDesc, String obs,
                       String cond, String incApp, String intExt, String statusSync, String situacao,
                       String situacaoDesc) {
        this.id = id;
        this.prefixo = prefixo;
        this.numero = numero;
        this.parcela = parcela;
        this.tipo = tipo;
        this.data = data;
        this.hora = hora;
        this.user = user;
        this.nome = nome;
        this.status = status;
        this.statusDesc = statusDesc;
        this.obs = obs;
        this.cond = cond;
        this.incApp = incApp;
        this.intExt = intExt;
        this.statusSync = statusSync;
        this.situacao = situacao;
        this.situacaoDesc = situacaoDesc;
    }

    public int getId() {
        return id;
    }

    public String getPrefixo() {
        return prefixo;
    }

    public String getNumero() {
        return numero;
    }

    public String getParcela() {
        return parcela;
    }

    public String getTipo() {
        return tipo;
    }

    public String getData() {
        return data;
    }

    public String getHora() {
        return hora;
    }

    public String getNome() {
        return nome;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getObs() {
        return obs;
    }

    public String getIncApp() {
        return incApp;
    }

    public String getIntExt() {
        return intExt;
    }

    public String getStatusSync() {
        return statusSync;
    }

    public String getSituacao() {
        return situacao;
    }

    public String getSituacaoDesc() {
        return situacaoDesc;
    }
}
