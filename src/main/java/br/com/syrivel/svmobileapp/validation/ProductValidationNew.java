/*
 * Decides whether a product is blocked for a client by running a chain of SQLite queries over the
 * rule tables ZL0, ZL1 and ZL2 and staging each step in a TEMP_ table. isValid drives the chain in
 * a fixed order. ZL0Data keeps the active rules that hit the product in TEMP_ZL0. ZL1Data and
 * ZL2Data load those rules' restrictions and exceptions into TEMP_ZL1 and TEMP_ZL2. resultData
 * tests them against the client and the user's sector and writes at most one blocking rule into
 * TEMP_RESULT. Each step clears its own table first and the later steps read the earlier ones, and
 * showBlockWarnningList and showBlockWarnning only read TEMP_RESULT, so state passes between calls
 * through these tables rather than instance fields.
 */
package br.com.syrivel.svmobileapp.validation;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MaskString;
import br.com.syrivel.svmobileapp.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Used as one shared instance obtained through getInstance; the private constructor keeps other
 * code from creating more, and every method opens its own DBController from the Context it is
 * given.
 */
public class ProductValidationNew {

    /**
     * Log tag used by resultData when it writes the built query to the log.
     */
    private final static String TAG = "ProductValidationNew";
    /**
     * Set lazily by getInstance; because it is public and not final, other code can also read or
     * replace it directly.
     */
    public static ProductValidationNew instance;

    private MaskString maskString = MaskString.getInstance();
    /**
     * Supplies the logged-in user's data through getUser, read by ZL2Data and resultData, and the
     * cursor and database closing used by isBasket.
     */
    private Utils utils = Utils.getInstance();
    private String messageBlock = "";
    private String descriptionBlock = "";
    private String codeBlock = "";
    private String typeProductBlock = "";
    private String typeClientBlock = "";
    private String typeSalesmanBlock = "";
    private String typeLocaleBlock = "";

    private ProductValidationNew() {}

    /**
     * Carrega as regras de bloqueio e retorna true quando existe bloqueio para o produto/cliente
     */
    public Boolean isValid(Context context, String productCode, String clientCode, String clientStore) {
        // Boxed Boolean, but it is only ever assigned false or true, so callers never receive null
        // from this method.
        Boolean status = false;
        DBController dbController = new DBController(context);
        Cursor cursor;
        Cursor cursorResult = null;
        String query;

        //Carrega parametros de validacao
        ZL0Data(context, productCode);
        // ZL1Data and ZL2Data filter on TEMP_ZL0, so they must run after ZL0Data; each also
        // empties its own table first, so rows left by an earlier product never leak into this
        // check.
        ZL1Data(context);
        ZL2Data(context);

        //Valida produto
        resultData(context, clientCode, clientStore);

        // resultData has just replaced TEMP_RESULT with at most one row, so the count here is 0 or
        // 1. It is 0 when no rule survived the client checks, and also when the product code is
        // not in SB1, because TEMP_ZL0 then stays empty.
        query = "SELECT TMP.* FROM TEMP_RESULT AS TMP ORDER BY TMP.B1_COD, TMP.ZL0_CODIGO LIMIT 1";
        cursor = dbController.execQuery(query, null);
        cursorResult = cursor;

        // Only the count decides the result; the row's columns are read later by
        // showBlockWarnningList and showBlockWarnning.
        cursorResult.moveToFirst();

        if (cursorResult.getCount() > 0){
            status = true;
        }

        return status;
    }

    /**
     * Monta a mensagem de bloqueio do primeiro resultado, ou vazio se nao houver bloqueio
     * @param context
     * @return String
     */
    public String showBlockWarnningList(Context context) {
        // The empty string is the no-block answer, so a caller can test the text alone, as long as
        // TEMP_RESULT still holds the check it wants.
        String message = "";
        DBController dbController = new DBController(context);
        Cursor cursor;

        // Same query as isValid; since resultData writes at most one row, LIMIT 1 returns that row
        // whenever it exists.
        String query = "SELECT TMP.* FROM TEMP_RESULT AS TMP ORDER BY TMP.B1_COD, TMP.ZL0_CODIGO LIMIT 1";
        cursor = dbController.execQuery(query, null);

        cursor.moveToFirst();

        if (cursor.getCount()>0) {
            // Only the rule's code and description appear in the text; the product columns B1_COD
            // and B1_DESC stored beside them are not used here.
            message = "Produto com bloqueio!\n\n" +
                    "Código: " + cursor.getString(cursor.getColumnIndex("ZL0_CODIGO")) + "\n" +
                    "Descrição: " + cursor.getString(cursor.getColumnIndex("ZL0_DESCRI"));
        }

        cursor.close();

        return message;
    }

    /**
     * Exibe um alerta com o primeiro bloqueio encontrado
     * @param context
     */
    public void showBlockWarnning(Context context) {
        Cursor cursor;
        DBController dbController = new DBController(context);
        // Reads the same single TEMP_RESULT row as showBlockWarnningList, so it only reflects the
        // most recent isValid call.
        String query = "SELECT TMP.* FROM TEMP_RESULT AS TMP ORDER BY TMP.B1_COD, TMP.ZL0_CODIGO LIMIT 1";
        cursor = dbController.execQuery(query, null);

        cursor.moveToFirst();

        String warnningDescription = "";

        // When TEMP_RESULT is empty nothing is built or shown, so calling this without a block has
        // no visible effect.
        if (cursor.getCount() > 0) {
            AlertDialog.Builder warnning = new AlertDialog.Builder(context);
            warnningDescription="Produto com bloqueio!\n\n" +
                    "Código: " + cursor.getString(cursor.getColumnIndex("ZL0_CODIGO")) + "\n" +
                    "Descrição: " + cursor.getString(cursor.getColumnIndex("ZL0_DESCRI"));

            warnning.setTitle(R.string.title_exit_sales);
            warnning.setIcon(R.drawable.ic_warning_light);
            warnning.setMessage(warnningDescription);

            //Botoes
            warnning.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                // The only button just dismisses the dialog; no other action follows from it.
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog alert = warnning.create();
            alert.show();
            // The message view is looked up only after show(), once the dialog has built its
            // content. The size comes from the salesAlertFontSize integer resource, and
            // TextView.setTextSize reads it as scaled pixels.
            TextView textMessageWarnning = (TextView) alert.findViewById(android.R.id.message);
            textMessageWarnning.setTextSize(context.getResources().getInteger(R.integer.salesAlertFontSize));

        }

    }

