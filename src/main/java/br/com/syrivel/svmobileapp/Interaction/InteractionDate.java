/*
 * Pairs one date in display form with its yyyyMMdd form under an id; both have setters, so the
 * pair can be edited after construction.
 */
package br.com.syrivel.svmobileapp.Interaction;

import java.io.Serializable;

/**
 * A date picked on an interaction, kept both as shown and in the ERP's yyyyMMdd form (used for
 * sorting).
 */
public class InteractionDate implements Serializable {

    private int id;
    private String date;
    private String dateTotvs;

    public InteractionDate(int id, String date, String dateTotvs) {
        this.id = id;
        this.date = date;
        this.dateTotvs = dateTotvs;
    }

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDateTotvs() {
        return dateTotvs;
    }

    /**
     * The two setters are independent, so changing one date without the other leaves the pair
     * naming different days.
     */
    public void setDateTotvs(String dateTotvs) {
        this.dateTotvs = dateTotvs;
    }
}
