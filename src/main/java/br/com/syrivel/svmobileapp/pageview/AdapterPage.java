package br.com.syrivel.svmobileapp.pageview;

import java.io.Serializable;

/**
 * One label/value row of a tabbed detail screen (or of the sync log), shown on the page whose index
 * is aba. color is a colour resource id or null; a breakline row is a section title. error and
 * expand are used by the sync log only. No constructor sets id, so getId gives 0.
 */
public class AdapterPage implements Serializable {

    private int id;
    private int aba;
    private String description;
    private String value;
    private boolean bold;
    private Integer color;
    private boolean breakline;
    private boolean error;
    private boolean expand;

    public AdapterPage(int aba, String description, String value, boolean bold, Integer color, boolean breakline) {
        this.aba = aba;
        this.description = description;
        this.value = value;
        this.bold = bold;
        this.color = color;
        this.breakline = breakline;
    }

    public int getId() {
        return id;
    }

    public int getAba() {
        return aba;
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

    public boolean isBreakline() {
        return breakline;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
