/*
 * Data access for sales orders: header rows in svm_sales, line rows in svm_sales_itens, and
 * staging copies of both in svm_sales_temp and svm_sales_temp_itens, with each method opening its
 * own DBController from the Context it is given. Lines belong to an order through the pedido
 * column, and rows are soft-deleted by setting _delete to '*', while live rows hold a single
 * space, which most queries filter on. Editing moves an order between the main and staging tables:
 * createSaleTemp or cls_createTempSale copy into staging, and createSale or cls_ReCreateSale
 * insert back, with header totals summed from line valor times quantidade. Bonus and promotion
 * lines link to their source through id_origem (holding the source line's item number) or
 * fk_promocao, so quantity changes and deletions follow those links. Two AsyncTasks do cleanup in
 * the background behind a progress dialog and read the context field that the launching method
 * sets just before execute.
 */
package br.com.syrivel.svmobileapp.Sales;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import br.com.syrivel.svmobileapp.AsyncMessage;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * classe responsavel em manipular e centralizar tudo sobre vendas
 *
 * Tabelas utilizadas:
 *      svm_sales
 *      svm_sales_itens
 *      svm_sales_temp
 *      svm_sales_temp_itens
 */
public class SalesDB {

    /**
     * Shared Utils singleton that supplies parameter lookups (getMv), the logged-in user's array
     * (getUser), and the cursor and database closing helpers used throughout the class.
     */
    private Utils utils = Utils.getInstance();
    private boolean redirect;
    /**
     * Context read by the CleanTrash and CleanOldSales tasks while they run;
     * deleteAllSalesNoItensAndNoHeader and deleteOldSales set it just before execute, so a later
     * call replaces the value that a task still running would read in doInBackground.
     */
    private Context context;
    /**
     * Lazily created single instance; it is public, so code that reads it directly before the
     * first getInstance call sees null.
     */
    public static SalesDB instance;
    private SalesDB() {
    }
    /**
     * Synchronized so that concurrent first calls still create exactly one instance.
     */
    public static synchronized SalesDB getInstance() {
        if (instance == null) {instance = new SalesDB();}
        return instance;
    }
    /**
     * Turns a value into a SQL string literal for the statements built by concatenation below: the
     * text is wrapped in single quotes and embedded quotes are doubled, so ab'c becomes 'ab''c'. A
     * null argument passes through String.valueOf first, so it becomes the quoted text 'null', not
     * SQL NULL.
     */
    private static String quote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
    //---------------------temp manipulation----------------------------------------------------
    public Boolean tmp_updateItenQuantity(Context context, int iten, int quantidade){

        // Writes svm_sales_itens, not a temp table; iten is the line's row id handed to
        // updateData, and the quantity is stored as its decimal string. The method returns true
        // whatever the update does, so the result carries no outcome.
        DBController db = new DBController(context);
        String[][] values = {
                {"quantidade", String.valueOf(quantidade)}
        };
        db.updateData("svm_sales_itens", iten, values);
        return true;
    }
    public Boolean tmp_updateItenQuantityAndValue(Context context, int iten, int quantidade, double valor){

        // Same as tmp_updateItenQuantity, plus the unit price; the double goes through
        // String.valueOf, so 12.5 is stored as "12.5" and 10 as "10.0".
        DBController db = new DBController(context);
        String[][] values = {
                 {"quantidade", String.valueOf(quantidade)}
                ,{"valor", String.valueOf(valor)}
        };
        db.updateData("svm_sales_itens", iten, values);
        return true;
    }
    public Boolean checkBonificacao(Context context, String pedido){
        boolean bonificacao = false;
        DBController db = new DBController(context);
        // The result is true only when every step passes: the APP_BONCNW control is on, the order
        // has a header, the header's trimmed cliente_codigo contains the non-empty APP_NEWCAD
        // value, and at least one live line of the order has operacao '04' and an empty or null
        // oauth. Any failed step leaves false.
        if(isCtrlBonificationOn(context)){

            // tmp_selectHead returns the cursor already on its first row; the count check covers
            // an order with no header row.
            Cursor cliente= tmp_selectHead(context,pedido);
            if(cliente.getCount()>0){
                cliente.moveToFirst();

                //Verifica se o cliente e de novo cadastro (codigo contem o valor de APP_NEWCAD)
                String codCnw = utils.getMv(context,"APP_NEWCAD");
                // The test is contains, not equals: with APP_NEWCAD set to NV, the trimmed codes
                // NV01 and 01NV both count as new registrations.
                if(codCnw != null && !codCnw.isEmpty() && cliente.getString(cliente.getColumnIndex("cliente_codigo")).trim().contains(codCnw)) {
                    String[] cols = new String[]{
                            "id_negociacao"
                            , "id_promocao"
                    };
                    // Passing " " for _delete restricts the search to live lines; the selected
                    // columns are never read, and only whether any row matched decides the result.
                    Cursor cursorItens = db.selectListData("svm_sales_itens", cols, " _delete = ? AND pedido = ? AND operacao = ? AND (oauth = '' OR oauth IS NULL) ", new String[]{" ", pedido, "04"}, null);

                    if (cursorItens.getCount() > 0) {
                        bonificacao = true;
                    }
                    utils.closeCursor(cursorItens);
                }
            }
            utils.closeCursor(cliente);
            utils.closeDB(db);
        }
        return bonificacao;
    }

    public Boolean isCtrlBonificationOn(Context context) {
        boolean bonificacao = false;
        // Enabled only when the parameter, trimmed, is exactly "2": a value of " 2 " turns it on,
        // while "02", any other text, or an unset parameter leaves it off.
        String vlrParamCtrlBonif = utils.getMv(context,"APP_BONCNW");
        if(vlrParamCtrlBonif!=null && !vlrParamCtrlBonif.isEmpty()) {
            if(vlrParamCtrlBonif.trim().equals("2")){
                bonificacao=true;
            }
        }
        return bonificacao;
    }



    public Boolean tmp_updateIten(Context context, int iten, String[][] arrays){

        DBController db = new DBController(context);

        // Logs every call at error level under the SALESDB tag, whether or not the update matches
        // a row.
        Log.e("SALESDB", "iten -> " + iten);


        // iten is an int, so the concatenated clause can only hold a number; arrays holds
        // column/value pairs that updateDataWhere applies to the matching line.
        String where = " id = " + iten;
        db.updateDataWhere("svm_sales_itens", where, arrays);
        return true;
    }
    public Boolean updateQtdBonificacao(Context context, int quantidade, int iten){

        DBController db = new DBController(context);

        // The row id is resolved to the line's item number and order first, because derived bonus
        // lines point at the item number through id_origem, not at the row id.
        Cursor cursor = db.selectListData("svm_sales_itens", new String[]{"item", "pedido"}, " id = ? ", new String[]{String.valueOf(iten)}, null);
        if(cursor.getCount() > 0){

            cursor.moveToFirst();

            String item = cursor.getString(cursor.getColumnIndex("item"));
            String pedido = cursor.getString(cursor.getColumnIndex("pedido"));
            cursor.close();

            // id_origem is matched only within the source line's order, without filtering on
            // _delete.
            Cursor cursorBonificacao = db.selectListData("svm_sales_itens", new String[]{"id"}, " id_origem = ? AND pedido = ? ", new String[]{String.valueOf(item), pedido}, null);
            if(cursorBonificacao.getCount() > 0){
                // Each derived line receives the same quantity that was passed in, not a
                // proportion: quantidade 6 sets every matching bonus line to 6. The source line
                // itself is left unchanged, and the method returns true even when iten matches no
                // row.
                while(cursorBonificacao.moveToNext()){
                    String[][] values = {
                            {"quantidade", String.valueOf(quantidade)}
                    };
                    db.updateData("svm_sales_itens", cursorBonificacao.getInt(cursorBonificacao.getColumnIndex("id")), values);
                }
            }
            utils.closeCursor(cursorBonificacao);

        }
        utils.closeCursor(cursor);
        utils.closeDB(db);

        return true;
    }
    public Boolean tmp_deleteIten(Context context, int iten){

        DBController db = new DBController(context);

        String[][] values = {{"_delete", "*"}};
        // Soft delete: the line whose id is iten and every line whose fk_promocao holds the same
        // number are marked '*'; nothing is physically removed.
        db.updateDataWhere("svm_sales_itens", " id = " + iten + " or fk_promocao = " + iten, values);

        return true;
    }
    public Boolean tmp_deleteItenUuid(Context context, String iten){
        boolean valor = false;
        DBController db = new DBController(context);
        // A null or blank uuid returns false without writing anything; otherwise the line with
        // that uuid and every line whose fk_promocao holds the same uuid are marked '*', and the
        // method returns true.
        if(iten!=null && iten.trim().length() > 0) {
            String[][] values = {{"_delete", "*"}};
            db.updateDataWhere("svm_sales_itens", " uuid = " + quote(iten) + " or fk_promocao = " + quote(iten), values);
            valor = true;
        }
        return valor;
    }
    public Boolean tmp_deleteBunusIten(Context context, String fk_promocao) {
        boolean valor=false;
        DBController db = new DBController(context);
        // Marks only the dependent lines whose fk_promocao equals the argument; the promotion line
        // that owns them keeps its state. A null or blank argument returns false without writing.
        if(fk_promocao!=null && fk_promocao.trim().length() > 0) {
            String[][] values = {{"_delete", "*"}};
            db.updateDataWhere("svm_sales_itens", " fk_promocao = " + quote(fk_promocao), values);
            valor=true;
        }
        return valor;
    }

