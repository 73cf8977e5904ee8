/*
 * Checks whether a product may be sold to a given client by running two SQL texts that are stored
 * in table ZK0 against the local SB1 and SA1 data. isValid runs the first query to list candidate
 * rules for the product. For each candidate it runs the second query with the client, salesman and
 * locale values, and the first rule that returns rows blocks the sale. The matching rule's details
 * are kept in the singleton's fields, so showBlockWarnning should be called only after isValid
 * returned false. Those fields are never reset after a true result, so a later call would show the
 * last block found.
 */
package br.com.syrivel.svmobileapp.validation;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MaskString;
import br.com.syrivel.svmobileapp.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ProductValidation {

    /**
     * Lazily created shared instance; the block fields below live on it and so are shared by every
     * caller.
     */
    public static ProductValidation instance;

    private MaskString maskString = MaskString.getInstance();
    private Utils utils = Utils.getInstance();

    /**
     * These start empty and are overwritten only when isValid finds a matching rule.
     */
    private String messageBlock = "";
    private String descriptionBlock = "";
    private String codeBlock = "";
    private String typeProductBlock = "";
    private String typeClientBlock = "";
    private String typeSalesmanBlock = "";
    private String typeLocaleBlock = "";

    private ProductValidation(){

    }

    /**
     * Returns true when either ZK0 config row is missing or no candidate rule applies. Returns
     * false on the first rule that applies, after filling the block fields for showBlockWarnning.
     */
    public Boolean isValid(Context context, String productcode, String clientCode, String clientStore) {

        Boolean valid = true;

        DBController crud = new DBController(context);

        // Without a CTRLVEND/P config row the check is off and the method falls through to return
        // true.
        Cursor cursor = crud.selectListData("ZK0", new String[]{"ZK0_CONFIG", "ZK0_BASE64"}, "ZK0_CHAVE = ? AND ZK0_TIPO = ?", new String[]{ "CTRLVEND", "P" }, null);
        cursor.moveToFirst();

        if (cursor.getCount() > 0){

            String sql = cursor.getString(cursor.getColumnIndex("ZK0_CONFIG"));
            String base64 = cursor.getString(cursor.getColumnIndex("ZK0_BASE64"));
            // Only the exact value "S" means the stored SQL is Base64 text to decode; null or any
            // other value uses the text as stored.
            if (base64 != null && base64.equals("S"))
                sql = utils.decodeBase64(sql);

            // Reuses the cursor variable for the second config row; if that row is missing the
            // product is treated as valid.
            cursor = crud.selectListData("ZK0", new String[]{"ZK0_CONFIG", "ZK0_BASE64"}, "ZK0_CHAVE = ? AND ZK0_TIPO = ?", new String[]{ "CTRLVENDTP", "P" }, null);
            cursor.moveToFirst();

            if (cursor.getCount() == 0) {
                utils.closeCursor(cursor);
                utils.closeDB(crud);
                return valid;
            }

            String sql2 = cursor.getString(cursor.getColumnIndex("ZK0_CONFIG"));
            String base642 = cursor.getString(cursor.getColumnIndex("ZK0_BASE64"));
            if (base642 != null && base642.equals("S"))
                sql2 = utils.decodeBase64(sql2);

            // Index 2 of this array is bound twice into the second query, so getUser must return
            // at least three elements.
            String[] u = utils.getUser(context);

            Calendar c = Calendar.getInstance();
            // Produces an eight-digit year-month-day string that the stored queries compare
            // against their validity dates.
            SimpleDateFormat dateFormatter2 = new SimpleDateFormat("yyyyMMdd");

            String dateString = dateFormatter2.format(c.getTime());
            dateString = dateString.toString();

            // Empty defaults are still bound as parameters when the product is not found, so the
            // queries always receive the same number of arguments.
            String pa_grupo = "";
            String pa_proc = "";
            String pa_lojproc = "";
            String pa_marca = "";
            String pa_posipi = "";

            // Only the first matching product row is read.
            Cursor cursorProduct = crud.execQuery("SELECT B1_COD, B1_GRUPO, B1_PROC, B1_LOJPROC, B1_ZMARCA, B1_POSIPI FROM SB1 AS PRODUCT " +
                    "WHERE PRODUCT.B1_COD = ?", new String[]{ productcode });
            cursorProduct.moveToFirst();

            if (cursorProduct.getCount() > 0){
                pa_grupo = cursorProduct.getString(cursorProduct.getColumnIndex("B1_GRUPO"));
                pa_proc = cursorProduct.getString(cursorProduct.getColumnIndex("B1_PROC"));
                pa_lojproc = cursorProduct.getString(cursorProduct.getColumnIndex("B1_LOJPROC"));
                pa_marca = cursorProduct.getString(cursorProduct.getColumnIndex("B1_ZMARCA"));
                pa_posipi = cursorProduct.getString(cursorProduct.getColumnIndex("B1_POSIPI"));
            }

            // Same pattern as the product: empty strings stay bound if the client/store pair is
            // not found.
            String a1_pessoa = "";
            String a1_tipo = "";
            String a1_zgrpcli = "";
            String a1_grptrib = "";
            String a1_zregia = "";
            String a1_est = "";
            String a1_cod_mun = "";
            String a1_zmesre = "";
            String a1_zmicre = "";

            Cursor cursorClient = crud.execQuery("SELECT A1_PESSOA, A1_TIPO, A1_ZGRPCLI, A1_GRPTRIB, A1_ZREGIA, A1_EST, A1_COD_MUN, A1_ZMESRE, A1_ZMICRE FROM SA1 AS CLIENT " +
                    "WHERE CLIENT.A1_COD = ? AND CLIENT.A1_LOJA = ?", new String[]{ clientCode, clientStore });
            cursorClient.moveToFirst();

            if (cursorClient.getCount() > 0){
                a1_pessoa = cursorClient.getString(cursorClient.getColumnIndex("A1_PESSOA"));
                a1_tipo = cursorClient.getString(cursorClient.getColumnIndex("A1_TIPO"));
                a1_zgrpcli = cursorClient.getString(cursorClient.getColumnIndex("A1_ZGRPCLI"));
                a1_grptrib = cursorClient.getString(cursorClient.getColumnIndex("A1_GRPTRIB"));
                a1_zregia = cursorClient.getString(cursorClient.getColumnIndex("A1_ZREGIA"));
                a1_est = cursorClient.getString(cursorClient.getColumnIndex("A1_EST"));
                a1_cod_mun = cursorClient.getString(cursorClient.getColumnIndex("A1_COD_MUN"));
                a1_zmesre = cursorClient.getString(cursorClient.getColumnIndex("A1_ZMESRE"));
                a1_zmicre = cursorClient.getString(cursorClient.getColumnIndex("A1_ZMICRE"));
            }

            // The stored SQL must declare exactly these 22 placeholders in this order (6+5+4+4+3
            // per group). Each result row must expose CODIGO, OBS, DESCRICAO and the four
            // TIPO_BLOQUEIO_* columns read below.
            Cursor cursorSql = crud.execQuery(sql, new String[]{
                    dateString, dateString, dateString, dateString, productcode, pa_grupo,
                    dateString, dateString, productcode, pa_proc, pa_lojproc,
                    dateString, dateString, productcode, pa_marca,
                    dateString, dateString, productcode, pa_posipi,
                    dateString, dateString, productcode
            });

            // Each row is one candidate rule; its CODIGO is what the second query tests against
            // the client, salesman and locale.
            while(cursorSql.moveToNext()) {

                // The second stored SQL must take these 56 arguments in this exact order; any row
                // it returns means the rule applies.
                Cursor cursorSql2 = crud.execQuery(sql2, new String[]{
                        dateString, dateString, cursorSql.getString(cursorSql.getColumnIndex("CODIGO")), //LIBERAÇÃO
                        dateString, dateString, clientCode, clientStore, a1_pessoa, //PESSOA FÍSICA/JURÍDICA
                        dateString, dateString, clientCode, clientStore, a1_tipo, //TIPO CLIENTE
                        dateString, dateString, clientCode, clientStore, a1_zgrpcli, //GRUPO DE CLIENTE
                        dateString, dateString, clientCode, clientStore, a1_grptrib, //GRUPO DE TRIBUTAÇÃO
                        dateString, dateString, clientCode, clientStore, u[2], //CLIENTES (Vendedor x Cliente)  Vendedor padrão na venda
                        dateString, dateString, u[2], u[2], //VENDEDORES (Vendedor x Região)     Vendedor padrão na venda
                        a1_zregia, dateString, dateString, a1_est, a1_cod_mun, a1_est, //REGIÕES
                        dateString, dateString, a1_est, a1_cod_mun, a1_est, a1_zmesre, //MESORREGIÕES
                        dateString, dateString, a1_est, a1_cod_mun, a1_est, a1_zmicre, //MICRORREGIÕES
                        dateString, dateString, a1_est, a1_cod_mun, a1_est, a1_cod_mun //MUNICÌPIOS
                });
                cursorSql2.moveToFirst();

                if (cursorSql2.getCount() > 0) {

                    // The block details are read from the current candidate row before its cursor
                    // is closed.
                    codeBlock = cursorSql.getString(cursorSql.getColumnIndex("CODIGO"));

                    messageBlock = cursorSql.getString(cursorSql.getColumnIndex("OBS"));

                    descriptionBlock = cursorSql.getString(cursorSql.getColumnIndex("DESCRICAO"));

                    typeProductBlock = cursorSql.getString(cursorSql.getColumnIndex("TIPO_BLOQUEIO_PRODUTO"));

                    typeClientBlock = cursorSql.getString(cursorSql.getColumnIndex("TIPO_BLOQUEIO_CLIENTE"));

                    typeSalesmanBlock = cursorSql.getString(cursorSql.getColumnIndex("TIPO_BLOQUEIO_VENDEDOR"));

                    typeLocaleBlock = cursorSql.getString(cursorSql.getColumnIndex("TIPO_BLOQUEIO_LOCALIDADE"));

                    utils.closeCursor(cursor);

                    utils.closeCursor(cursorClient);

                    utils.closeCursor(cursorSql);

                    utils.closeCursor(cursorSql2);

                    utils.closeDB(crud);

                    return false;
                }

                // This rule did not apply, so its cursor is closed and the loop moves on to the
                // next candidate.
                utils.closeCursor(cursorSql2);
            }

            // The loop ran out without a match; the shared cursor and database are closed below
            // before returning true.
            utils.closeCursor(cursorClient);
            utils.closeCursor(cursorSql);

        }

        utils.closeCursor(cursor);
        utils.closeDB(crud);

        return valid;
    }

    /**
     * Builds the warning from the fields filled by the last failing isValid. The four block types
     * are joined with ", ", and a null or empty value is skipped.
     */
    public void showBlockWarnning(final Context context){

        String msgBlcok;
        String messageBloqueio = "";

        // Example: product "A", client and salesman empty, locale "C" gives "A", then "A, " after
        // the product separator, then "A, C".
        messageBloqueio = (typeProductBlock != null && !typeProductBlock.equals("") ? typeProductBlock : "");
        messageBloqueio += (!messageBloqueio.equals("") && typeProductBlock != null && !typeProductBlock.equals("") ? ", " : "");
        messageBloqueio += (typeClientBlock != null && !typeClientBlock.equals("") ? typeClientBlock : "");
        messageBloqueio += (!messageBloqueio.equals("") && typeClientBlock != null && !typeClientBlock.equals("") ? ", " : "");
        messageBloqueio += (typeSalesmanBlock != null && !typeSalesmanBlock.equals("") ? typeSalesmanBlock : "");
        messageBloqueio += (!messageBloqueio.equals("") && typeSalesmanBlock != null && !typeSalesmanBlock.equals("") ? ", " : "");
        messageBloqueio += (typeLocaleBlock != null && !typeLocaleBlock.equals("") ? typeLocaleBlock : "");
        msgBlcok = "Produto com bloqueio!\n\n" +
                "Código: " + codeBlock + "\n" +
                "Tipo bloqueio: " + messageBloqueio + "\n" +
                "Descrição: " + descriptionBlock + "\n" +
                "Mensagem: " + messageBlock;

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setTitle(R.string.title_exit_sales);
        alertBuilder.setIcon(R.drawable.ic_warning_light);
        alertBuilder.setMessage(msgBlcok);
        alertBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertBuilder.create();
        alertDialog.show();
        // The message view is looked up after show(), once the dialog's content exists, to apply
        // the font size from resources.
        TextView textView = alertDialog.findViewById(android.R.id.message);
        textView.setTextSize(context.getResources().getInteger(R.integer.salesAlertFontSize));
    }

    public boolean isBasket(String productcode){
        boolean cesta = false;

        return cesta;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ProductValidation getInstance() {
        if (instance == null) {
            instance = new ProductValidation();
        }

        return instance;
    }
}
