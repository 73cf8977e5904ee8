/*
 * Loads one client row from the local SA1 table by client code and store, and reads its
 * classification columns (person type, groups, region, state, municipality and others) into local
 * variables inside getPromotions. Runs through a lazily created singleton that holds the shared
 * Utils.
 */
package br.com.syrivel.svmobileapp;

import android.content.Context;
import android.database.Cursor;

import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PromotionClass {

    public static PromotionClass instance = null;
    private Utils utils;
    private PromotionClass(){
        utils = Utils.getInstance();
    }
    public void getPromotions(Context context, String clientCode, String clientStore, String productCode){
        // Takes the element at index 4 of the array from Utils.getUser; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        String user = utils.getUser(context)[4];
        Calendar calendar = Calendar.getInstance();
        // Formats today's date as an eight-digit string with year, then month, then day.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        String filL = df.format(calendar.getTime()).toString();
        String filR = df.format(calendar.getTime()).toString();
        DBController dbController = new DBController(context);
        String sql = "SELECT A1_COD, A1_LOJA, A1_PESSOA, A1_TIPO, A1_ZGRPCLI, A1_GRPTRIB, A1_ZREGIA, A1_EST, A1_COD_MUN, A1_ZMESRE, A1_ZMICRE FROM SA1 AS CLIENT WHERE CLIENT.A1_COD = ? AND CLIENT.A1_LOJA = ?";
        // Code and store are bound as selection arguments in that order, matching the two
        // placeholders, rather than being concatenated into the SQL.
        Cursor cursor = dbController.execQuery(sql, new String[]{clientCode, clientStore});
        // On an empty result moveToFirst returns false and the count test below skips every column
        // read.
        cursor.moveToFirst();
        if(cursor.getCount() > 0){
            String AC1_COD = cursor.getString(cursor.getColumnIndex("A1_COD"));
            String AC1_LOJA = cursor.getString(cursor.getColumnIndex("A1_LOJA"));
            String A1_PESSOA = cursor.getString(cursor.getColumnIndex("A1_PESSOA"));
            String A1_TIPO = cursor.getString(cursor.getColumnIndex("A1_TIPO"));
            String A1_ZGRPCLI = cursor.getString(cursor.getColumnIndex("A1_ZGRPCLI"));
            String A1_GRPTRIB = cursor.getString(cursor.getColumnIndex("A1_GRPTRIB"));
            String A1_ZREGIA = cursor.getString(cursor.getColumnIndex("A1_ZREGIA"));
            String A1_EST = cursor.getString(cursor.getColumnIndex("A1_EST"));
            String A1_COD_MUN = cursor.getString(cursor.getColumnIndex("A1_COD_MUN"));
            String A1_ZMESRE = cursor.getString(cursor.getColumnIndex("A1_ZMESRE"));
            String A1_ZMICRE = cursor.getString(cursor.getColumnIndex("A1_ZMICRE"));
        }
        // Closed on both the found and not-found paths.
        cursor.close();
    }
    /**
     * synchronized so that concurrent first calls share one instance.
     */
    public static synchronized PromotionClass getInstance(){
        if(PromotionClass.instance == null){
            PromotionClass.instance = new PromotionClass();
        }
        return PromotionClass.instance;
    }
}