    public Boolean tmp_updateQtdBunusIten(Context context, String fk_promocao, int qtd) {

        DBController db = new DBController(context);
        // For each live dependent of the promotion: when its multiplica_bonificacao is 'S', the
        // quantity becomes the whole number of times qtd covers the promotion line's minimum,
        // times the dependent's own minimum; otherwise it becomes the dependent's minimum. With
        // qtd 7, a promotion minimum of 3 and a dependent minimum of 2, the result is 2 × 2 = 4.
        // If no line has that uuid, or its minimum is 0, SQLite's division yields NULL and the
        // quantity becomes NULL.
        db.execSql("UPDATE svm_sales_itens set quantidade =    (CASE" +
                "        WHEN multiplica_bonificacao = 'S' THEN" +
                "            (cast( ( "+qtd+" / (select quantidade_minima_promocao from svm_sales_itens ssi where uuid =  " + quote(fk_promocao) + " )) as int)" +
                "           * quantidade_minima_promocao)" +
                "        ELSE" +
                "            quantidade_minima_promocao" +
                "    END) WHERE fk_promocao = " + quote(fk_promocao) + " and _delete !='*' ");

        return true;
    }
    //---------------------cancel sale----------------------------------------------------------
    public void deleteAllSalesNoItensAndNoHeader(Context context, boolean redirect){
        // Stores the context for CleanTrash, whose dialog and delete use this field after this
        // method has returned; redirect is stored alongside it.
        this.context  = context;
        this.redirect = redirect;

        // The work is asynchronous: this returns before the delete runs, so callers cannot assume
        // the empty orders are already gone.
        new CleanTrash().execute();
    }
    private class CleanTrash extends AsyncTask<Object,Integer, Object> {
        /**
         * Created in onPreExecute on the UI thread and dismissed in onPostExecute or onCancelled.
         */
        ProgressDialog mProgressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled and is indeterminate, so it only blocks the screen
            // while the delete runs and shows no real progress.
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle("Aguarde");
            mProgressDialog.setMessage("Configurando base...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setMax(1);
            mProgressDialog.setProgress(1);
            mProgressDialog.show();
        }
        @Override
        protected Object doInBackground(Object... arg0) {
            // The sector is the element of the user array at the index held by the setorSync
            // integer resource, and the delete is limited to that sector's orders.
            String setor = Utils.getInstance().getUser(context)[context.getResources().getInteger(R.integer.setorSync)];
            DBController db = new DBController(context);
            // After this single progress step, one statement physically removes this sector's live
            // headers whose status is R or P and that have no live line; lines of those orders
            // already marked '*' stay in svm_sales_itens.
            publishProgress(1);
            /**  excluir pedidos que nao contem itens */
            db.execSql("DELETE FROM svm_sales WHERE svm_sales._delete = ' '" +
                    " AND svm_sales.setor = " + quote(setor) + " AND (status = 'R'" +
                    " OR status = 'P') AND NOT EXISTS(SELECT 1 FROM svm_sales_itens WHERE svm_sales_itens.pedido = svm_sales.pedido AND svm_sales_itens._delete = ' ')");
            return null;
        }
        @Override
        protected void onProgressUpdate(Integer... i) {
            // Sets the bar to the published value; the only value published is 1, which already
            // equals the max.
            mProgressDialog.setProgress(i[0]);
        }
        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Dismisses only if the dialog is still on screen, so a dialog that was already closed
            // is not touched.
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
        @Override
        protected void onCancelled() {
            super.onCancelled();
            if(mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }
    //-------------------------------------------------------------------------------------------
    public int deleteItemOrigin(Context context, int iten){

        DBController db = new DBController(context);
        int idLast = 0;
        // The line's item number and order are looked up first; then every line of that order
        // whose id_origem equals the item number is marked '*'. Returns the id of the last such
        // row the cursor yields, or 0 when either lookup finds nothing; with no ORDER BY, the
        // visiting order is up to SQLite.
        Cursor cursor = db.selectListData("svm_sales_itens", new String[]{"item", "pedido"}, " id = ? ", new String[]{String.valueOf(iten)}, null);
        if(cursor.getCount() > 0){

            cursor.moveToFirst();

            String item = cursor.getString(cursor.getColumnIndex("item"));
            String pedido = cursor.getString(cursor.getColumnIndex("pedido"));
            cursor.close();

            // This search has no _delete filter, so derived lines that are already marked '*' are
            // marked again and can also be the id returned.
            Cursor cursorBonificacao = db.selectListData("svm_sales_itens", new String[]{"id"}, " id_origem = ? AND pedido = ? ", new String[]{String.valueOf(item), pedido}, null);
            if(cursorBonificacao.getCount() > 0){
                while(cursorBonificacao.moveToNext()){
                    String[][] values = {{"_delete", "*"}};
                    db.updateData("svm_sales_itens", cursorBonificacao.getInt(cursorBonificacao.getColumnIndex("id")), values);
                    // Overwritten on each pass, so only the final row's id survives the loop.
                    idLast = cursorBonificacao.getInt(cursorBonificacao.getColumnIndex("id"));
                }
            }
            utils.closeCursor(cursorBonificacao);

        }
        utils.closeCursor(cursor);
        utils.closeDB(db);

        return idLast;
    }
    public Boolean deleteSale(Context context,String pedido){
        DBController db = new DBController(context);
        // Physical delete: every header row with this pedido goes, but only the live lines; lines
        // already marked '*' remain in svm_sales_itens.
        db.execSql("DELETE FROM svm_sales WHERE pedido = " + quote(pedido));
        db.execSql("DELETE FROM svm_sales_itens WHERE pedido = " + quote(pedido) + " AND _delete = ' ' ");
        return true;
    }
    public Boolean flegDeleteSale(Context context,String pedido){
        DBController db = new DBController(context);
        // Marks the header and every line of the order, live or not, with '*' instead of removing
        // them; the rows stay in both tables.
        db.execSql("UPDATE svm_sales SET _delete = '*' WHERE pedido = " + quote(pedido));
        db.execSql("UPDATE svm_sales_itens SET _delete = '*' WHERE pedido = " + quote(pedido));
        return true;
    }
    public boolean isSalesValueMinimum(Context context, int id, String pedido, double valor_minimo){

        // Because && binds tighter than ||, the test reads as (minimum set and total below it) or
        // CNPJ pending. With valor_minimo 0, only the CNPJ check applies; with a minimum of 100.00
        // and a total of 80.00, the order is demoted.
        double total = getTotalMoneySales(context, pedido);
        if( valor_minimo > 0 && total < valor_minimo || !isNewRegisterInfoCgc(context, pedido)){
            /* seta o pedido como rascunho **/
            DBController db = new DBController(context);
            // The header is addressed by id, not pedido: status takes the sales_draft_short
            // string, execbackup takes sales_control_backup_exec, and backup is blanked. True is
            // returned in every case, so callers get no signal that the order was demoted.
            db.updateData("svm_sales", id, new String[][]{{"status",context.getResources().getString(R.string.sales_draft_short)},{"execbackup",context.getResources().getString(R.string.sales_control_backup_exec)},{"backup",""}});
        }
        return true;

    }

    public boolean isNewRegisterInfoCgc(Context ctx, String pedido) {
        boolean bloquear = false;
        String codCnw = utils.getMv(ctx,"APP_NEWCAD");
        //cabecalho do pedido
        Cursor cliente = tmp_selectHead(ctx,pedido);
        // Returns false only for a new-registration client (trimmed code containing APP_NEWCAD)
        // whose cgcprospect is null or blank. An order with no header, an unset APP_NEWCAD, or an
        // existing client all give true, and null is tested before trim, so a null CNPJ never
        // reaches trim.
        if(cliente.getCount() > 0 ){
            //verifica se o cliente e de novo cadastro (codigo contem o valor de APP_NEWCAD)
            if(codCnw != null && !codCnw.isEmpty() && cliente.getString(cliente.getColumnIndex("cliente_codigo")).trim().contains(codCnw) ){
                //validar informaçoes de cnpj
                if(cliente.getString(cliente.getColumnIndex("cgcprospect")) == null || cliente.getString(cliente.getColumnIndex("cgcprospect")).trim().isEmpty()){
                    bloquear = true;
                }
            }
        }
        utils.closeCursor(cliente);
        //true quando nao ha pendencia de CNPJ
        return !bloquear;
    }

    public double getTotalMoneySales(Context context, String pedido){
        DBController db = new DBController(context);
        // Sums quantidade × valor over live lines that are not bonificacao 'S' and have a
        // non-blank produto_codigo: 2 × 10.00 plus 4 × 3.50 gives 34.00, and a line marked 'S'
        // adds nothing. The explicit NULL test keeps lines without a bonificacao value, because
        // NULL != 'S' alone is not true in SQL.
        Cursor cursor = db.selectListData("svm_sales_itens", new String[]{"SUM( quantidade * valor) AS total"}, "pedido = ? AND _delete = ? AND (bonificacao = '' OR bonificacao IS NULL OR bonificacao != 'S') " +
                " AND ( produto_codigo IS NOT NULL AND rtrim(produto_codigo) <> '' ) ", new String[]{pedido, " "}, null);
        // An aggregate with no GROUP BY returns one row even when no line matches, so the count
        // test always passes; with no matching line, SUM is NULL.
        cursor.moveToFirst();
        return (cursor.getCount() > 0) ? cursor.getDouble(cursor.getColumnIndex("total")) : 0;
    }
    //---------------------------set up----------------------------------------------------------
    public Boolean tmp_insertIten(Context context, String[][] arrays){
        DBController db = new DBController(context);
        // arrays holds column/value pairs for one new line; true is returned without checking the
        // insert.
        db.insertData("svm_sales_itens", arrays);
        return true;
    }
    public Boolean tmp_insertHead(Context context, String[][] arrays){
        DBController db = new DBController(context);
        db.insertData("svm_sales", arrays);
        return true;
    }
    public Boolean tmp_updateHead(Context context, String pedido, String[][] arrays){
        DBController db = new DBController(context);
        // Updates every header row carrying this pedido, including soft-deleted ones, with the
        // given column/value pairs.
        db.updateDataWhere("svm_sales", " pedido = " + quote(pedido) + " ", arrays);
        return true;
    }
    //---------------------controle--------------------------------------------------------------
    public int tmp_verifyItenExists(Context context, int procod){
        int quantidade = 0;
        DBController db = new DBController(context);
        // Counts live lines for this produto_id across all orders, since the query has no pedido
        // filter; the result is a count, not a row id.
        Cursor cursor = db.selectListData("svm_sales_itens", new String[]{"id", "produto_id"}, "produto_id = ? AND _delete = ?",
                new String[]{String.valueOf(procod), " "}, null);
        quantidade = cursor.getCount();

        utils.closeCursor(cursor);
        utils.closeDB(db);
        return quantidade;
    }
    public int verifyItenExists(Context context, String pedido, String procod, String operacao){

        int quantidade = 0;
        DBController db = new DBController(context);

        // Returns the row id of the first live line of the order with this product code and
        // operacao and no negotiation (id_negociacao null or empty), or 0 when there is none; with
        // no ORDER BY, which of several matches comes first is unspecified.
        Cursor cursor = db.selectListData("svm_sales_itens", new String[]{"id"}, "pedido = ? AND produto_codigo = ? AND operacao = ? AND _delete = ? AND (id_negociacao IS NULL OR id_negociacao = '')",
                new String[]{pedido, procod, operacao, " "}, null);
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            quantidade = cursor.getInt(cursor.getColumnIndex("id"));
        }

        utils.closeCursor(cursor);
        utils.closeDB(db);

        return quantidade;
    }

