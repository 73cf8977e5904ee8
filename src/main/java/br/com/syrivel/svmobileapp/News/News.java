/*
 * Holds one news row, filled either wholly by the eight-argument constructor or field by field
 * through setters after the no-argument one. The two paths cover different fields: the constructor
 * sets read and sendsrv but not hour, idUser or depart. The setters cover everything but sendsrv.
 * read is written both by the constructor and by setReadInf.
 */
package br.com.syrivel.svmobileapp.News;

import java.io.Serializable;

/**
 * A ZZ9 news row. Serializable so the unread list can travel in a Bundle. The list screen fills it
 * through the constructor, the unread check on the main screen through the setters; read holds the
 * reading text from the constructor or ZZ9_READINF from setReadInf.
 */
public class News implements Serializable {

    private int id;
    private String date;
    private String hour;
    private String code;
    private String title;
    private String description;
    private String nameUser;
    private String idUser;
    private String depart;
    private String read;
    private String sendsrv;

    /**
     * An object built this way keeps sendsrv null, since no setter reaches it, so getSendsrv
     * returns null.
     */
    public News() {
    }

    /**
     * hour is not a parameter, so getHour returns null for news built here.
     */
    public News(int id, String date, String code, String title, String description, String nameUser,
                String read, String sendsrv) {
        this.id = id;
        this.date = date;
        this.code = code;
        this.title = title;
        this.description = description;
        this.nameUser = nameUser;
        this.read = read;
        this.sendsrv = sendsrv;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNameUser() {
        return nameUser;
    }

    public void setNameUser(String nameUser) {
        this.nameUser = nameUser;
    }

    public void setIdUser(String idUser) {
        this.idUser = idUser;
    }

    public void setDepart(String depart) {
        this.depart = depart;
    }

    public String getRead() {
        return read;
    }

    /**
     * Named setReadInf rather than setRead, but it writes the same field that getRead returns.
     */
    public void setReadInf(String read) {
        this.read = read;
    }

    public String getSendsrv() {
        return sendsrv;
    }
}
