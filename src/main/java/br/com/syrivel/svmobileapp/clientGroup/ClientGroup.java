package br.com.syrivel.svmobileapp.clientGroup;

import java.io.Serializable;

/**
 * A ZA1 client group for the Java group picker; the description is ZA1_NOME. The Kotlin code holds
 * the same in _model/_CustomerGroupModel (type, description).
 */
public class ClientGroup implements Serializable {

    private int id;
    private String code;
    private String description;
    private double taxaBo;

    public ClientGroup(int id, String code, String description, double taxaBo) {
        this.id = id;
        this.code = code;
        this.description = description;
        this.taxaBo = taxaBo;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
