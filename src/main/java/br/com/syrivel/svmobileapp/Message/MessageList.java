/*
 * Holds one svm_message row: id, data and hora, titulo and conteudo, status, user and nivel, all
 * int or String so it serializes as is. The constructor fixes everything except status, the one
 * field a screen can change in place.
 */
package br.com.syrivel.svmobileapp.Message;

import java.io.Serializable;

/**
 * A svm_message row; Serializable because the list screen saves its rows in the instance state.
 */
public class MessageList implements Serializable {

    private int id;
    private String data;
    private String hora;
    private String titulo;
    private String conteudo;
    private String status;
    private String user;
    private String nivel;

    /**
     * Arguments follow the field order; all but id are Strings, so a swap compiles unnoticed.
     */
    public MessageList(int id, String data, String hora, String titulo, String conteudo, String status,
                       String user, String nivel) {
        this.id = id;
        this.data = data;
        this.hora = hora;
        this.titulo = titulo;
        this.conteudo = conteudo;
        this.status = status;
        this.user = user;
        this.nivel = nivel;
    }

    public int getId() {
        return id;
    }

    public String getData() {
        return data;
    }

    public String getHora() {
        return hora;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getConteudo() {
        return conteudo;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Changes only this object; nothing here writes the new status back to svm_message.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getUser() {
        return user;
    }

    public String getNivel() {
        return nivel;
    }
}
