package br.com.syrivel.svmobileapp.preferences;

import java.io.Serializable;

/**
 * One label/value row of the company tab of the preferences screen. color is a colour resource
 * id or null.
 */
public class PreferencesAdapterCompany implements Serializable {

    private String description;
    private String value;
    private boolean bold;
    private Integer color;
    private Integer id;

    public PreferencesAdapterCompany(String description, String value, boolean bold, Integer color, Integer id) {
        this.description = description;
        this.value = value;
        this.bold = bold;
        this.color = color;
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public String getValue() {
        return value;
    }

    public boolean getBold() {
        return bold;
    }

    public Integer getColor() {
        return color;
    }

    public Integer getId() {
        return id;
    }
}