    /**
     * Carrega em TEMP_ZL0 as regras ativas que se aplicam ao produto
     * @param context
     * @param productCode
     */
    public void ZL0Data(Context context, String productCode) {
        Cursor cursor;
        DBController dbController = new DBController(context);
        //Limpar tabela
        dbController.execSql("DELETE FROM TEMP_ZL0");

        // dateFrom and dateTo are both today's date as yyyyMMdd. Fixed-width digit strings sort in
        // calendar order, so the SQL below compares them as plain text against the DATINI and
        // DATFIM columns.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd");
        String dateFrom = dateFormatter.format(calendar.getTime()).toString();
        String dateTo = dateFormatter.format(calendar.getTime()).toString();

        // The query returns one row per active rule that reaches the product, carrying the rule's
        // enable flags and the product's code and description, which become TEMP_ZL0's columns.
        StringBuilder query = new StringBuilder();
        query.append("SELECT ");
        query.append("    ZL0.ZL0_CODIGO, ");
        query.append("    ZL0.ZL0_DESCRI, ");
        query.append("    ZL0.ZL0_STATUS, ");
        query.append("    ZL0.ZL0_ORIGEM, ");
        query.append("    ZL0.ZL0_LOCMUN, ");
        query.append("    ZL0.ZL0_LOCMIC, ");
        query.append("    ZL0.ZL0_LOCMES, ");
        query.append("    ZL0.ZL0_LOCEST, ");
        query.append("    ZL0.ZL0_LOCREG, ");
        query.append("    ZL0.ZL0_VENSET, ");
        query.append("    ZL0.ZL0_VENDIS, ");
        query.append("    ZL0.ZL0_CLITRI, ");
        query.append("    ZL0.ZL0_CLIGRP, ");
        query.append("    ZL0.ZL0_CLITIP, ");
        query.append("    ZL0.ZL0_CLIPES, ");
        query.append("    ZL0.ZL0_CLICOD, ");
        query.append("    SB1.B1_COD, ");
        query.append("    SB1.B1_DESC ");
        query.append("FROM ZL0 AS ZL0 ");
        query.append("INNER JOIN ");
        query.append("SB1 AS SB1 "); //Produto
        // The product enters only through this join condition, bound to productCode; if no SB1 row
        // has that code, the query yields nothing and TEMP_ZL0 stays empty.
        query.append("ON (SB1.B1_COD = ?)");
        query.append("WHERE ");
        // Only rules with origin 'V' and status 'A' are kept. A ZL0_PERIOD of 'I' skips the date
        // window; any other value requires today to lie between ZL0_DATINI and ZL0_DATFIM, both
        // ends included.
        query.append("ZL0.ZL0_ORIGEM = 'V' ");
        query.append("    AND ZL0.ZL0_STATUS = 'A' ");
        query.append("    AND (ZL0.ZL0_PERIOD = 'I' OR (ZL0.ZL0_DATINI <= '" + dateFrom + "'  AND ZL0.ZL0_DATFIM >= '" + dateTo + "')) ");
        // A rule also needs a ZL1 row with its code, status and origin (as ZL1_LOCAL) that points
        // at this product through one of the five product sub-locations below.
        query.append("    AND EXISTS ( ");
        query.append("        SELECT 1 ");
        query.append("        FROM ZL1 AS ZL1A ");//Produto
        query.append("        WHERE ZL1A.ZL1_STATUS = ZL0.ZL0_STATUS ");
        query.append("            AND ZL1A.ZL1_LOCAL = ZL0.ZL0_ORIGEM ");
        query.append("            AND ZL1A.ZL1_CODIGO = ZL0.ZL0_CODIGO ");
        // A blank ZL1_DATINI or ZL1_DATFIM makes the row valid on any day; otherwise today must
        // fall inside the range. Every ZL2 check in this file uses the same window.
        query.append("            AND ((ZL1A.ZL1_DATINI  = '' OR ZL1A.ZL1_DATFIM = '') OR (ZL1A.ZL1_DATINI <= '" + dateFrom + "' AND ZL1A.ZL1_DATFIM  >= '" + dateTo + "')) ");
        //Produto
        query.append("            AND ((ZL0.ZL0_PRDCOD = 'S' AND ZL1A.ZL1_SUBLOC = 'PC' AND ZL1A.ZL1_PRDCOD = SB1.B1_COD) "); //Produto
        // PG, PF, PM and PN each compare one product attribute and only count when the rule's
        // matching ZL0 flag is 'S'. The PC match above compares the exact code and has no ZL2
        // exemption.
        query.append("                OR ( ZL0.ZL0_PRDGRP = 'S' ");
        query.append("                        AND ZL1A.ZL1_SUBLOC = 'PG' ");
        query.append("                        AND ZL1A.ZL1_PRDGRP = SB1.B1_GRUPO "); //Produto
        // A valid ZL2 row of the same rule and sub-location naming this exact product exempts it.
        // For example, a rule enabled for PG whose ZL1 group equals the product's B1_GRUPO is kept
        // unless such a PG row lists this product's code.
        query.append("                        AND NOT EXISTS ( ");
        query.append("                            SELECT 1 ");
        query.append("                            FROM ZL2 AS ZL2 ");
        query.append("                            WHERE ZL2.ZL2_CODIGO = ZL0.ZL0_CODIGO ");
        query.append("                                AND ZL2.ZL2_STATUS = ZL0.ZL0_STATUS ");
        query.append("                                AND ZL2.ZL2_LOCAL = ZL0.ZL0_ORIGEM ");
        query.append("                                AND ZL2.ZL2_SUBLOC  = 'PG' ");
        query.append("                                AND ZL2.ZL2_PRODUT  = SB1.B1_COD "); //Produto
        query.append("                                AND ((ZL2.ZL2_DATINI = '' OR ZL2.ZL2_DATFIM = '') OR (ZL2.ZL2_DATINI <= '" + dateFrom + "' AND ZL2.ZL2_DATFIM >= '" + dateTo + "')) ");
        query.append("                        ) ");//Produto
        query.append("                   ) ");
        // PF needs both ZL1_PRDFOR and ZL1_PRDLOJ to equal the product's B1_PROC and B1_LOJPROC,
        // so a match on one of the two alone does not count.
        query.append("               OR ( ZL0.ZL0_PRDFOR  = 'S' ");
        query.append("                        AND ZL1A.ZL1_SUBLOC = 'PF' ");
        query.append("                        AND ZL1A.ZL1_PRDFOR = SB1.B1_PROC "); //Produto
        query.append("                        AND ZL1A.ZL1_PRDLOJ = SB1.B1_LOJPROC "); //Produto
        query.append("                        AND NOT EXISTS ( ");
        query.append("                            SELECT 1 ");
        query.append("                            FROM ZL2 AS ZL2 ");
        query.append("                            WHERE ZL2.ZL2_CODIGO = ZL0.ZL0_CODIGO ");
        query.append("                                AND ZL2.ZL2_STATUS = ZL0.ZL0_STATUS ");
        query.append("                                AND ZL2.ZL2_LOCAL = ZL0.ZL0_ORIGEM ");
        query.append("                                AND ZL2.ZL2_SUBLOC = 'PF' ");
        query.append("                                AND ZL2.ZL2_PRODUT = SB1.B1_COD "); //Produto
        query.append("                                AND ((ZL2.ZL2_DATINI = '' OR ZL2.ZL2_DATFIM = '') OR (ZL2.ZL2_DATINI <= '" + dateFrom + "' AND ZL2.ZL2_DATFIM >= '" + dateTo + "')) ");
        query.append("                        ) "); //Produto
        query.append("                    ) ");
        // PM compares ZL1_PRDMAR with B1_ZCODMARCA and otherwise follows the same exemption
        // pattern as PG and PF.
        query.append("                OR (ZL0.ZL0_PRDMRC  = 'S' ");
        query.append("                        AND ZL1A.ZL1_SUBLOC = 'PM' ");
        query.append("                        AND ZL1A.ZL1_PRDMAR = SB1.B1_ZCODMARCA "); //Produto
        query.append("                        AND NOT EXISTS ( ");
        query.append("                            SELECT 1 ");
        query.append("                            FROM ZL2 AS ZL2 ");
        query.append("                            WHERE ZL2.ZL2_CODIGO = ZL0.ZL0_CODIGO ");
        query.append("                                AND ZL2.ZL2_STATUS = ZL0.ZL0_STATUS ");
        query.append("                                AND ZL2.ZL2_LOCAL = ZL0.ZL0_ORIGEM ");
        query.append("                                AND ZL2.ZL2_SUBLOC = 'PM' ");
        query.append("                                AND ZL2.ZL2_PRODUT = SB1.B1_COD "); //Produto
        query.append("                                AND ((ZL2.ZL2_DATINI = '' OR ZL2.ZL2_DATFIM = '') OR (ZL2.ZL2_DATINI <= '" + dateFrom + "' AND ZL2.ZL2_DATFIM >= '" + dateTo + "')) ");
        query.append("                        ) ");
        query.append("                    ) ");
        // PN compares ZL1_PRDNCM with B1_POSIPI and otherwise follows the same exemption pattern.
        query.append("                OR ( ZL0.ZL0_PRDNCM = 'S' ");
        query.append("                        AND ZL1A.ZL1_SUBLOC = 'PN' ");
        query.append("                        AND ZL1A.ZL1_PRDNCM = SB1.B1_POSIPI "); //Produto
        query.append("                        AND NOT EXISTS ( ");
        query.append("                            SELECT 1 ");
        query.append("                            FROM ZL2 AS ZL2 ");
        query.append("                            WHERE ZL2.ZL2_CODIGO = ZL0.ZL0_CODIGO ");
        query.append("                                AND ZL2.ZL2_STATUS = ZL0.ZL0_STATUS ");
        query.append("                                AND ZL2.ZL2_LOCAL = ZL0.ZL0_ORIGEM ");
        query.append("                                AND ZL2.ZL2_SUBLOC = 'PN' ");
        query.append("                                AND ZL2.ZL2_PRODUT = SB1.B1_COD "); //Produto
        query.append("                                AND ((ZL2.ZL2_DATINI = '' OR ZL2.ZL2_DATFIM = '') OR (ZL2.ZL2_DATINI <= '" + dateFrom + "' AND ZL2.ZL2_DATFIM >= '" + dateTo + "')) ");
        query.append("                        ) ");
        query.append("                   ) ");
        query.append("           ) ");
        query.append("   ) ");
        // This order only fixes the order of inserts into TEMP_ZL0; resultData applies its own
        // ORDER BY when choosing a rule.
        query.append("ORDER BY ZL0.ZL0_FILIAL, ZL0.ZL0_CODIGO ");

        // productCode goes through String.valueOf, so a null code is bound as the text "null".
        cursor = dbController.execQuery(query.toString(), new String[]{String.valueOf(productCode)});

        // The cursor starts before its first row, so moveToNext visits every row once, and each
        // row becomes one TEMP_ZL0 row with its values copied as they are.
        if (cursor.getCount()>0) {
            while (cursor.moveToNext()) {
                dbController.insertData("TEMP_ZL0", new String[][]{
                        {"ZL0_CODIGO", cursor.getString(cursor.getColumnIndex("ZL0_CODIGO"))},
                        {"ZL0_DESCRI", cursor.getString(cursor.getColumnIndex("ZL0_DESCRI"))},
                        {"ZL0_STATUS", cursor.getString(cursor.getColumnIndex("ZL0_STATUS"))},
                        {"ZL0_ORIGEM", cursor.getString(cursor.getColumnIndex("ZL0_ORIGEM"))},
                        {"ZL0_LOCMUN", cursor.getString(cursor.getColumnIndex("ZL0_LOCMUN"))},
                        {"ZL0_LOCMIC", cursor.getString(cursor.getColumnIndex("ZL0_LOCMIC"))},
                        {"ZL0_LOCMES", cursor.getString(cursor.getColumnIndex("ZL0_LOCMES"))},
                        {"ZL0_LOCEST", cursor.getString(cursor.getColumnIndex("ZL0_LOCEST"))},
                        {"ZL0_LOCREG", cursor.getString(cursor.getColumnIndex("ZL0_LOCREG"))},
                        {"ZL0_VENSET", cursor.getString(cursor.getColumnIndex("ZL0_VENSET"))},
                        {"ZL0_VENDIS", cursor.getString(cursor.getColumnIndex("ZL0_VENDIS"))},
                        {"ZL0_CLITRI", cursor.getString(cursor.getColumnIndex("ZL0_CLITRI"))},
                        {"ZL0_CLIGRP", cursor.getString(cursor.getColumnIndex("ZL0_CLIGRP"))},
                        {"ZL0_CLITIP", cursor.getString(cursor.getColumnIndex("ZL0_CLITIP"))},
                        {"ZL0_CLIPES", cursor.getString(cursor.getColumnIndex("ZL0_CLIPES"))},
                        {"ZL0_CLICOD", cursor.getString(cursor.getColumnIndex("ZL0_CLICOD"))},
                        {"B1_COD", cursor.getString(cursor.getColumnIndex("B1_COD"))},
                        {"B1_DESC", cursor.getString(cursor.getColumnIndex("B1_DESC"))}
                });
            }
        }
    }