    public boolean verifyExistsSpecialBonus(Context context, String pedido, String procod){

        boolean possuiBonificacao = false;
        DBController db = new DBController(context);

        // Any _delete other than '*' counts here, whereas verifyItenExists requires exactly ' '; a
        // NULL _delete matches neither, because NULL != '*' is not true. Only lines with operacao
        // '04' and no codigo_promocao are considered.
        Cursor cursor = db.selectListData("svm_sales_itens", new String[]{"id"}, "pedido = ? AND produto_codigo = ? AND operacao = '04' AND _delete != '*' AND (codigo_promocao IS NULL OR codigo_promocao = '')",
                new String[]{pedido, procod}, null);
        if(cursor.getCount() > 0){
            possuiBonificacao = true;
        }

        utils.closeCursor(cursor);
        utils.closeDB(db);

        return possuiBonificacao;
    }

    public int verifyItenPromoExists(Context context, String pedido, String procod, String operacao){

        int quantidade = 0;
        DBController db = new DBController(context);

        // Matches lines whose id_negociacao or id_promocao is not NULL; an empty-string
        // id_negociacao is not NULL, so such a line matches here as well as in verifyItenExists.
        // Returns the first match's row id, or 0.
        Cursor cursor = db.selectListData("svm_sales_itens", new String[]{"id"}, "pedido = ? AND produto_codigo = ? AND operacao = ? AND _delete = ? " +
                "AND (id_negociacao IS NOT NULL OR id_promocao IS NOT NULL)", new String[]{pedido, procod, operacao, " "}, null);
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            quantidade = cursor.getInt(cursor.getColumnIndex("id"));
        }

        utils.closeCursor(cursor);
        utils.closeDB(db);

