package br.com.syrivel.svmobileapp.preferences;

import java.io.Serializable;

/**
 * One row of the documents tab of the preferences screen: a document's name, value and the link
 * that a tap opens. color is a colour resource id or null.
 */
public class PreferencesDocumentsAdapter implements Serializable {

    private String description;
    private String value;
    private String link;
    private boolean bold;
    private Integer color;
    private String flag;

    public PreferencesDocumentsAdapter(String description, String value, String link, boolean bold, Integer color,
                                       String flag) {
        this.description = description;
        this.value = value;
        this.link = link;
        this.bold = bold;
        this.color = color;
        this.flag = flag;
    }

    public String getDescription() {
        return description;
    }

    public String getValue() {
        return value;
    }

    public String getLink() {
        return link;
    }

    public boolean getBold() {
        return bold;
    }

    public Integer getColor() {
        return color;
    }
}
