/*
 * Wraps one SQLiteDatabase, obtained from _DBCreator, behind helpers that take a table name plus
 * plain strings and arrays for inserting, updating, deleting, querying and running raw SQL. The
 * insert, update, delete, drop, create and execSql helpers each open the writable database, run
 * their statement and close it before returning. Column values arrive as String[][] rows of column
 * name then value and are packed into ContentValues the same way in every write helper. The query
 * helpers and execQuery open the database and hand back a live Cursor, leaving the cursor and
 * close() to the caller. All helpers share the single db field.
 */
package br.com.syrivel.svmobileapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.syrivel.svmobileapp._db._DBCreator;

import java.util.Arrays;

public class DBController {

    /**
     * Shared by every helper; it starts null and is reassigned by each openRead or openWrite call.
     */
    private SQLiteDatabase db;
    private _DBCreator dbHelper;

    public DBController(Context context) {
        dbHelper = new _DBCreator(context);
    }

    public void openRead(){
        try {
            db = dbHelper.getReadableDatabase();
        } catch (SQLException e){
            new Exception("Erro ao abrir a base de dados para leitura!");
        }
    }

    public void openWrite(){
        try {
            db = dbHelper.getWritableDatabase();
        } catch (SQLException e){
            new Exception("Erro ao abrir a base de dados para escrita!");
        }
    }

    /**
     * Requires a prior openRead or openWrite, because db starts null; the write helpers call this
     * themselves after each statement.
     */
    public void close(){
        db.close();
    }

    /**
     * Wraps insertDataId: the -1 that SQLiteDatabase.insert returns on error becomes false, and
     * any row id becomes true.
     */
    public Boolean insertData(String table, String params[][]){
        Boolean response = false;
        Long result = this.insertDataId(table, params);
        if(result != -1){
            response = true;
        }else{
            response = false;
        }
        return response;
    }

    public Long insertDataId(String table, String params[][]) {
        this.openWrite();

        // Each inner array must hold exactly a column name then its value; cont counts 1 for the
        // key and 2 for the value, then resets. For {{"cod","10"},{"nome","X"}} this puts cod=10
        // and nome=X. A row of one element leaves cont at 1, so the next row's first element is
        // read as a value and the pairing shifts.
        int cont = 0;
        String key = "";
        String value = "";
        ContentValues contentValues = new ContentValues();
        for(int x = 0; x < params.length; x++){
            for(int y = 0; y < params[x].length; y++){
                cont++;
                if(cont == 1){
                    key = params[x][y];
                }else if(cont == 2){
                    cont = 0;
                    value = params[x][y];
                }
            }
            contentValues.put(key, value);
        }
        long result = -1;
        // The insert runs in its own transaction, and the finally block ends it and closes the
        // database even if insert throws.
        db.beginTransaction();
        try{
            result = db.insert(table, null, contentValues);
            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
            this.close();
        }
        return result;
    }


    public Boolean updateData(String table, Integer id, String params[][]){
        String whereClause;
        // The id is concatenated into the clause, so only rows whose id column equals it are
        // changed.
        whereClause = "id = "+id;
        Boolean response = false;
        this.openWrite();
        int cont = 0;
        String key = "";
        String value = "";
        ContentValues contentValues = new ContentValues();
        for(int x = 0; x < params.length; x++){
            for(int y = 0; y < params[x].length; y++){
                cont++;
                if(cont == 1){
                    key = params[x][y];
                }else if(cont == 2){
                    cont = 0;
                    value = params[x][y];
                }
            }
            contentValues.put(key, value);
        }
        long result = -1;
        db.beginTransaction();
        try{
            result = db.update(table, contentValues, whereClause, null);
            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
            this.close();
        }
        // update returns the number of rows changed, so a count of zero, meaning no row matched,
        // still yields true here.
        if(result == -1){
            response = false;
        }else{
            response = true;
        }
        return response;
    }


    /**
     * whereClause is used as given with no argument binding, so any values must already be written
     * into its SQL text.
     */
    public Boolean updateDataWhere(String table, String whereClause, String params[][]){
        Boolean response = false;
        this.openWrite();
        int cont = 0;
        String key = "";
        String value = "";
        ContentValues contentValues = new ContentValues();
        for(int x = 0; x < params.length; x++){
            for(int y = 0; y < params[x].length; y++){
                cont++;
                if(cont == 1){
                    key = params[x][y];
                }else if(cont == 2){
                    cont = 0;
                    value = params[x][y];
                }
            }
            contentValues.put(key, value);
        }
        long result = -1;
        db.beginTransaction();
        try{
            result = db.update(table, contentValues, whereClause, null);
            Log.e("SALESDB", "result update -> "+ result);
            db.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
            Log.e("DBCTRL", "Update error -> "+ e.getMessage());
        }finally {
            db.endTransaction();
            this.close();
        }
        if(result == -1){
            response = false;
        }else{
            response = true;
        }
        return response;
    }