    /**
     * Carrega em TEMP_ZL1 as restricoes de cliente, vendedor e local das regras de TEMP_ZL0
     * @param context
     */
    public void ZL1Data(Context context) {
        Cursor cursor;
        DBController dbController = new DBController(context);
        //Limpar tabela
        dbController.execSql("DELETE FROM TEMP_ZL1");

        // The date is formatted inline twice below; both calls give today's yyyyMMdd, so the test
        // is the same blank-or-in-range window as in ZL0Data.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd");

        // The query collects the restriction rows that narrow the rules already in TEMP_ZL0 down
        // to particular clients, salesmen or locations.
        StringBuilder query = new StringBuilder();
        query.append("SELECT ");
        query.append("        ZL1.ZL1_CODIGO, ");
        query.append("        ZL1.ZL1_SUBLOC, ");
        query.append("        ZL1.ZL1_CLICOD, ");
        query.append("        ZL1.ZL1_CLILOJ, ");
        query.append("        ZL1.ZL1_CLIPES, ");
        query.append("        ZL1.ZL1_CLITIP, ");
        query.append("        ZL1.ZL1_CLIGRP, ");
        query.append("        ZL1.ZL1_CLITRI, ");
        query.append("        ZL1.ZL1_VENDIS, ");
        query.append("        ZL1.ZL1_VENSET, ");
        query.append("        ZL1.ZL1_LOCREG, ");
        query.append("        ZL1.ZL1_LOCEST, ");
        query.append("        ZL1.ZL1_LOCMUF, ");
        query.append("        ZL1.ZL1_LOCMES, ");
        query.append("        ZL1.ZL1_LOCIUF, ");
        query.append("        ZL1.ZL1_LOCMIC, ");
        query.append("        ZL1.ZL1_LOCCUF, ");
        query.append("        ZL1.ZL1_LOCMUN ");
        query.append("FROM ZL1 AS ZL1 ");

        // Only client, salesman and location sub-locations are loaded here; the product
        // sub-locations were already consumed by ZL0Data.
        query.append("WHERE ZL1.ZL1_SUBLOC IN ('CC','CP','CT','CG','CR','VD','VS','LR','LU','LM','LI','LC') ");
        query.append("    AND ((ZL1.ZL1_DATINI = '' OR ZL1.ZL1_DATFIM = '') OR (ZL1.ZL1_DATINI <= '" + dateFormatter.format(calendar.getTime()).toString() + "' AND ZL1.ZL1_DATFIM  >= '" + dateFormatter.format(calendar.getTime()).toString() + "')) ");
        // A row is kept only if its rule is in TEMP_ZL0 with the same status and origin and the
        // rule's flag for that sub-location is 'S'. For example, a CC row of a rule whose
        // ZL0_CLICOD is not 'S' is dropped, so resultData then applies no client-code restriction
        // for that rule.
        query.append("    AND EXISTS( ");
        query.append("        SELECT 1 ");
        query.append("        FROM TEMP_ZL0 AS TMP_ZL0 ");
        query.append("        WHERE TMP_ZL0.ZL0_CODIGO = ZL1.ZL1_CODIGO ");
        query.append("            AND TMP_ZL0.ZL0_STATUS = ZL1.ZL1_STATUS ");
        query.append("            AND TMP_ZL0.ZL0_ORIGEM = ZL1.ZL1_LOCAL ");
        query.append("            AND (  (ZL1.ZL1_SUBLOC  = 'CC' AND TMP_ZL0.ZL0_CLICOD = 'S') ");
        query.append("                OR (ZL1.ZL1_SUBLOC  = 'CP' AND TMP_ZL0.ZL0_CLIPES = 'S') ");
        query.append("                OR (ZL1.ZL1_SUBLOC  = 'CT' AND TMP_ZL0.ZL0_CLITIP = 'S') ");
        query.append("                OR (ZL1.ZL1_SUBLOC  = 'CG' AND TMP_ZL0.ZL0_CLIGRP = 'S') ");
        query.append("                OR (ZL1.ZL1_SUBLOC  = 'CR' AND TMP_ZL0.ZL0_CLITRI = 'S') ");
        query.append("                OR (ZL1.ZL1_SUBLOC  = 'VD' AND TMP_ZL0.ZL0_VENDIS = 'S') ");
        query.append("                OR (ZL1.ZL1_SUBLOC  = 'VS' AND TMP_ZL0.ZL0_VENSET = 'S') ");
        query.append("                OR (ZL1.ZL1_SUBLOC  = 'LR' AND TMP_ZL0.ZL0_LOCREG = 'S') ");
        query.append("                OR (ZL1.ZL1_SUBLOC  = 'LU' AND TMP_ZL0.ZL0_LOCEST = 'S') ");
        query.append("                OR (ZL1.ZL1_SUBLOC  = 'LM' AND TMP_ZL0.ZL0_LOCMES = 'S') ");
        query.append("                OR (ZL1.ZL1_SUBLOC  = 'LI' AND TMP_ZL0.ZL0_LOCMIC = 'S') ");
        query.append("                OR (ZL1.ZL1_SUBLOC  = 'LC' AND TMP_ZL0.ZL0_LOCMUN = 'S') ");
        query.append("            ) ");
        query.append("    ) ");

        // No parameters are bound, because the only variable values, the dates, are already in the
        // SQL text.
        cursor = dbController.execQuery(query.toString(), null);

        // Each row is copied one to one into TEMP_ZL1, and resultData later reads it grouped by
        // ZL1_SUBLOC.
        if (cursor.getCount()>0) {
            while (cursor.moveToNext()) {
                dbController.insertData("TEMP_ZL1", new String[][]{
                    {"ZL1_CODIGO", cursor.getString(cursor.getColumnIndex("ZL1_CODIGO"))},
                    {"ZL1_SUBLOC", cursor.getString(cursor.getColumnIndex("ZL1_SUBLOC"))},
                    {"ZL1_CLICOD", cursor.getString(cursor.getColumnIndex("ZL1_CLICOD"))},
                    {"ZL1_CLILOJ", cursor.getString(cursor.getColumnIndex("ZL1_CLILOJ"))},
                    {"ZL1_CLIPES", cursor.getString(cursor.getColumnIndex("ZL1_CLIPES"))},
                    {"ZL1_CLITIP", cursor.getString(cursor.getColumnIndex("ZL1_CLITIP"))},
                    {"ZL1_CLIGRP", cursor.getString(cursor.getColumnIndex("ZL1_CLIGRP"))},
                    {"ZL1_CLITRI", cursor.getString(cursor.getColumnIndex("ZL1_CLITRI"))},
                    {"ZL1_VENDIS", cursor.getString(cursor.getColumnIndex("ZL1_VENDIS"))},
                    {"ZL1_VENSET", cursor.getString(cursor.getColumnIndex("ZL1_VENSET"))},
                    {"ZL1_LOCREG", cursor.getString(cursor.getColumnIndex("ZL1_LOCREG"))},
                    {"ZL1_LOCEST", cursor.getString(cursor.getColumnIndex("ZL1_LOCEST"))},
                    {"ZL1_LOCMUF", cursor.getString(cursor.getColumnIndex("ZL1_LOCMUF"))},
                    {"ZL1_LOCMES", cursor.getString(cursor.getColumnIndex("ZL1_LOCMES"))},
                    {"ZL1_LOCIUF", cursor.getString(cursor.getColumnIndex("ZL1_LOCIUF"))},
                    {"ZL1_LOCMIC", cursor.getString(cursor.getColumnIndex("ZL1_LOCMIC"))},
                    {"ZL1_LOCCUF", cursor.getString(cursor.getColumnIndex("ZL1_LOCCUF"))},
                    {"ZL1_LOCMUN", cursor.getString(cursor.getColumnIndex("ZL1_LOCMUN"))}
                });

            }
        }

    }

