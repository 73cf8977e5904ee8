package br.com.syrivel.svmobileapp.updates;

import java.io.Serializable;

/**
 * A ZE1 update of a receivable; the title is its number (ZE1_NUM). Serializable because the list
 * screen saves its rows in the instance state.
 */
public class Update implements Serializable {

    private int id;
    private String title;
    private String prefix;
    private String parcel;
    private String type;
    private String date;
    private String hour;
    private String situation;
    private String user;

    public Update(int id, String title, String prefix, String parcel, String type, String date, String hour,
                  String situation, String user) {
        this.id = id;
        this.title = title;
        this.prefix = prefix;
        this.parcel = parcel;
        this.type = type;
        this.date = date;
        this.hour = hour;
        this.situation = situation;
        this.user = user;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getParcel() {
        return parcel;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public String getHour() {
        return hour;
    }

    public String getSituation() {
        return situation;
    }

    public String getUser() {
        return user;
    }
}
