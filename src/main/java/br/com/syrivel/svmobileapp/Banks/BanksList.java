/*
 * Read-only value object: the constructor fills every field once and only getters follow, so a row
 * cannot change after it is built. It implements Serializable, and Java serialization needs every
 * field to be serializable, as String and int are.
 */
package br.com.syrivel.svmobileapp.Banks;

import java.io.Serializable;

/**
 * A bank account row for BanksListAdapter. Operation and variation must not be null: the adapter
 * trims them.
 */
public class BanksList implements Serializable {

    private int id;
    private String codigo;
    private String nome;
    private String agencia;
    private String conta;
    private String tipo;
    private String cedente;
    private String operacao;
    private String variacao;

    /**
     * Stores each argument as given, with no null check or trimming, so the caller must supply any
     * value that has to be non-null.
     */
    public BanksList(int id, String codigo, String nome, String agencia, String conta, String tipo,
                     String cedente, String operacao, String variacao) {
        this.id = id;
        this.codigo = codigo;
        this.nome = nome;
        this.agencia = agencia;
        this.conta = conta;
        this.tipo = tipo;
        this.cedente = cedente;
        this.operacao = operacao;
        this.variacao = variacao;
    }

    public int getId() {
        return id;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }

    public String getAgencia() {
        return agencia;
    }

    public String getConta() {
        return conta;
    }

    public String getTipo() {
        return tipo;
    }

    public String getCedente() {
        return cedente;
    }

    public String getOperacao() {
        return operacao;
    }

    public String getVariacao() {
        return variacao;
    }
}