        return quantidade;
    }
    public int verifyBoniExists(Context context, String pedido, int iten){
        DBController db = new DBController(context);
        int ret = 0;
        // The source line must itself be live and belong to pedido; its item number is then
        // matched against id_origem of live lines in the same order.
        Cursor cursor = db.selectListData("svm_sales_itens", new String[]{"item"}, " id = ? AND pedido = ? AND _delete = ' '", new String[]{String.valueOf(iten), pedido}, null);
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            String item = cursor.getString(cursor.getColumnIndex("item"));
            cursor.close();
            // Returns the first derived line's row id, or 0 when the source line or any live
            // derived line is missing.
            Cursor cursorBonificacao = db.selectListData("svm_sales_itens", new String[]{"id"}, " id_origem = ? AND pedido = ? AND _delete = ' '", new String[]{String.valueOf(item), pedido}, null);
            if(cursorBonificacao.getCount() > 0){
                cursorBonificacao.moveToFirst();
                ret = cursorBonificacao.getInt(cursorBonificacao.getColumnIndex("id"));
            }
            utils.closeCursor(cursorBonificacao);
        }
        utils.closeDB(db);
        return ret;
    }
    //---------------------quantities----------------------------------------------------
    public int getTotalItens(Context context, String pedido, String procod, String operacao){

        int quantidade = 0;
        DBController db = new DBController(context);

        // Uses the same filter as verifyItenExists, so the sum covers exactly the lines that
        // method can return: two such lines with 3 and 5 give 8.
        Cursor cursor = db.selectListData("svm_sales_itens", new String[]{"SUM(quantidade) AS total"}, "pedido = ? AND produto_codigo = ? AND operacao = ? AND _delete = ?" +
                " AND (id_negociacao IS NULL OR id_negociacao = '')", new String[]{pedido, procod, operacao, " "}, null);
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            quantidade = cursor.getInt(cursor.getColumnIndex("total"));
        }

        utils.closeCursor(cursor);
        utils.closeDB(db);

        return quantidade;
    }
    //---------------------erros----------------------------------------------------------------
    public String getErroSale(Context context, int cabeca){

        DBController db = new DBController(context);
        // The cursor is read without checking the count, so a header with id cabeca must exist;
        // the value returned is its ultimo_erro as stored, which can be null.
        Cursor cursor = db.selectListData("svm_sales", new String[]{"ultimo_erro"}, "id = ?", new String[]{String.valueOf(cabeca)}, null);
        cursor.moveToFirst();
        String ultimo_erro = cursor.getString(cursor.getColumnIndex("ultimo_erro"));

        utils.closeCursor(cursor);
        utils.closeDB(db);

        return ultimo_erro;
    }
    //---------------------tmp_controle---------------------------------------------------------
    public int tmp_verifyClient(Context context, int cabeca){

        int quantidade = 0;
        DBController db = new DBController(context);

        // COUNT returns one row even for an unknown id, so moveToFirst always has a row. A
        // non-zero result means the header has a NULL cliente; an empty string counts as filled,
        // and an unknown id gives 0, the same as a filled header.
        Cursor cursor = db.selectListData("svm_sales", new String[]{"COUNT(*) AS total"}, "id = ? AND cliente IS NULL", new String[]{String.valueOf(cabeca)}, null);
        cursor.moveToFirst();
        quantidade = cursor.getInt(cursor.getColumnIndex("total"));

        utils.closeCursor(cursor);
        utils.closeDB(db);

        return quantidade;
    }
    public int tmp_verifyPayment(Context context, int cabeca){

        int quantidade = 0;
        DBController db = new DBController(context);

        // Same pattern as tmp_verifyClient, applied to a NULL cond_pagto.
        Cursor cursor = db.selectListData("svm_sales", new String[]{"COUNT(*) AS total"}, "id = ? AND cond_pagto IS NULL", new String[]{String.valueOf(cabeca)}, null);
        cursor.moveToFirst();
        quantidade = cursor.getInt(cursor.getColumnIndex("total"));

        utils.closeCursor(cursor);
        utils.closeDB(db);

        return quantidade;
    }
    public int tmp_verifyObservation(Context context, int cabeca){

        int quantidade = 0;
        DBController db = new DBController(context);

        // Same pattern as tmp_verifyClient, applied to a NULL observacao; an empty observation
        // counts as present.
        Cursor cursor = db.selectListData("svm_sales", new String[]{"COUNT(*) AS total"}, "id = ? AND observacao IS NULL", new String[]{String.valueOf(cabeca)}, null);
        cursor.moveToFirst();
        quantidade = cursor.getInt(cursor.getColumnIndex("total"));

        utils.closeCursor(cursor);
        utils.closeDB(db);

        return quantidade;
    }
    public int tmp_verifyFPayment(Context context, int cabeca){

        int quantidade = 0;
        DBController db = new DBController(context);

        // Same pattern as tmp_verifyClient, applied to a NULL forma_pagto.
        Cursor cursor = db.selectListData("svm_sales", new String[]{"COUNT(*) AS total"}, "id = ? AND forma_pagto IS NULL", new String[]{String.valueOf(cabeca)}, null);
        cursor.moveToFirst();
        quantidade = cursor.getInt(cursor.getColumnIndex("total"));

        utils.closeCursor(cursor);
        utils.closeDB(db);

        return quantidade;
    }
    public int tmp_getTotalIten(Context context, String pedido){
        int quantidade = 0;
        DBController db = new DBController(context);
        // Counts only live lines of the order; it gives the same result as getTotalIten.
        Cursor cursor = db.selectListData("svm_sales_itens", new String[]{"COUNT(*) AS item"}, "pedido = ? AND _delete = ?", new String[]{pedido, " "}, null);
        cursor.moveToFirst();
        quantidade = cursor.getInt(cursor.getColumnIndex("item"));
        utils.closeCursor(cursor);
        utils.closeDB(db);
        return quantidade;
    }
    public int getAllTotalIten(Context context, String pedido) {

        int quantidade = 0;
        DBController db = new DBController(context);
        // Counts every line of the order, soft-deleted ones included, so it is never less than
        // tmp_getTotalIten for the same order: 3 live lines and 2 marked lines give 5.
        Cursor cursor = db.selectListData("svm_sales_itens", new String[]{"COUNT(*) AS item"}, "pedido = ?", new String[]{pedido}, null);
        if(cursor.getCount() > 0) {
            cursor.moveToFirst();
            quantidade = cursor.getInt(cursor.getColumnIndex("item"));
        }
        utils.closeCursor(cursor);
        utils.closeDB(db);

        return quantidade;

    }
    public int getTotalIten(Context context, String pedido){
        int quantidade = 0;
        DBController db = new DBController(context);
        Cursor cursor = db.selectListData("svm_sales_itens", new String[]{"COUNT(*) AS item"}, "pedido = ? AND _delete = ?", new String[]{pedido, " "}, null);
        cursor.moveToFirst();
        quantidade = cursor.getInt(cursor.getColumnIndex("item"));
        utils.closeCursor(cursor);
        utils.closeDB(db);
        return quantidade;
    }
    public int tmp_getMaxIten(Context context, String pedido){
        int quantidade = 0;
        DBController db = new DBController(context);
        // MAX(item) includes soft-deleted lines, so the highest item number ever used in the order
        // is still returned after that line is marked '*'.
        Cursor cursor = db.selectListData("svm_sales_itens",new String[]{"MAX(item) AS item"}, "pedido = ?", new String[]{pedido}, null);
        cursor.moveToFirst();
        quantidade = cursor.getInt(cursor.getColumnIndex("item"));
        utils.closeCursor(cursor);
        utils.closeDB(db);
        return quantidade;
    }
    public int tmp_getMaxHead(Context context, String pedido){
        int cabeca = 0;
        DBController db = new DBController(context);
        // Highest header row id carrying this pedido, soft-deleted headers included.
        Cursor cursor = db.selectListData("svm_sales", new String[]{"MAX(id) AS id"}, "pedido = ?", new String[]{pedido}, null);
        cursor.moveToFirst();
        cabeca = cursor.getInt(cursor.getColumnIndex("id"));
        utils.closeCursor(cursor);
        utils.closeDB(db);
        return cabeca;
    }
    public int tmp_getLastIten(Context context, String pedido){
        DBController db = new DBController(context);
        // Highest line row id in the order, counting soft-deleted lines as well as live ones.
        Cursor cursor = db.selectListData("svm_sales_itens", new String[]{"MAX(id) AS id"}, "pedido = ?", new String[]{pedido}, null);
        cursor.moveToFirst();

        int iten = cursor.getInt(cursor.getColumnIndex("id"));

        utils.closeCursor(cursor);
        utils.closeDB(db);

        return iten;
    }
    public Cursor tmp_selectIten(Context context, int iten){
        DBController db = new DBController(context);
        String[] cols = new String[]{
                "id"
                ,"produto"
                ,"produto_codigo"
                ,"produto_id"
                ,"quantidade"
                ,"valor"
                ,"desconto"
                ,"valor_st"
                ,"desconto"
                ,"escalonamento"
                ,"bonificacao"
                ,"id_negociacao"
                ,"id_promocao"
                ,"valor_desconto"
                ,"percentual_desconto"
                ,"oauth"
                ,"bonificacao_block"
                ,"operacao"
                ,"uuid"
        };
        // The cursor is returned already moved to its first row, or past the end when no line has
        // this id; the caller owns it and must close it.
        Cursor cursor = db.selectListData("svm_sales_itens", cols, "id = ?", new String[]{String.valueOf(iten)}, null);
        cursor.moveToFirst();
        return cursor;
    }
    public String getPaymentSalesInfo(Context context, String svPedido){

        String cond_pagto = "";
        DBController db = new DBController(context);

        // A null or empty pedido skips the query and returns the initial empty value, as does an
        // order with no header; a header whose cond_pagto is NULL returns null.
        if(svPedido != null && !svPedido.isEmpty()){
            Cursor cursorPagto = db.selectListData("svm_sales", new String[]{"cond_pagto"}, " pedido = ?", new String[]{svPedido}, null);
            if(cursorPagto.getCount() > 0){
                cursorPagto.moveToFirst();
                cond_pagto = cursorPagto.getString(cursorPagto.getColumnIndex("cond_pagto"));
            }
        }
        utils.closeDB(db);
        return cond_pagto;
    }
    public Cursor tmp_selectHead(Context context, String pedido){
        DBController db = new DBController(context);

        String[] cols = new String[]{
                "id"
                ,"cliente_id"
                ,"cliente_codigo"
                ,"cliente_loja"
                ,"cliente"
                ,"cond_pagto_id"
                ,"cond_pagto"
                ,"observacao"
                ,"tabela"
                ,"cgcprospect"
                ,"oauth"
        };
        // Returned positioned on the first header row; callers test getCount before reading and
        // then close it, as checkBonificacao and isNewRegisterInfoCgc do.
        Cursor cursor = db.selectListData("svm_sales", cols, "pedido = ?", new String[]{pedido}, null);
        cursor.moveToFirst();
        return cursor;
    }
    //---------------------savers----------------------------------------------------------
    public void tmp_clearTemporary(Context context){

        DBController db = new DBController(context);
        // Empties both staging tables for every order, not just one pedido.
        db.execSql("DELETE FROM " + "svm_sales_temp");
        db.execSql("DELETE FROM " + "svm_sales_temp_itens");
    }
    public void createSale(Context context, String pedido, String status){

        DBController db = new DBController(context);

        String version_name_app = "";
        Integer version_code_app = -1;

        try {

            // The version name and code are stamped on the new header; if the lookup throws, the
            // name stays empty and the code stays -1.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version_name_app = packageInfo.versionName;
            version_code_app = packageInfo.versionCode;

        }catch (Exception e){

            e.printStackTrace();
        }



        // Copies every staged line of this order into svm_sales_itens, including lines marked '*',
        // whose _delete value is carried over as it is; columns not listed take the table
        // defaults.
        db.execSql(" INSERT INTO svm_sales_itens ( pedido, item, produto_id, produto_codigo, produto, valor, desconto, valor_st, percentual_desconto, percentual_desconto_usuario, valor_desconto, " +
                " quantidade, escalonamento, id_origem, id_negociacao, id_promocao, bonificacao, operacao, data, hora, tabela_preco, _delete, valor_tabela, setor, codneg, itnego )" +
                " SELECT  pedido, item, produto_id, produto_codigo, produto, valor, desconto, valor_st, percentual_desconto, percentual_desconto_usuario, valor_desconto, " +
                " quantidade, escalonamento, id_origem, id_negociacao, id_promocao, bonificacao, operacao, data, hora, tabela_preco, _delete, valor_tabela, setor, codneg, itnego " +
                " FROM svm_sales_temp_itens WHERE pedido = " + quote(pedido) + " ");

        // Runs after the copy, so the new lines are included in the sum. Every live line of the
        // order counts, bonus lines included, which differs from the filtered sum in
        // updateTotalSale.
        Cursor cursorTotal = db.execQuery("SELECT SUM(valor * quantidade) AS valor FROM svm_sales_itens WHERE pedido = ? AND _delete = ?", new String[]{pedido, " "});
        cursorTotal.moveToFirst();

        float total_valor = cursorTotal.getFloat(cursorTotal.getColumnIndex("valor"));
        cursorTotal.close();
        // The header total is the sum of valor * quantidade per line; e.g. lines 2.00 x 3 and
        // 5.00 x 1 give 11.00.
        float valor_final = total_valor;

        // Overwrites setor on every line of the order, older lines included, with element 4 of the
        // user array, the same value written to the header below.
        db.execSql("UPDATE svm_sales_itens SET setor = " + quote(utils.getUser(context)[4]) + " WHERE pedido = " + quote(pedido));

        String[] cabeca_item = new String[] {
                "pedido"
                ,"cliente_id"
                ,"cliente_codigo"
                ,"cliente_loja"
                ,"cliente"
                ,"cond_pagto_id"
                ,"cond_pagto"
                ,"forma_pagto_id"
                ,"forma_pagto"
                ,"observacao"
                ,"frete"
                ,"status"
                ,"data"
                ,"hora"
                ,"latitude"
                ,"longitude"
                ,"ultimo_erro"
                ,"_delete"
        };
        // Each staged header row for the order produces one new svm_sales row through insertHead;
        // rows are inserted here, never updated.
        Cursor cursorHead = db.selectListData("svm_sales_temp", cabeca_item, "pedido = ?", new String[] {pedido}, null);
        String[] user     = utils.getUser(context);

        while(cursorHead.moveToNext()) {

            // status comes from the argument rather than the staged row, and total is the float
            // sum above turned into text by String.valueOf.
            String[][] values = {
                     {"pedido", cursorHead.getString(cursorHead.getColumnIndex("pedido"))}
                    , {"cliente_id", cursorHead.getString(cursorHead.getColumnIndex("cliente_id"))}
                    , {"cliente_codigo", cursorHead.getString(cursorHead.getColumnIndex("cliente_codigo"))}
                    , {"cliente_loja", cursorHead.getString(cursorHead.getColumnIndex("cliente_loja"))}
                    , {"cliente", cursorHead.getString(cursorHead.getColumnIndex("cliente"))}
                    , {"cond_pagto_id", cursorHead.getString(cursorHead.getColumnIndex("cond_pagto_id"))}
                    , {"cond_pagto", cursorHead.getString(cursorHead.getColumnIndex("cond_pagto"))}
                    , {"forma_pagto_id", cursorHead.getString(cursorHead.getColumnIndex("forma_pagto_id"))}
                    , {"forma_pagto", cursorHead.getString(cursorHead.getColumnIndex("forma_pagto"))}
                    , {"observacao", cursorHead.getString(cursorHead.getColumnIndex("observacao"))}
                    , {"status", status}
                    , {"frete", cursorHead.getString(cursorHead.getColumnIndex("frete"))}
                    , {"total", String.valueOf(valor_final)}
                    , {"data", cursorHead.getString(cursorHead.getColumnIndex("data"))}
                    , {"hora", cursorHead.getString(cursorHead.getColumnIndex("hora"))}
                    , {"latitude", cursorHead.getString(cursorHead.getColumnIndex("latitude"))}
                    , {"longitude", cursorHead.getString(cursorHead.getColumnIndex("longitude"))}
                    , {"setor", user[4]}
                    , {"setcon", user[2]}
                    , {"vendedor", user[7]}
                    , {"version_name_app", version_name_app}
                    , {"version_code_app", String.valueOf(version_code_app)}
                    , {"_delete", cursorHead.getString(cursorHead.getColumnIndex("_delete"))}
            };
            insertHead(context, values, "svm_sales");
        }
    }

    public void updateTotalSale(Context context, String pedido){
        DBController db = new DBController(context);
        // Recomputes the total with the same filter as getTotalMoneySales (live lines, not
        // bonificacao 'S', non-blank product code), so the stored total can be lower than the one
        // createSale writes for the same order.
        Cursor cursorTotal = db.execQuery("SELECT SUM(valor * quantidade) AS total FROM svm_sales_itens WHERE pedido = ? AND _delete = ? AND (bonificacao = '' OR bonificacao IS NULL OR bonificacao != 'S')" +
                " AND ( produto_codigo IS NOT NULL AND rtrim(produto_codigo) <> '' ) ", new String[]{pedido, " "});
        float total_valor = 0;
        if(cursorTotal.getCount() > 0){
            cursorTotal.moveToFirst();
            total_valor = cursorTotal.getFloat(cursorTotal.getColumnIndex("total"));
        }
        utils.closeCursor(cursorTotal);
        // Written as a quoted string into every live header of the order; a float total of 34.0 is
        // stored as '34.0'.
        db.execQuery("UPDATE svm_sales SET total = '" + String.valueOf(total_valor) + "' WHERE pedido = ? AND _delete = ? ", new String[]{pedido, " "});
    }

    public void createSaleTemp(Context context, String pedido){

        DBController db = new DBController(context);

        String version_name_app = "";
        Integer version_code_app = -1;

        try {

            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version_name_app = packageInfo.versionName;
            version_code_app = packageInfo.versionCode;

        }catch (Exception e){

            e.printStackTrace();
        }

        // Copies only live lines into staging; the staging tables are not emptied here
        // (tmp_clearTemporary does that for all orders), so lines already staged for this pedido
        // remain alongside the new copies.
        db.execSql(" INSERT INTO svm_sales_temp_itens ( pedido, item, produto_id, produto_codigo, produto, valor, desconto, valor_st, percentual_desconto, percentual_desconto_usuario, valor_desconto, " +
                " quantidade, escalonamento, id_origem, id_negociacao, id_promocao, bonificacao, operacao, data, hora, tabela_preco, _delete, valor_tabela, setor, codneg, itnego )" +
                " SELECT  pedido, item, produto_id, produto_codigo, produto, valor, desconto, valor_st, percentual_desconto, percentual_desconto_usuario, valor_desconto, " +
                " quantidade, escalonamento, id_origem, id_negociacao, id_promocao, bonificacao, operacao, data, hora, tabela_preco, _delete, valor_tabela, setor, codneg, itnego " +
                " FROM svm_sales_itens WHERE pedido = " + quote(pedido) + " AND _delete = ' '  ");

        // Same unfiltered total as in createSale: every live line of the order, bonus lines
        // included.
        Cursor cursorTotal = db.execQuery("SELECT SUM(valor * quantidade) AS valor FROM svm_sales_itens WHERE pedido = ? AND _delete = ?", new String[]{pedido, " "});
        cursorTotal.moveToFirst();

        float total_valor = cursorTotal.getFloat(cursorTotal.getColumnIndex("valor"));
        cursorTotal.close();
        float valor_final = total_valor;

        // Only live headers are staged, and setor, setcon, vendedor, execbackup and backup are not
        // written to the staged header, unlike in cls_createTempSale.
        Cursor cursorHead = db.selectListData("svm_sales", new String[]{"pedido", "cliente_id", "cliente_codigo", "tabela", "cliente_loja", "cliente",
                "cond_pagto_id", "cond_pagto", "forma_pagto_id", "forma_pagto", "observacao", "status", "frete", "data",
                "hora", "latitude", "longitude", "ultimo_erro", "_delete"}, "pedido = ? AND _delete = ?", new String[]{pedido, " "}, null);

        while (cursorHead.moveToNext()){

            String[][] values = {
                     {"pedido", cursorHead.getString(cursorHead.getColumnIndex("pedido"))}
                    ,{"cliente_id", cursorHead.getString(cursorHead.getColumnIndex("cliente_id"))}
                    ,{"cliente_codigo", cursorHead.getString(cursorHead.getColumnIndex("cliente_codigo"))}
                    ,{"cliente_loja", cursorHead.getString(cursorHead.getColumnIndex("cliente_loja"))}
                    ,{"cliente", cursorHead.getString(cursorHead.getColumnIndex("cliente"))}
                    ,{"cond_pagto_id", cursorHead.getString(cursorHead.getColumnIndex("cond_pagto_id"))}
                    ,{"cond_pagto", cursorHead.getString(cursorHead.getColumnIndex("cond_pagto"))}
                    ,{"forma_pagto_id", cursorHead.getString(cursorHead.getColumnIndex("forma_pagto_id"))}
                    ,{"forma_pagto", cursorHead.getString(cursorHead.getColumnIndex("forma_pagto"))}
                    ,{"observacao", cursorHead.getString(cursorHead.getColumnIndex("observacao"))}
                    ,{"total", String.valueOf(valor_final)}
                    ,{"frete", cursorHead.getString(cursorHead.getColumnIndex("frete"))}
                    ,{"data", cursorHead.getString(cursorHead.getColumnIndex("data"))}
                    ,{"hora", cursorHead.getString(cursorHead.getColumnIndex("hora"))}
                    ,{"latitude", cursorHead.getString(cursorHead.getColumnIndex("latitude"))}
                    ,{"longitude", cursorHead.getString(cursorHead.getColumnIndex("longitude"))}
                    ,{"_delete", cursorHead.getString(cursorHead.getColumnIndex("_delete"))}
                    ,{"version_name_app", version_name_app}
                    ,{"version_code_app", String.valueOf(version_code_app)}
                    ,{"ultimo_erro", cursorHead.getString(cursorHead.getColumnIndex("ultimo_erro"))}
                    ,{"tabela", cursorHead.getString(cursorHead.getColumnIndex("tabela"))}
            };

            insertHead(context, values, "svm_sales_temp");
        }
        cursorHead.close();
    }
    public Boolean insertHead(Context context, String[][] arrays, String table){

        DBController db = new DBController(context);
        // The caller picks the table: createSale and cls_ReCreateSale pass svm_sales, while
        // createSaleTemp and cls_createTempSale pass svm_sales_temp.
        db.insertData(table, arrays);
        return true;
    }
    public Boolean insertIten(Context context, String[][] arrays, String table){

        DBController db = new DBController(context);
        // Same body as insertHead; the table argument decides where the row goes.
        db.insertData(table, arrays);
        return true;
    }
    //-------------------------------------------------------------------------------------------------------------------------
    public Boolean generateNewSalesCode(Context context){

        Boolean ok = true;
        String lastYear = "";

        DBController db         = new DBController(context);
        String[] user           = utils.getUser(context);
        // Selects every live header of the user's sector (element 4 of the user array) with status
        // P or E, and gives each a new pedido; the method returns true in every case.
        Cursor cursorDraftSales = db.execQuery("SELECT id FROM svm_sales WHERE status IN ('P','E') AND setor = ? AND _delete = ' '", new String[]{user[4]});

        if(cursorDraftSales.getCount() > 0){

            while (cursorDraftSales.moveToNext()){

                int id           = cursorDraftSales.getInt(cursorDraftSales.getColumnIndex("id"));
                String colunm    = "pedido";

                // The first svm_user and svm_company rows are read again on each pass, and trim
                // removes padding so the code parts join without spaces.
                Cursor cursor    = db.selectAllData("svm_user", new String[]{"setorSync", "setor"});
                cursor.moveToFirst();
                String setorSync = cursor.getString(cursor.getColumnIndex("setorSync")).trim();
                String setor     = cursor.getString(cursor.getColumnIndex("setor")).trim();

                Cursor cursorCompany = db.selectAllData("svm_company", new String[]{"codigo", "codfil"});
                cursorCompany.moveToFirst();
                String codigo   = cursorCompany.getString(cursorCompany.getColumnIndex("codigo")).trim();
                String codfil   = cursorCompany.getString(cursorCompany.getColumnIndex("codfil")).trim();

                Calendar calendar   = Calendar.getInstance();

                SimpleDateFormat dateFormat_year = new SimpleDateFormat("yyyyMMddHHmmss");
                SimpleDateFormat dateFormat      = new SimpleDateFormat("dd/MM/yyyy");
                SimpleDateFormat dateFormat_time = new SimpleDateFormat("HH:mm:ss");

                // The code ends in a timestamp accurate to the second; when it would not be later
                // than the previous order's in this call, the time is advanced one second at a
                // time, e.g. company 01, branch 01, setorSync 001, sector
                // 002 at 2024-05-01 10:00:00 give "0101001002" + "20240501100000".
                while(dateFormat_year.format(calendar.getTime()).compareTo(lastYear) <= 0){
                    calendar.add(Calendar.SECOND, 1);
                }
                // yyyyMMddHHmmss has a fixed width, so comparing the strings orders them by time;
                // lastYear starts empty, so the first order never needs to advance.
                String year      = dateFormat_year.format(calendar.getTime());
                lastYear         = year;
                String data      = dateFormat.format(calendar.getTime());
                String hora      = dateFormat_time.format(calendar.getTime());

                // codigo do pedido: empresa + filial + setorSync + setor + data/hora
                String pedido = codigo + codfil + setorSync + setor + year;

                String[][] values = {
                         {colunm, pedido}
                };
                // Only the pedido column of this header row is written, addressed by its id.
                db.updateData("svm_sales", id, values);
            }
        }

        return ok;
    }
    public void deleteSalesForStatus(Context context, String status, boolean equals){

        DBController db = new DBController(context);
        // equals chooses = or != for the status test: status F with equals false selects every
        // live header whose status is not F.
        String where = " _delete = ? AND status " + (equals ? "=" : "!=") + " ? ";

        Cursor cursorDraft = db.selectListData("svm_sales", new String[]{"id", "pedido"}, where, new String[]{" ", status}, null);
        if(cursorDraft.getCount() > 0){
            while (cursorDraft.moveToNext()){

                int head = cursorDraft.getInt(cursorDraft.getColumnIndex("id"));

                String clause = " _delete = ? AND pedido = ? ";
                Cursor cursorItens = db.selectListData("svm_sales_itens", new String[]{"id"}, clause, new String[]{" ", cursorDraft.getString(cursorDraft.getColumnIndex("pedido"))}, null);
                if(cursorItens.getCount() > 0){
                    while (cursorItens.moveToNext()){
                        String[][] values = {{"_delete", "*"}};
                        // The order's live lines are marked '*' one by one before the header is
                        // marked; both are soft deletes, so the rows stay in their tables.
                        db.updateData("svm_sales_itens", cursorItens.getInt(cursorItens.getColumnIndex("id")), values);
                    }
                }

                String[][] values = {{"_delete", "*"}};
                db.updateData("svm_sales", head, values);

                utils.closeCursor(cursorItens);
            }
        }

        utils.closeCursor(cursorDraft);
        utils.closeDB(db);

    }
    //---------------------------clear------------------------------------
    public void deleteOldSales(Context context) {
        // Stores the context that CleanOldSales reads for its dialog, its resources and its
        // database work after this method returns.
        this.context = context;
        // Asynchronous: the method returns before any order is removed.
        new CleanOldSales().execute();
    }
    private class CleanOldSales extends AsyncTask<String, AsyncMessage, String> {
        ProgressDialog mProgressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle("Aguarde");
            mProgressDialog.setMessage("Limpando a base...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setMax(1);
            mProgressDialog.setProgress(1);

            mProgressDialog.show();
        }
        @Override
        protected String doInBackground(String... arg0) {

            // One AsyncMessage instance carries max, progress and message text, and the same
            // object is published after each deleted order.
            AsyncMessage message    = new AsyncMessage();
            // APP_DELDAY overrides the resource default when set; a non-numeric one throws
            // NumberFormatException inside doInBackground outside the
            // try.
            int daysToDelete            = context.getResources().getInteger(R.integer.daysToDelete);
            String delDays       = utils.getMv(context,"APP_DELDAY");
            if(delDays != null && !delDays.trim().isEmpty()){
                daysToDelete = Integer.parseInt(delDays);
            }

            // Uses the same sector lookup as CleanTrash: the user array element at the setorSync
            // resource index.
            String setor            = Utils.getInstance().getUser(context)[context.getResources().getInteger(R.integer.setorSync)];
            DBController db         = new DBController(context);

            try {

                SimpleDateFormat dateFormatLocal = new SimpleDateFormat("dd/MM/yyyy");
                SimpleDateFormat dateFormatReverse = new SimpleDateFormat("yyyyMMdd");
                dateFormatLocal.setTimeZone(TimeZone.getTimeZone("America/Sao_Paulo"));
                dateFormatReverse.setTimeZone(TimeZone.getTimeZone("America/Sao_Paulo"));
                // Formatting and re-parsing with dd/MM/yyyy drops the time of day, leaving
                // midnight of the current day in the America/Sao_Paulo zone.
                Date data_atual = dateFormatLocal.parse(dateFormatLocal.format(Calendar.getInstance().getTime()));

                Calendar c = Calendar.getInstance();
                c.setTime(data_atual);
                c.setTimeZone(TimeZone.getTimeZone("America/Sao_Paulo"));
                // The cutoff is that midnight minus daysToDelete days, formatted as yyyyMMdd; with
                // daysToDelete 30, it is the day 30 days before today.
                c.add(Calendar.DATE, -daysToDelete);
                String data = dateFormatReverse.format(c.getTime());
                Log.e("CLEANOLDSALES", "Data convertida -> " + data);
                if ((data != null) && !data.trim().equals("")) {

                    // data and data_upload are stored as dd/MM/yyyy, and the substr chain rebuilds
                    // them as yyyyMMdd (DD/MM/YYYY becomes YYYYMMDD), so plain string comparison
                    // with the cutoff works. A header qualifies when it belongs to this sector,
                    // has status F or a _delete other than a space, and has both dates strictly
                    // before the cutoff; a NULL data_upload makes the comparison NULL, so those
                    // headers are kept.
                    Cursor cursor = db.selectListData("svm_sales", new String[]{"id", "pedido"},
                            "setor = ? AND (status = 'F' OR _delete != ' ') AND substr(data,7,4)||substr(data,4,2)||substr(data,1,2) < ? AND substr(data_upload,7,4)||substr(data_upload,4,2)||substr(data_upload,1,2) < ?", new String[]{String.valueOf(setor), data, data}, null);
                    message.setMax(cursor.getCount());
                    while (cursor.moveToNext()) {

                        int id = cursor.getInt(cursor.getColumnIndex("id"));

                        // Lines are removed first, by pedido, then the header by id; both are
                        // physical deletes, so every line of the order, live or marked, goes.
                        db.execSql("DELETE FROM svm_sales_itens WHERE pedido = " + quote(cursor.getString(cursor.getColumnIndex("pedido"))));
                        db.execSql("DELETE FROM svm_sales WHERE id = " + id);

                        // The counter rises by one per deleted order, so the bar reaches the max
                        // set from the cursor count when the loop ends.
                        message.setProgress(message.getProgress() + 1);
                        message.setMessage("Limpando pedidos, por favor aguarde...");

                        publishProgress(message);
                    }
                    utils.closeCursor(cursor);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }
        @Override
        protected void onProgressUpdate(AsyncMessage... message) {
            // The first update switches the dialog from indeterminate to a real bar sized to the
            // number of headers found.
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(message[0].getMax());
            mProgressDialog.setProgress(message[0].getProgress());
            mProgressDialog.setMessage(message[0].getMessage());
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
        @Override
        protected void onCancelled() {
            super.onCancelled();
            if(mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }
    //-------------------------------------------------------------------------------------------------------------------------
    //-------------------------------------------------------------------------------------------------------------------------
    public void cls_createTempSale(Context context, String pedido){
        DBController db = new DBController(context);
        String cabeca[] = new String[]{
                "pedido"
                ,"setor"
                ,"setcon"
                ,"vendedor"
                ,"cliente_id"
                ,"cliente_codigo"
                ,"tabela"
                ,"cliente_loja"
                ,"cliente"
                ,"cond_pagto_id"
                ,"cond_pagto"
                ,"forma_pagto_id"
                ,"forma_pagto"
                ,"observacao"
                ,"total"
                ,"status"
                ,"frete"
                ,"data"
                ,"hora"
                ,"latitude"
                ,"longitude"
                ,"ultimo_erro"
                ,"_delete"
                ,"version_name_app"
                ,"version_code_app"
                ,"execbackup"
                ,"backup"
        };
        // Copies every svm_sales header with this pedido, whatever its _delete value, into
        // svm_sales_temp with all listed columns, including status, total and the backup flags;
        // lines are not copied here.
        Cursor cursorHead = db.selectListData("svm_sales", cabeca, "pedido = ?", new String[] {pedido}, null);
        while (cursorHead.moveToNext()){
            String[][] values = {
                    {"pedido", cursorHead.getString(cursorHead.getColumnIndex("pedido"))}
                    ,{"setor", cursorHead.getString(cursorHead.getColumnIndex("setor"))}
                    ,{"setcon", cursorHead.getString(cursorHead.getColumnIndex("setcon"))}
                    ,{"vendedor", cursorHead.getString(cursorHead.getColumnIndex("vendedor"))}
                    ,{"cliente_id", cursorHead.getString(cursorHead.getColumnIndex("cliente_id"))}
                    ,{"cliente_codigo", cursorHead.getString(cursorHead.getColumnIndex("cliente_codigo"))}
                    ,{"cliente_loja", cursorHead.getString(cursorHead.getColumnIndex("cliente_loja"))}
                    ,{"cliente", cursorHead.getString(cursorHead.getColumnIndex("cliente"))}
                    ,{"cond_pagto_id", cursorHead.getString(cursorHead.getColumnIndex("cond_pagto_id"))}
                    ,{"cond_pagto", cursorHead.getString(cursorHead.getColumnIndex("cond_pagto"))}
                    ,{"forma_pagto_id", cursorHead.getString(cursorHead.getColumnIndex("forma_pagto_id"))}
                    ,{"forma_pagto", cursorHead.getString(cursorHead.getColumnIndex("forma_pagto"))}
                    ,{"observacao", cursorHead.getString(cursorHead.getColumnIndex("observacao"))}
                    ,{"total", cursorHead.getString(cursorHead.getColumnIndex("total"))}
                    ,{"status", cursorHead.getString(cursorHead.getColumnIndex("status"))}
                    ,{"frete", cursorHead.getString(cursorHead.getColumnIndex("frete"))}
                    ,{"data", cursorHead.getString(cursorHead.getColumnIndex("data"))}
                    ,{"hora", cursorHead.getString(cursorHead.getColumnIndex("hora"))}
                    ,{"latitude", cursorHead.getString(cursorHead.getColumnIndex("latitude"))}
                    ,{"longitude", cursorHead.getString(cursorHead.getColumnIndex("longitude"))}
                    ,{"_delete", cursorHead.getString(cursorHead.getColumnIndex("_delete"))}
                    ,{"execbackup", cursorHead.getString(cursorHead.getColumnIndex("execbackup"))}
                    ,{"backup", cursorHead.getString(cursorHead.getColumnIndex("backup"))}
                    ,{"version_name_app", cursorHead.getString(cursorHead.getColumnIndex("version_name_app"))}
                    ,{"version_code_app", cursorHead.getString(cursorHead.getColumnIndex("version_code_app"))}
                    ,{"ultimo_erro", cursorHead.getString(cursorHead.getColumnIndex("ultimo_erro"))}
                    ,{"tabela", cursorHead.getString(cursorHead.getColumnIndex("tabela"))}
            };

            insertHead(context, values, "svm_sales_temp");
        }

        cursorHead.close();
    }
    public void cls_ReCreateSale(Context context, String pedido){
        DBController db = new DBController(context);

        String cabeca[] = new String[]{
                "pedido"
                ,"setor"
                ,"setcon"
                ,"vendedor"
                ,"cliente_id"
                ,"cliente_codigo"
                ,"tabela"
                ,"cliente_loja"
                ,"cliente"
                ,"cond_pagto_id"
                ,"cond_pagto"
                ,"forma_pagto_id"
                ,"forma_pagto"
                ,"observacao"
                ,"total"
                ,"status"
                ,"frete"
                ,"data"
                ,"hora"
                ,"latitude"
                ,"longitude"
                ,"ultimo_erro"
                ,"_delete"
                ,"version_name_app"
                ,"version_code_app"
                ,"execbackup"
                ,"backup"
        };
        // The reverse of cls_createTempSale: staged headers for the pedido are inserted into
        // svm_sales, and rows already there for that pedido are left as they are.
        Cursor cursorHead = db.selectListData("svm_sales_temp", cabeca, "pedido = ?", new String[] {pedido}, null);
        if(cursorHead.getCount() > 0){
            while (cursorHead.moveToNext()){
                String[][] values = {
                        {"pedido", cursorHead.getString(cursorHead.getColumnIndex("pedido"))}
                        ,{"setor", cursorHead.getString(cursorHead.getColumnIndex("setor"))}
                        ,{"setcon", cursorHead.getString(cursorHead.getColumnIndex("setcon"))}
                        ,{"vendedor", cursorHead.getString(cursorHead.getColumnIndex("vendedor"))}
                        ,{"cliente_id", cursorHead.getString(cursorHead.getColumnIndex("cliente_id"))}
                        ,{"cliente_codigo", cursorHead.getString(cursorHead.getColumnIndex("cliente_codigo"))}
                        ,{"cliente_loja", cursorHead.getString(cursorHead.getColumnIndex("cliente_loja"))}
                        ,{"cliente", cursorHead.getString(cursorHead.getColumnIndex("cliente"))}
                        ,{"cond_pagto_id", cursorHead.getString(cursorHead.getColumnIndex("cond_pagto_id"))}
                        ,{"cond_pagto", cursorHead.getString(cursorHead.getColumnIndex("cond_pagto"))}
                        ,{"forma_pagto_id", cursorHead.getString(cursorHead.getColumnIndex("forma_pagto_id"))}
                        ,{"forma_pagto", cursorHead.getString(cursorHead.getColumnIndex("forma_pagto"))}
                        ,{"observacao", cursorHead.getString(cursorHead.getColumnIndex("observacao"))}
                        ,{"total", cursorHead.getString(cursorHead.getColumnIndex("total"))}
                        ,{"status", cursorHead.getString(cursorHead.getColumnIndex("status"))}
                        ,{"frete", cursorHead.getString(cursorHead.getColumnIndex("frete"))}
                        ,{"data", cursorHead.getString(cursorHead.getColumnIndex("data"))}
                        ,{"hora", cursorHead.getString(cursorHead.getColumnIndex("hora"))}
                        ,{"latitude", cursorHead.getString(cursorHead.getColumnIndex("latitude"))}
                        ,{"longitude", cursorHead.getString(cursorHead.getColumnIndex("longitude"))}
                        ,{"_delete", cursorHead.getString(cursorHead.getColumnIndex("_delete"))}
                        ,{"execbackup", cursorHead.getString(cursorHead.getColumnIndex("execbackup"))}
                        ,{"backup", cursorHead.getString(cursorHead.getColumnIndex("backup"))}
                        ,{"version_name_app", cursorHead.getString(cursorHead.getColumnIndex("version_name_app"))}
                        ,{"version_code_app", cursorHead.getString(cursorHead.getColumnIndex("version_code_app"))}
                        ,{"ultimo_erro", cursorHead.getString(cursorHead.getColumnIndex("ultimo_erro"))}
                        ,{"tabela", cursorHead.getString(cursorHead.getColumnIndex("tabela"))}
                };

                insertHead(context, values, "svm_sales");
            }
        }
        cursorHead.close();
    }
    //-------------------------------------------------------------------------------------------------------------------------
    public void clearFlagBackup(Context context, String pedido){

        // Applies to every header row with this pedido: backup is blanked and execbackup takes
        // sales_control_backup_exec, the same pair isSalesValueMinimum writes when it demotes an
        // order.
        tmp_updateHead(context, pedido,
                new String[][]{{"backup",""},{"execbackup",context.getString(R.string.sales_control_backup_exec)}});
    }
    //-------------------------------------------------------------------------------------------------------------------------
    public boolean isValueUnitOk(Context context, double sugtab, double pvunit, boolean mensagem) {
        boolean valor_correto = true;
        String aux = utils.getMv(context,"APP_PCMAXS");

        DecimalFormat df = new DecimalFormat(",##0.00");
        // The check runs only when APP_PCMAXS is set, both prices are positive, and the entered
        // price is above the suggested one; in every other case the price is accepted. A
        // non-numeric APP_PCMAXS makes parseDouble throw NumberFormatException.
        if(aux != null && !aux.trim().isEmpty() && sugtab > 0 && pvunit > 0 ) {
            if(pvunit > sugtab){ //so valida quando o preço informado supera o preço sugerido
                double max_diff = Double.parseDouble(aux.trim());
                if(max_diff > 0){
                    double diferenca = pvunit - sugtab;
                    // var is the percentage above the suggested price: with sugtab 10.00 and
                    // pvunit 10.60, it is 6; with APP_PCMAXS 5, this exceeds the limit, and
                    // valor_max is 10.00 × 1.05 = 10.50.
                    double var = diferenca / sugtab * 100;
                    if(var > max_diff) {
                        double valor_max = sugtab * (max_diff / 100 + 1);
                        // The final comparison is against the maximum rounded to two decimals, so
                        // a price exactly at the limit, such as 10.50 here, is accepted even if
                        // floating point makes var come out slightly above 5; 10.60 is above 10.50
                        // and is rejected.
                        double valor_max_arredondado_duas_casas = Double.parseDouble(utils.unformatCurrency(df.format(valor_max)));
                        if (pvunit > valor_max_arredondado_duas_casas) {
                            if(mensagem) {
                                // Toast needs a Context and a thread with a Looper, so calls with
                                // mensagem true must come from the UI thread; the result is false
                                // whether or not the message is shown.
                                Toast.makeText(context, "O valor R$ " + df.format(pvunit).trim() + " ao qual foi informado ultrapassou o limite de "
                                        + (df.format(max_diff).trim()) + " % do preço sugerido. O Preço máximo para este produto é R$ " + (df.format(valor_max)).trim() + ".", Toast.LENGTH_LONG).show();
                            }
                            valor_correto = false;
                        }
                    }
                }
            }
        }
        return valor_correto;

    }

    public boolean verifyExistsItem(Context context, String pedido, String procod, String codigoPromocao, String itemPromocao) {
        boolean possuiProduto = false;
        DBController db = new DBController(context);

        // True when the order already has a line for this product, promotion code and promotion
        // item with operacao '01' that is not marked '*'; a NULL _delete does not match, because
        // NULL != '*' is not true.
        Cursor cursor = db.selectListData("svm_sales_itens", new String[]{"id"}, "pedido = ? AND produto_codigo = ? AND  codigo_promocao = ? AND item_promocao = ? AND operacao = '01' AND _delete != '*' ",
                new String[]{pedido, procod,codigoPromocao,itemPromocao}, null);
        if(cursor.getCount() > 0){
            possuiProduto = true;
        }

        utils.closeCursor(cursor);
        utils.closeDB(db);

        return possuiProduto;

    }

    public int quantityInSale(Context context, String pedido, String produto) {

        DBController db = new DBController(context);
        // Sums the product's quantity over every operacao in the order, skipping lines marked '*':
        // lines of 3 and 2, plus a marked line of 4, give 5.
        Cursor cursor = db.selectListData("svm_sales_itens", new String[]{" sum(quantidade) as quantidade"}, "pedido = ? AND produto_codigo = ? and _delete != '*' ",
                new String[]{pedido, produto}, null);
        int quantidade_total = 0;
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            quantidade_total = cursor.getInt(cursor.getColumnIndex("quantidade"));
        }
        utils.closeCursor(cursor);
        utils.closeDB(db);

        return quantidade_total;
    }
}