    public Boolean updateDataAll(String table, String params[][]){
        Boolean response = false;
        this.openWrite();
        int cont = 0;
        String key = "";
        String value = "";
        ContentValues contentValues = new ContentValues();
        for(int x = 0; x < params.length; x++){
            for(int y = 0; y < params[x].length; y++){
                cont++;
                if(cont == 1){
                    key = params[x][y];
                }else if(cont == 2){
                    cont = 0;
                    value = params[x][y];
                }
            }
            contentValues.put(key, value);
        }
        long result = -1;
        db.beginTransaction();
        try{
            // A null where clause makes this change every row of the table.
            result = db.update(table, contentValues, null, null);
            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
            this.close();
        }
        if(result == -1){
            response = false;
        }else{
            response = true;
        }
        return response;
    }

    public String deleteData(String table, Integer id){
        String response = "";
        // Runs without a transaction; delete returns the count of rows removed, so the success
        // message comes back even when no row matched.
        String whereClause = "id =" + id;
        this.openWrite();
        long result = db.delete(table, whereClause, null);
        this.close();
        if(result == -1){
            response = "Erro ao excluir os dados";
        }else{
            response = "Dados excluidos com sucesso";
        }
        return  response;
    }

    public String deleteRegister(String table, String whereClause, String params[]){
        String response = "";
        this.openWrite();
        // Each '?' in whereClause is bound in order to an element of params.
        long result = db.delete(table, whereClause, params);
        this.close();
        if(result == -1){
            response = "Erro ao excluir os dados";
        }else{
            response = "Dados excluidos com sucesso";
        }
        return  response;
    }

    public String deleteAllData(String table){
        String response = "";
        this.openWrite();
        // A null where clause removes every row while keeping the table itself.
        long result = db.delete(table, null, null);
        this.close();
        if(result == -1){
            response = "Erro ao excluir os dados";
        }else{
            response = "Dados excluidos com sucesso";
        }
        return response;
    }

    /**
     * The cursor is returned over an open database; the caller must close the cursor and then call
     * close(), since no query helper does so.
     */
    public Cursor selectAllData(String table, String fields[]){
        this.openRead();
        // A null selection returns all rows, and a null fields array returns all columns.
        Cursor cursor = db.query(table, fields, null, null, null, null, null, null);
        return cursor;
    }

    public Cursor selectListData(String table, String fields[], String whereClause, String whereArgs[], String orderClause){
        this.openRead();
        Cursor cursor = db.query(table, fields, whereClause, whereArgs, null, null, null, orderClause);
        return cursor;
    }

    public Cursor queryDB(String table, String fields[], String whereClause, String whereArgs[], String groupClause, String havingClause, String orderClause, String limitClause){
        this.openRead();
        // All clauses are passed straight to query in its own order of group, having, order, then
        // limit; a null leaves that clause out.
        Cursor cursor = db.query(table, fields, whereClause, whereArgs, groupClause, havingClause, orderClause, limitClause);
        return cursor;
    }

    public Cursor selectListDataOrder(String table, String fields[], String whereClause, String whereArgs[], String orderClause, String limitClause){
        this.openRead();
        Cursor cursor = db.query(table, fields, whereClause, whereArgs, null, null, orderClause, limitClause );
        return cursor;
    }

    public String dropTable(String table){
        String response = null;
        // The table name is concatenated into the statement, and IF EXISTS makes a missing table a
        // no-op instead of an error.
        String sql = "DROP TABLE IF EXISTS "+table;
        this.openWrite();
        db.execSQL(sql);
        this.close();
        // Returns null whatever happens; errors from execSQL propagate as SQLException.
        return response;
    }

    /**
     * Runs whatever SQL text it is given, not only CREATE statements, in the same way as execSql.
     */
    public String createTable(String sql){
        String response = null;
        this.openWrite();
        db.execSQL(sql);
        this.close();
        return response;
    }

    public String execSql(String sql){
        String response = null;
        this.openWrite();
        db.execSQL(sql);
        this.close();
        return response;
    }

    /**
     * Opens the writable database and returns the raw query's cursor unclosed; each '?' in sql is
     * bound in order to an element of strings.
     */
    public Cursor execQuery(String sql, String[] strings){
        this.openWrite();
        Cursor cursor = db.rawQuery(sql, strings);
        return cursor;
    }

    // Trims or pads the argument array to the number of '?' placeholders in the statement
    private String[] getStrings(String sql, String[] strings){
        // Counts every '?' in the text, including any inside quoted literals. For "a = ? AND b =
        // ?" with three arguments, cont is 2 and the array is cut to two; with one argument it
        // grows to two, the new slot null. A null array is returned unchanged.
        int cont = 0;
        for(int i=0; i < sql.length(); i++){
            if(sql.charAt(i) == '?'){
                cont = cont+1;
            }
        }
        if (strings != null && strings.length != cont){
            System.out.println("Divergencias -> Parametros Esperados : "+cont+"   Parametros recebidos : "+strings.length);
            strings = Arrays.copyOf(strings, cont);
        }
        return strings;
    }
}