    /**
     * Carrega em TEMP_ZL2 as excecoes das regras de TEMP_ZL0
     * @param context
     */
    public void ZL2Data(Context context) {
        Cursor cursor;
        String sector = "";
        // Element 4 of the user array is taken as the salesman's sector and bound to the join
        // below; resultData reads the same element.
        String[] user = utils.getUser(context);//Recuperar dados do usuario
        sector = user[4];//Setor do vendedor

        DBController dbController = new DBController(context);

        //Limpar tabela
        dbController.execSql("DELETE FROM TEMP_ZL2");

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd");

        // The query loads the exceptions of the rules in TEMP_ZL0, keeping the sector, client,
        // store, state and city columns that resultData compares.
        StringBuilder query = new StringBuilder();
        query.append("SELECT ");
        query.append("        ZL2.ZL2_CODIGO, ");
        query.append("        ZL2.ZL2_SUBLOC, ");
        query.append("        ZL2.ZL2_CLIENT, ");
        query.append("        ZL2.ZL2_LOJA, ");
        query.append("        ZL2.ZL2_SETOR, ");
        query.append("        ZL2.ZL2_EST, ");
        query.append("        ZL2.ZL2_CIDADE ");
        query.append("FROM ZL2 AS ZL2 ");

        query.append("    INNER JOIN SA1 AS TMP_SA1 ");//Client
        // A row whose ZL2_SETOR equals the sector pairs with every SA1 row, and the other
        // conditions pair it with each matching SA1 row, so one ZL2 row can be inserted several
        // times. resultData only tests whether a row exists, so the copies do not change its
        // outcome; an empty SA1 loads nothing.
        query.append("        ON (ZL2.ZL2_SETOR = ?) ");
        // The store and city conditions match against any client in SA1, not only the client being
        // checked. resultData keeps only the rows that match the client being checked.
        query.append("        OR (TMP_SA1.A1_COD = ZL2.ZL2_CLIENT AND TMP_SA1.A1_LOJA = ZL2.ZL2_LOJA) ");
        query.append("        OR (TMP_SA1.A1_EST = ZL2.ZL2_EST AND TMP_SA1.A1_COD_MUN = ZL2.ZL2_CIDADE) ");

        // This uses the same sub-location list and date window as ZL1Data, but no ZL0 flag is
        // checked, so any current exception of a rule in TEMP_ZL0 is loaded.
        query.append("WHERE ZL2.ZL2_SUBLOC IN ('CC','CP','CT','CG','CR','VD','VS','LR','LU','LM','LI','LC') ");
        query.append("    AND ((ZL2.ZL2_DATINI = '' OR ZL2.ZL2_DATFIM = '') OR (ZL2.ZL2_DATINI <= '" + dateFormatter.format(calendar.getTime()).toString() + "' AND ZL2.ZL2_DATFIM >= '" + dateFormatter.format(calendar.getTime()).toString() + "')) ");
        query.append("    AND EXISTS ( ");
        query.append("        SELECT 1 ");
        query.append("        FROM TEMP_ZL0 AS TMP_ZL0 ");
        query.append("        WHERE TMP_ZL0.ZL0_CODIGO = ZL2.ZL2_CODIGO ");
        query.append("            AND TMP_ZL0.ZL0_STATUS = ZL2.ZL2_STATUS ");
        query.append("            AND TMP_ZL0.ZL0_ORIGEM = ZL2.ZL2_LOCAL ");
        query.append("    ) ");
        query.append("ORDER BY ZL2.ZL2_FILIAL, ZL2.ZL2_CODIGO ");

        // The sector is the only bound value; the dates are already in the SQL text.
        cursor = dbController.execQuery(query.toString(), new String[]{String.valueOf(sector)});

        if (cursor.getCount()>0) {
            while (cursor.moveToNext()) {
                dbController.insertData("TEMP_ZL2", new String[][]{
                    {"ZL2_CODIGO",cursor.getString(cursor.getColumnIndex("ZL2_CODIGO"))},
                    {"ZL2_SUBLOC", cursor.getString(cursor.getColumnIndex("ZL2_SUBLOC"))},
                    {"ZL2_CLIENT", cursor.getString(cursor.getColumnIndex("ZL2_CLIENT"))},
                    {"ZL2_LOJA", cursor.getString(cursor.getColumnIndex("ZL2_LOJA"))},
                    {"ZL2_SETOR", cursor.getString(cursor.getColumnIndex("ZL2_SETOR"))},
                    {"ZL2_EST", cursor.getString(cursor.getColumnIndex("ZL2_EST"))},
                    {"ZL2_CIDADE", cursor.getString(cursor.getColumnIndex("ZL2_CIDADE"))}
                });

            }
        }
    }

