/*
 * Checks a 14-digit CNPJ in two ways: isValid recomputes its two check digits from the first
 * twelve with mod-11 weights, while isCompany and isClientFull look the number up in the local
 * database through DBController. One shared instance comes from getInstance. Each lookup opens its
 * own DBController and closes both its cursor and the database before each return.
 */
package br.com.syrivel.svmobileapp.util;

import android.content.Context;
import android.database.Cursor;
import android.widget.Toast;

import br.com.syrivel.svmobileapp.db.DBController;

public class ValidCNPJ {

    public static ValidCNPJ instance;
    private Utils utils;
    private Context context;

    /**
     * Weights for the second check digit. calculate aligns the table to the right end, so twelve
     * digits use 5,4,3,2,9,8,7,6,5,4,3,2 and thirteen digits use all of them, starting from 6.
     */
    private static final int[] weightTin = {6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2};

    private ValidCNPJ() {
        this.utils = Utils.getInstance();
    }

    /**
     * Returns one check digit. Each digit is multiplied by the right-aligned weight, the sum is
     * taken mod 11 and subtracted from 11, and a result of 10 or 11 becomes 0. Example: a
     * remainder of 3 gives 8, and a remainder of 1 gives 10, so 0. A non-digit character makes
     * Integer.parseInt throw NumberFormatException.
     */
    private static int calculate(String str, int[] weight) {
        int sum = 0;
        for (int i = str.length() - 1, digit; i >= 0; i--) {
            digit = Integer.parseInt(str.substring(i, i + 1));
            sum += digit * weight[weight.length - str.length() + i];
        }
        sum = 11 - sum % 11;
        return sum > 9 ? 0 : sum;
    }

    /**
     * Null or any length other than 14 is rejected before parsing. Dots, slashes and dashes are
     * not stripped, so a masked number fails here.
     */
    public boolean isValid(String tin) {
        if ((tin == null) || (tin.length() != 14))
            return false;

        // Reject numbers made of a single repeated digit, like 00000000000000.
        if (tin.matches(tin.charAt(0) + "{14}"))
            return false;

        Integer digit1 = calculate(tin.substring(0, 12), weightTin);
        // The second digit is computed over the twelve base digits plus the first check digit, so
        // it depends on the first.
        Integer digit2 = calculate(tin.substring(0, 12) + digit1, weightTin);
        return tin.equals(tin.substring(0, 12) + digit1.toString() + digit2.toString());
    }

    /**
     * Returns true, after a short Toast naming the reason, when the number is the distributor's,
     * the seller's or that of a client already in the portfolio. The checks run in that order and
     * stop at the first hit. cnpjNum is compared by SQL equality, so its formatting must match
     * what the tables store.
     */
    public boolean isCompany(String cnpjNum, Context context) {
        DBController db = null;
        Cursor curCount = null;

        db = new DBController(context);

        //TESTA SE O CNPJ INFORMADO É O MESMO DA DISTRIBUIDORA
        curCount = db.execQuery("SELECT COUNT(*) AS TOT FROM svm_company WHERE cgc = ?", new String[]{cnpjNum});
        // COUNT(*) always yields one row, so moveToFirst lands on it even when nothing matches.
        curCount.moveToFirst();
        if (curCount.getInt(curCount.getColumnIndex("TOT")) > 0) {
            this.utils.closeCursor(curCount);
            this.utils.closeDB(db);

            Toast.makeText(context, "N\u00e3o pode ser informado o CNPJ da distribuidora.", Toast.LENGTH_SHORT).show();
            return true;
        }
        // Only the cursor is closed here; the same database stays open for the next query.
        this.utils.closeCursor(curCount);

        //TESTA SE O CNPJ INFORMADO É DO VENDEDOR
        curCount = db.execQuery("SELECT COUNT(*) AS TOT FROM SA3 WHERE CGC = ?", new String[]{cnpjNum});
        curCount.moveToFirst();
        if (curCount.getInt(curCount.getColumnIndex("TOT")) > 0) {
            this.utils.closeCursor(curCount);
            this.utils.closeDB(db);

            Toast.makeText(context, "N\u00e3o pode ser informado o seu CNPJ.", Toast.LENGTH_SHORT).show();
            return true;
        }
        this.utils.closeCursor(curCount);

        //TESTA SE O CNPJ INFORMADO É DE UM CLIENTE DA CARTEIRA
        curCount = db.execQuery("SELECT COUNT(*) AS TOT FROM SA1 WHERE A1_CGC = ?", new String[]{cnpjNum});
        curCount.moveToFirst();
        if (curCount.getInt(curCount.getColumnIndex("TOT")) > 0) {
            this.utils.closeCursor(curCount);
            this.utils.closeDB(db);

            Toast.makeText(context, "N\u00e3o pode ser informado o CNPJ da um cliente que j\u00e1 esteja na sua carteira.", Toast.LENGTH_SHORT).show();
            return true;
        }

        this.utils.closeCursor(curCount);
        this.utils.closeDB(db);
        return false;
    }

    /**
     * Returns "CGC|NREDUZ|SETOR", each field trimmed, for the first A1F row matching the number.
     * Returns an empty string when there is no row or when its A1F_NREDUZ is null or blank.
     */
    public String isClientFull(String cnpjNum, Context context) {
        DBController db = null;
        Cursor cur = null;

        db = new DBController(context);

        cur = db.execQuery("SELECT A1F_NREDUZ, A1F_CGC, A1F_SETOR FROM A1F WHERE A1F_CGC = ?", new String[]{cnpjNum});
        cur.moveToFirst();
        // getCount is checked first because an empty result has no row to read columns from.
        if (cur.getCount() > 0 && (cur.getString(cur.getColumnIndex("A1F_NREDUZ")) != null && !cur.getString(cur.getColumnIndex("A1F_NREDUZ")).trim().equals(""))) {

            String clientInfo;
            clientInfo = cur.getString(cur.getColumnIndex("A1F_CGC")).trim() + "|" + cur.getString(cur.getColumnIndex("A1F_NREDUZ")).trim() + "|" + cur.getString(cur.getColumnIndex("A1F_SETOR")).trim();

            this.utils.closeCursor(cur);
            this.utils.closeDB(db);

            return clientInfo;
        }
        this.utils.closeCursor(cur);
        this.utils.closeDB(db);

        return "";
    }

    /**
     * Lazily creates the single shared instance; it is synchronized so that two threads cannot
     * both create one.
     */
    public static synchronized ValidCNPJ getInstance() {
        if (instance == null) {
            instance = new ValidCNPJ();
        }
        return instance;
    }

}
