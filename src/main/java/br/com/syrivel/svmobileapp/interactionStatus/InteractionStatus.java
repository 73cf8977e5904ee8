package br.com.syrivel.svmobileapp.interactionStatus;

import java.io.Serializable;

/**
 * An interaction status: a ZP0 entry of table 'E1' (key and description).
 */
public class InteractionStatus implements Serializable {

    private int id;
    private String code;
    private String description;

    public InteractionStatus(int id, String code, String description) {
        this.id = id;
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
