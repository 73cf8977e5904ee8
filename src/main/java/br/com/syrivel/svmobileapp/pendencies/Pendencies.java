package br.com.syrivel.svmobileapp.pendencies;

import java.io.Serializable;

/**
 * A client with its pending items: cod is the CNPJ/CPF, the credit limit comes preformatted and the
 * balances as numbers; pendencies is the text listing the licences' state.
 */
public class Pendencies implements Serializable {

    private int id;
    private String cod;
    private String fantasyName;
    private String name;
    private String end;
    private String cidade;
    private String uf;
    private String creditLimit;
    private double saldoADev;
    private double saldoDev;
    private String pendencies;

    public Pendencies(int id, String cod, String fantasyName, String name, String end, String cidade, String uf,
                      String creditLimit, double saldoADev, double saldoDev, String pendencies) {
        this.id = id;
        this.cod = cod;
        this.fantasyName = fantasyName;
        this.name = name;
        this.end = end;
        this.cidade = cidade;
        this.uf = uf;
        this.creditLimit = creditLimit;
        this.saldoADev = saldoADev;
        this.saldoDev = saldoDev;
        this.pendencies = pendencies;
    }

    public int getId() {
        return id;
    }

    public String getCod() {
        return cod;
    }

    public String getFantasyName() {
        return fantasyName;
    }

    public String getName() {
        return name;
    }

    public String getEnd() {
        return end;
    }

    public String getCidade() {
        return cidade;
    }

    public String getUf() {
        return uf;
    }

    public String getCreditLimit() {
        return creditLimit;
    }

    public double getSaldoADev() {
        return saldoADev;
    }

    public double getSaldoDev() {
        return saldoDev;
    }

    public String getPendencies() {
        return pendencies;
    }
}
