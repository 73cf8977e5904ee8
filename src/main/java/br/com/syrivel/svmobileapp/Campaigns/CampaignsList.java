/*
 * Read-only value object: the constructor sets every field once and only getters follow. Every
 * field is an int or a String, so Java serialization of a row needs nothing more.
 */
package br.com.syrivel.svmobileapp.Campaigns;

import java.io.Serializable;

/**
 * A ZK3 campaign row; Serializable because the list screen saves its rows in the instance state.
 * The dates stay in the ERP's yyyyMMdd form.
 */
public class CampaignsList implements Serializable {

    private int id;
    private String code;
    private String description;
    private String initialDate;
    private String finalDate;
    private String type;
    private String campaign;

    /**
     * Arguments are stored unchanged, with no null checks and no validation of the dates.
     */
    public CampaignsList(int id, String code, String description, String initialDate, String finalDate,
                         String type, String campaign) {
        this.id = id;
        this.code = code;
        this.description = description;
        this.initialDate = initialDate;
        this.finalDate = finalDate;
        this.type = type;
        this.campaign = campaign;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getInitialDate() {
        return initialDate;
    }

    public String getFinalDate() {
        return finalDate;
    }

    public String getType() {
        return type;
    }

    public String getCampaign() {
        return campaign;
    }
}
