/*
 * Holds the fields of one incoming notification message and writes them as a row of the
 * svm_message table. A caller fills the fields through the full constructor or the setters, then
 * calls saveData, which builds column/value pairs, adds the current date, time and a pending
 * status, and inserts them through DBController. The context must be set before saveData, because
 * it supplies both the status string and the database. getInsertedIdMessage reads back the highest
 * id in the table as the row just inserted.
 */
package br.com.syrivel.svmobileapp.Message;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;

import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

import java.io.Serializable;

public class MessageSaveDB implements Serializable {

    private Context context;
    private String idmsg, title, body, codigo, from, topics, nivel, origem, url, object, metodo;

    private Handler handler = new Handler();

    private Utils utils = Utils.getInstance();

    /**
     * This constructor leaves context null, so setContext must be called before saveData.
     * Otherwise insertMessageDB throws a NullPointerException while reading the status string,
     * which happens outside its try block.
     */
    public MessageSaveDB() {
        this.idmsg = "";
        this.title = "";
        this.body = "";
        this.codigo = "";
        this.from = "";
        this.topics = "";
        this.nivel = "";
        this.origem = "";
        this.url = "";
        this.object = "";
        this.metodo = "";
    }

    public MessageSaveDB(Context context, String idmsg, String title, String body, String codigo, String from, String topics, String nivel, String origem, String url, String object, String metodo) {
        this.context = context;
        this.idmsg = idmsg;
        this.title = title;
        this.body = body;
        this.codigo = codigo;
        this.from = from;
        this.topics = topics;
        this.nivel = nivel;
        this.origem = origem;
        this.url = url;
        this.object = object;
        this.metodo = metodo;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getIdmsg() {
        return idmsg;
    }

    public void setIdmsg(String idmsg) {
        this.idmsg = idmsg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTopics() {
        return topics;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }

    public String getNivel() {
        return nivel;
    }

    public void setNivel(String nivel) {
        this.nivel = nivel;
    }

    public String getOrigem() {
        return origem;
    }

    public void setOrigem(String origem) {
        this.origem = origem;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public String getMetodo() {
        return metodo;
    }

    public void setMetodo(String metodo) {
        this.metodo = metodo;
    }

    public void saveData (){
        insertMessageDB();
    }

    /**
     * Resets the eleven text fields to the same empty values as the no-argument constructor but
     * keeps the context, so the instance can be refilled and saved again.
     */
    public void clearAllVar(){
        this.idmsg = "";
        this.title = "";
        this.body = "";
        this.codigo = "";
        this.from = "";
        this.topics = "";
        this.nivel = "";
        this.origem = "";
        this.url = "";
        this.object = "";
        this.metodo = "";
    }

    /**
     * Insere mensagem recebida no banco de dados
     */
    private void insertMessageDB() {
        // Each inner pair is a column name then its value. The titulo, corpo and frommsg columns
        // differ from the field names, and data, hora and status are computed here instead of
        // taken from fields.
        String[][] values = new String[][]{
                {"idmsg", getIdmsg()},
                {"titulo", getTitle()},
                {"corpo", getBody()},
                {"codigo", getCodigo()},
                {"frommsg", getFrom()},
                {"topico", getTopics()},
                {"nivel", getNivel()},
                {"origem", getOrigem()},
                {"url", getUrl()},
                {"data", utils.getDateCurrentTotvs()},
                {"hora", utils.getTimeCurrentTotvs()},
                {"status", context.getResources().getString(R.string.fcm_sync_pending)}, // Irá sempre receber como pendente
                {"object", getObject()},
                {"metodo", getMetodo()}
        };
        // Any failure while opening the database or inserting is caught and only logged under the
        // FIREBASE tag, so saveData returns normally even when nothing was stored.
        try {
            DBController db = null;
            db = new DBController(context);

            db.insertData("svm_message", values);
        } catch (Exception e) {
            Log.d("FIREBASE", "FALHA AO GRAVAR NOTIFICAÇÃO NO BANCO DE DADOS=> " + e.getMessage());
        }
    }

    /**
     * Retorna o id do último registro inserido na tabela de mensagens.
     */
    public int getInsertedIdMessage(Context context) {
        // The subquery matches only the maximum id, so at most one row comes back. That id belongs
        // to this object's insert only if no other row was added in between.
        DBController db = new DBController(context);
        Cursor cursor = db.execQuery("SELECT id FROM svm_message WHERE id = (SELECT MAX(id) FROM svm_message)", null);
        String idmsg;
        int id = 0;
        // On an empty table moveToLast just returns false, and the count check then skips reading,
        // leaving 0 as the result.
        cursor.moveToLast();
        if (cursor.getCount() > 0){
            idmsg = cursor.getString(cursor.getColumnIndex("id"));
            // The column is read as a string first because Cursor.getString returns null for SQL
            // NULL; only then is it read as an int.
            if (idmsg != null)
                id = cursor.getInt(cursor.getColumnIndex("id"));
        }
        return id;
    }
}