    /**
     * Aplica as restricoes ao cliente e grava o primeiro bloqueio encontrado em TEMP_RESULT
     * @param context
     * @param clientCode
     * @param clientStore
     */
    public void resultData(Context context, String clientCode, String clientStore) {
        Cursor cursor2;
        // salesman holds element 4 of the user array, the same sector value ZL2Data used. It is
        // bound to the exception's sector test and to both the VD and VS checks.
        String salesman = "";

        // Client attributes default to empty strings, and those are bound when the code and store
        // are not in SA1. getString can return null for a null column, and String.valueOf then
        // binds the text "null".
        String foundClientCode = "";
        String foundClientStore = "";
        String clientTypePerson = "";
        String clientType = "";
        String clientGroup = "";
        String clientTaxGroup = "";
        String clientRegion = "";
        String clientState = "";
        String clientMunicipality = "";
        String clientMesoregion = "";
        String clientMicroregion = "";

        String[] user = utils.getUser(context);//Recuperar dados do usuario
        salesman = user[4];//Setor do vendedor

        DBController dbController = new DBController(context);

        //Limpa tabela antes de inserir registros
        dbController.execSql("DELETE FROM TEMP_RESULT");
        //Dados do cliente
        cursor2 = dbController.execQuery("SELECT A1_COD, A1_LOJA, A1_PESSOA, A1_TIPO, A1_ZGRPCLI, A1_GRPTRIB, A1_ZREGIA, A1_EST, A1_COD_MUN, A1_ZMESRE, A1_ZMICRE FROM SA1 AS CLIENT WHERE CLIENT.A1_COD = ? AND CLIENT.A1_LOJA = ?", new String[]{clientCode, clientStore});

        // Only the first SA1 row for this code and store is read.
        cursor2.moveToFirst();

        if (cursor2.getCount()>0) {
            foundClientCode = cursor2.getString(cursor2.getColumnIndex("A1_COD"));
            foundClientStore = cursor2.getString(cursor2.getColumnIndex("A1_LOJA"));
            clientTypePerson = cursor2.getString(cursor2.getColumnIndex("A1_PESSOA"));
            clientType = cursor2.getString(cursor2.getColumnIndex("A1_TIPO"));
            clientGroup = cursor2.getString(cursor2.getColumnIndex("A1_ZGRPCLI"));
            clientTaxGroup = cursor2.getString(cursor2.getColumnIndex("A1_GRPTRIB"));
            clientRegion = cursor2.getString(cursor2.getColumnIndex("A1_ZREGIA"));
            clientState = cursor2.getString(cursor2.getColumnIndex("A1_EST"));
            clientMunicipality = cursor2.getString(cursor2.getColumnIndex("A1_COD_MUN"));
            clientMesoregion = cursor2.getString(cursor2.getColumnIndex("A1_ZMESRE"));
            clientMicroregion = cursor2.getString(cursor2.getColumnIndex("A1_ZMICRE"));
        }


        // A TEMP_ZL0 rule survives when no matching exception exists and, for every restriction
        // type, either the rule has no TEMP_ZL1 row of that type or at least one of its rows
        // equals the client's value. Types therefore combine with AND, and rows within one type
        // combine with OR.
        StringBuilder query = new StringBuilder();
        query.append("SELECT ");
        query.append("      TMP_ZL0.ZL0_CODIGO, ");
        query.append("       TMP_ZL0.ZL0_DESCRI, ");
        query.append("       TMP_ZL0.B1_COD, ");
        query.append("       TMP_ZL0.B1_DESC ");
        query.append(" FROM TEMP_ZL0 AS TMP_ZL0 ");
        // A TEMP_ZL2 row with this rule's code that matches the salesman's sector, the client or
        // the client's city cancels the rule outright, whatever its sub-location.
        query.append(" WHERE NOT EXISTS ( ");
        query.append("        SELECT 1 ");
        query.append("        FROM TEMP_ZL2 AS TMP_ZL2 ");
        query.append("        WHERE TMP_ZL2.ZL2_CODIGO = TMP_ZL0.ZL0_CODIGO ");
        query.append("             AND (TMP_ZL2.ZL2_SETOR = ? ");
        query.append("                  OR (TMP_ZL2.ZL2_CLIENT = ? AND TMP_ZL2.ZL2_LOJA = ?) ");
        query.append("                  OR (TMP_ZL2.ZL2_EST = ? AND TMP_ZL2.ZL2_CIDADE = ?)) ");
        query.append("  ) ");
        // Example: a rule with CC rows for client A store 01 and client B store 02, plus one VS
        // row for sector X, blocks A/01 only when the user's sector is X. For client C store 03
        // the CC group fails, so the rule is dropped and nothing blocks.
        query.append("  AND ( ");
        query.append("       NOT EXISTS ( ");
        query.append("        SELECT 1 ");
        query.append("        FROM TEMP_ZL1 AS TMP_ZL1 ");
        query.append("        WHERE TMP_ZL1.ZL1_SUBLOC = 'CC' ");
        query.append("             AND TMP_ZL1.ZL1_CODIGO = TMP_ZL0.ZL0_CODIGO ");
        query.append("       ) ");
        query.append("       OR EXISTS ( ");
        query.append("        SELECT 1 ");
        query.append("        FROM TEMP_ZL1 AS TMP_ZL1 ");
        query.append("        WHERE TMP_ZL1.ZL1_SUBLOC = 'CC' ");
        query.append("             AND TMP_ZL1.ZL1_CODIGO = TMP_ZL0.ZL0_CODIGO ");
        query.append("             AND TMP_ZL1.ZL1_CLICOD = ? ");
        query.append("             AND TMP_ZL1.ZL1_CLILOJ = ? ");
        query.append("       ) ");
        query.append("  ) ");
        query.append("  AND ( ");
        query.append("       NOT EXISTS ( ");
        query.append("        SELECT 1 ");
        query.append("        FROM TEMP_ZL1 AS TMP_ZL1 ");
        query.append("        WHERE TMP_ZL1.ZL1_SUBLOC = 'CP' ");
        query.append("             AND TMP_ZL1.ZL1_CODIGO = TMP_ZL0.ZL0_CODIGO ");
        query.append("       ) ");
        query.append("       OR EXISTS ( ");
        query.append("        SELECT 1 ");
        query.append("        FROM TEMP_ZL1 AS TMP_ZL1 ");
        query.append("        WHERE TMP_ZL1.ZL1_SUBLOC = 'CP' ");
        query.append("             AND TMP_ZL1.ZL1_CODIGO = TMP_ZL0.ZL0_CODIGO ");
        query.append("             AND TMP_ZL1.ZL1_CLIPES = ? ");
        query.append("       ) ");
        query.append("  ) ");
        query.append("  AND ( ");
        query.append("       NOT EXISTS ( ");
        query.append("        SELECT 1 ");
        query.append("        FROM TEMP_ZL1 AS TMP_ZL1 ");
        query.append("        WHERE TMP_ZL1.ZL1_SUBLOC = 'CT' ");
        query.append("             AND TMP_ZL1.ZL1_CODIGO = TMP_ZL0.ZL0_CODIGO ");
        query.append("       ) ");
        query.append("       OR EXISTS ( ");
        query.append("        SELECT 1 ");
        query.append("        FROM TEMP_ZL1 AS TMP_ZL1 ");
        query.append("        WHERE TMP_ZL1.ZL1_SUBLOC = 'CT' ");
        query.append("             AND TMP_ZL1.ZL1_CODIGO = TMP_ZL0.ZL0_CODIGO ");
        query.append("             AND TMP_ZL1.ZL1_CLITIP = ? ");
        query.append("       ) ");
        query.append("  ) ");
        query.append("  AND ( ");
        query.append("      NOT EXISTS ( ");
        query.append("        SELECT 1 ");
        query.append("        FROM TEMP_ZL1 AS TMP_ZL1 ");
        query.append("        WHERE TMP_ZL1.ZL1_SUBLOC = 'CG' ");
        query.append("             AND TMP_ZL1.ZL1_CODIGO = TMP_ZL0.ZL0_CODIGO ");
        query.append("       ) ");
        query.append("       OR EXISTS ( ");
        query.append("        SELECT 1 ");
        query.append("        FROM TEMP_ZL1 AS TMP_ZL1 ");
        query.append("        WHERE TMP_ZL1.ZL1_SUBLOC = 'CG' ");
        query.append("             AND TMP_ZL1.ZL1_CODIGO = TMP_ZL0.ZL0_CODIGO ");
        query.append("             AND TMP_ZL1.ZL1_CLIGRP = ? ");
        query.append("       ) ");
        query.append("  ) ");
        query.append("  AND ( ");
        query.append("      NOT EXISTS ( ");
        query.append("        SELECT 1 ");
        query.append("        FROM TEMP_ZL1 AS TMP_ZL1 ");
        query.append("        WHERE TMP_ZL1.ZL1_SUBLOC = 'CR' ");
        query.append("             AND TMP_ZL1.ZL1_CODIGO = TMP_ZL0.ZL0_CODIGO ");
        query.append("       ) ");
        query.append("       OR EXISTS ( ");
        query.append("        SELECT 1 ");
        query.append("        FROM TEMP_ZL1 AS TMP_ZL1 ");
        query.append("        WHERE TMP_ZL1.ZL1_SUBLOC = 'CR' ");
        query.append("             AND TMP_ZL1.ZL1_CODIGO = TMP_ZL0.ZL0_CODIGO ");
        query.append("             AND TMP_ZL1.ZL1_CLITRI = ? ");
        query.append("       ) ");
        query.append("  ) ");
        query.append("  AND ( ");
        query.append("       NOT EXISTS ( ");
        query.append("        SELECT 1 ");
        query.append("        FROM TEMP_ZL1 AS TMP_ZL1 ");
        query.append("        WHERE TMP_ZL1.ZL1_SUBLOC = 'VD' ");
        query.append("             AND TMP_ZL1.ZL1_CODIGO = TMP_ZL0.ZL0_CODIGO ");
        query.append("       ) ");
        query.append("       OR EXISTS ( ");
        query.append("        SELECT 1 ");
        query.append("        FROM TEMP_ZL1 AS TMP_ZL1 ");
        query.append("        WHERE TMP_ZL1.ZL1_SUBLOC = 'VD' ");
        query.append("             AND TMP_ZL1.ZL1_CODIGO = TMP_ZL0.ZL0_CODIGO ");
        query.append("             AND TMP_ZL1.ZL1_VENDIS = ? ");
        query.append("       ) ");
        query.append("  ) ");
        query.append("  AND ( ");
        query.append("      NOT EXISTS ( ");
        query.append("        SELECT 1 ");
        query.append("        FROM TEMP_ZL1 AS TMP_ZL1 ");
        query.append("        WHERE TMP_ZL1.ZL1_SUBLOC = 'VS' ");
        query.append("             AND TMP_ZL1.ZL1_CODIGO = TMP_ZL0.ZL0_CODIGO ");
        query.append("       ) ");
        query.append("       OR EXISTS ( ");
        query.append("        SELECT 1 ");
        query.append("        FROM TEMP_ZL1 AS TMP_ZL1 ");
        query.append("        WHERE TMP_ZL1.ZL1_SUBLOC = 'VS' ");
        query.append("             AND TMP_ZL1.ZL1_CODIGO = TMP_ZL0.ZL0_CODIGO ");
        query.append("             AND TMP_ZL1.ZL1_VENSET = ? ");
        query.append("       ) ");
        query.append("  ) ");
        query.append("  AND ( ");
        query.append("      NOT EXISTS ( ");
        query.append("        SELECT 1");
        query.append("        FROM TEMP_ZL1 AS TMP_ZL1 ");
        query.append("        WHERE TMP_ZL1.ZL1_SUBLOC = 'LR' ");
        query.append("             AND TMP_ZL1.ZL1_CODIGO = TMP_ZL0.ZL0_CODIGO ");
        query.append("       ) ");
        query.append("       OR EXISTS ( ");
        query.append("        SELECT 1 ");
        query.append("        FROM TEMP_ZL1 AS TMP_ZL1 ");
        query.append("        WHERE TMP_ZL1.ZL1_SUBLOC = 'LR' ");
        query.append("             AND TMP_ZL1.ZL1_CODIGO = TMP_ZL0.ZL0_CODIGO ");
        query.append("             AND TMP_ZL1.ZL1_LOCREG = ? ");
        query.append("       ) ");
        query.append("  ) ");
        query.append("  AND ( ");
        query.append("       NOT EXISTS ( ");
        query.append("        SELECT 1");
        query.append("        FROM TEMP_ZL1 AS TMP_ZL1 ");
        query.append("        WHERE TMP_ZL1.ZL1_SUBLOC = 'LU' ");
        query.append("             AND TMP_ZL1.ZL1_CODIGO = TMP_ZL0.ZL0_CODIGO ");
        query.append("       ) ");
        query.append("       OR EXISTS ( ");
        query.append("        SELECT 1");
        query.append("        FROM TEMP_ZL1 AS TMP_ZL1 ");
        query.append("        WHERE TMP_ZL1.ZL1_SUBLOC = 'LU' ");
        query.append("             AND TMP_ZL1.ZL1_CODIGO = TMP_ZL0.ZL0_CODIGO ");
        query.append("             AND TMP_ZL1.ZL1_LOCEST = ? ");
        query.append("       ) ");
        query.append("  ) ");
        query.append("  AND ( ");
        query.append("       NOT EXISTS ( ");
        query.append("        SELECT 1 ");
        query.append("        FROM TEMP_ZL1 AS TMP_ZL1 ");
        query.append("        WHERE TMP_ZL1.ZL1_SUBLOC = 'LM' ");
        query.append("             AND TMP_ZL1.ZL1_CODIGO = TMP_ZL0.ZL0_CODIGO ");
        query.append("       ) ");
        query.append("       OR EXISTS ( ");
        query.append("        SELECT 1 ");
        query.append("        FROM TEMP_ZL1 AS TMP_ZL1 ");
        query.append("        WHERE TMP_ZL1.ZL1_SUBLOC = 'LM' ");
        query.append("             AND TMP_ZL1.ZL1_CODIGO = TMP_ZL0.ZL0_CODIGO ");
        // LM, LI and LC each need two columns to match: the state column (LOCMUF, LOCIUF or
        // LOCCUF) against the client's A1_EST, and the mesoregion, microregion or municipality
        // code against the matching SA1 column.
        query.append("             AND TMP_ZL1.ZL1_LOCMUF = ? ");
        query.append("             AND TMP_ZL1.ZL1_LOCMES = ? ");
        query.append("       ) ");
        query.append("  ) ");
        query.append("  AND ( ");
        query.append("       NOT EXISTS ( ");
        query.append("        SELECT 1");
        query.append("        FROM TEMP_ZL1 AS TMP_ZL1 ");
        query.append("        WHERE TMP_ZL1.ZL1_SUBLOC = 'LI' ");
        query.append("             AND TMP_ZL1.ZL1_CODIGO = TMP_ZL0.ZL0_CODIGO ");
        query.append("       ) ");
        query.append("       OR EXISTS ( ");
        query.append("        SELECT 1");
        query.append("        FROM TEMP_ZL1 AS TMP_ZL1 ");
        query.append("        WHERE TMP_ZL1.ZL1_SUBLOC = 'LI' ");
        query.append("             AND TMP_ZL1.ZL1_CODIGO = TMP_ZL0.ZL0_CODIGO ");
        query.append("             AND TMP_ZL1.ZL1_LOCIUF = ? ");
        query.append("             AND TMP_ZL1.ZL1_LOCMIC = ? ");
        query.append("       ) ");
        query.append("  ) ");
        query.append("  AND ( ");
        query.append("      NOT EXISTS ( ");
        query.append("        SELECT 1 ");
        query.append("        FROM TEMP_ZL1 AS TMP_ZL1 ");
        query.append("        WHERE TMP_ZL1.ZL1_SUBLOC = 'LC' ");
        query.append("             AND TMP_ZL1.ZL1_CODIGO = TMP_ZL0.ZL0_CODIGO ");
        query.append("       ) ");
        query.append("       OR EXISTS ( ");
        query.append("        SELECT 1");
        query.append("        FROM TEMP_ZL1 AS TMP_ZL1 ");
        query.append("        WHERE TMP_ZL1.ZL1_SUBLOC = 'LC' ");
        query.append("             AND TMP_ZL1.ZL1_CODIGO = TMP_ZL0.ZL0_CODIGO ");
        query.append("             AND TMP_ZL1.ZL1_LOCCUF = ? ");
        query.append("             AND TMP_ZL1.ZL1_LOCMUN = ? ");
        query.append("       ) ");
        query.append("  ) ");
        // Every TEMP_ZL0 row carries the B1_COD that was bound in ZL0Data, so this order in effect
        // picks the lowest rule code first.
        query.append(" ORDER BY TMP_ZL0.B1_COD, TMP_ZL0.ZL0_CODIGO ");

        // The whole SQL text is logged at error level on every call; the client values are bound
        // separately and do not appear in it.
        Log.e(TAG, " Query -> " + query.toString());
        // Valores na mesma ordem dos parametros da consulta
        cursor2 = dbController.execQuery(query.toString(), new String[]{
                String.valueOf(salesman),
                String.valueOf(foundClientCode),
                String.valueOf(foundClientStore),
                String.valueOf(clientState),
                String.valueOf(clientMunicipality),
                String.valueOf(foundClientCode),
                String.valueOf(foundClientStore),
                String.valueOf(clientTypePerson),
                String.valueOf(clientType),
                String.valueOf(clientGroup),
                String.valueOf(clientTaxGroup),
                String.valueOf(salesman),
                String.valueOf(salesman),
                String.valueOf(clientRegion),
                String.valueOf(clientState),
                String.valueOf(clientState),
                String.valueOf(clientMesoregion),
                String.valueOf(clientState),
                String.valueOf(clientMicroregion),
                String.valueOf(clientState),
                String.valueOf(clientMunicipality)
        });

        // moveToFirst lands on the lowest-ordered surviving rule, and only that one is written, so
        // TEMP_RESULT never holds more than one row.
        cursor2.moveToFirst();

        if (cursor2.getCount()>0) {
            // Only rule and product columns are stored; showBlockWarnningList and
            // showBlockWarnning read back ZL0_CODIGO and ZL0_DESCRI.
            dbController.insertData("TEMP_RESULT", new String[][]{
                {"ZL0_CODIGO", cursor2.getString(cursor2.getColumnIndex("ZL0_CODIGO"))},
                {"ZL0_DESCRI", cursor2.getString(cursor2.getColumnIndex("ZL0_DESCRI"))},
                {"B1_COD"    , cursor2.getString(cursor2.getColumnIndex("B1_COD"))},
                {"B1_DESC"   , cursor2.getString(cursor2.getColumnIndex("B1_DESC"))},
            });
        }
    }

    /**
     *
     * @return instance ProductValidationNew
     */
    public static synchronized ProductValidationNew getInstance() {
        // Because the method is synchronized, two threads calling it at once cannot both see null
        // and create separate instances.
        if (instance == null) {
            instance = new ProductValidationNew();
        }

        return instance;
    }

    public boolean isBasket(Context context, String code) {
        DBController dbController = new DBController(context);
        // The check matches only when a product row with this code exists and its B1_ZKIT is
        // exactly 'S'; an unknown code and any other flag value both give false.
        Cursor cursor = dbController.selectListData("SB1", new String[]{"B1_ZKIT"}, "B1_COD = ? AND B1_ZKIT = ?", new String[]{code, "S"}, null);
        boolean kit = cursor.getCount() > 0;
        // The result is already held in kit, so the cursor and the database controller can both be
        // closed before returning.
        utils.closeCursor(cursor);
        utils.closeDB(dbController);
        return kit;
    }
}
