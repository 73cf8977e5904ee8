/*
 * Holds one feedback entry as fixed values: id, text, date, user and situation are set once by the
 * constructor and only read back through getters. Its fields are all int or String, so an entry
 * can go into a Bundle or saved state as is.
 */
package br.com.syrivel.svmobileapp.Interaction;

import java.io.Serializable;

/**
 * One entry of an interaction's feedback history (ZEO_FEEDBK): the text, when, who and the
 * situation. The id is the ZEO record's.
 */
public class Feedback implements Serializable {

    private int id;
    private String message;
    private String date;
    private String user;
    private String situation;

    public Feedback(int id, String message, String date, String user, String situation) {
        this.id = id;
        this.message = message;
        this.date = date;
        this.user = user;
        this.situation = situation;
    }

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public String getUser() {
        return user;
    }

    public String getSituation() {
        return situation;
    }
}
