/*
 * Runs the sequence of checks that gate finalizing a sales order: credit limit, minimum order
 * value, the payment condition's minimum and pending financial issues. Each check either passes
 * straight to the next or shows a dialog whose "Continuar" button moves on, while "Cancelar" stops
 * with nothing saved. The last step, finalizeSales, marks the svm_sales row as pending, can start
 * its upload, and can close the calling Activity. The setters must be called on the singleton
 * before initValidation. The values then persist across uses, because nothing resets them. The
 * chain runs through dialog callbacks, so initValidation returns before the user answers.
 */
package br.com.syrivel.svmobileapp.validation;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.sync.SyncClassUpload;
import br.com.syrivel.svmobileapp.util.Utils;

import java.text.DecimalFormat;

public class SalesValidation {

    /**
     * Used for dialogs and the database, and cast to Activity in finalizeSales when finalize is
     * true.
     */
    private Context context;
    private int salesId;
    private String requestNumber;
    /**
     * Starts at 0 and is replaced only when a non-blank request number is set; otherwise it keeps
     * its current value.
     */
    private double APP_PEDMIN = 0;
    private boolean finalizeUpload = false;
    private boolean finalize = true;

    private String APP_LIBMIN;
    private double salesTotal;
    private double creditLimit;
    /**
     * Subtracted from salesTotal in the credit-limit, minimum-order and payment-condition checks.
     */
    private double totalNaoAgrega;
    private boolean showMessageFin = false;
    private double valueMin;
    private String locale;

    private Utils utils = Utils.getInstance();
    private SyncClassUpload su = SyncClassUpload.getInstance();

    /**
     * Grouping with two decimals; the separator symbols follow the default locale.
     */
    private DecimalFormat formatter = new DecimalFormat(",##0.00");

    private static SalesValidation instance;

    /**
     * Requires context and requestNumber to be set first, since requestNumber is trimmed without a
     * null check.
     */
    public void initValidation(){
        this.APP_LIBMIN = utils.getMv(context, "APP_LIBMIN");
        if (!requestNumber.trim().equals(""))
            this.APP_PEDMIN = utils.getMinimumValueSalesOrder(context, requestNumber);
        validLimitSales();
    }

    /**
     * Example: total 1000, amount to exclude 200, limit 700 gives 800 > 700, so the dialog
     * appears; a value equal to the limit passes silently.
     */
    private void validLimitSales(){
        if (salesTotal - totalNaoAgrega > creditLimit){
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.title_exit_sales);
            builder.setIcon(R.drawable.ic_warning_light);
            builder.setMessage("O valor do pedido ultrapassou o limite de crédito do cliente, deseja continuar assim mesmo?");
            builder.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    validMinParameter();
                }
            });
            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
            TextView textView = alertDialog.findViewById(android.R.id.message);
            textView.setTextSize(context.getResources().getInteger(R.integer.salesAlertFontSize));
        } else {
            validMinParameter();
        }
    }

    /**
     * When APP_LIBMIN is "1", a low order shows only "Ok" and the chain ends there; any other
     * value offers to continue.
     */
    private void validMinParameter(){
        // Example: APP_PEDMIN 500, total 450, amount to exclude 50 gives 400 < 500, and the
        // message shows 100.00 as remaining.
        if (salesTotal - totalNaoAgrega < APP_PEDMIN){
            String mensagem = "";

            if (!APP_LIBMIN.trim().equals("1")) {
                mensagem = "Deseja continuar assim mesmo?";
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.title_exit_sales);
            builder.setIcon(R.drawable.ic_warning_light);
            builder.setMessage("O valor do pedido ficou abaixo do valor mínimo!\n" +
                            mensagem + "\nValor restante: R$ "+ formatter.format(APP_PEDMIN - (salesTotal - totalNaoAgrega)));

            if (APP_LIBMIN.trim().equals("1")) {

                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

            }else {

                builder.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        validMinSales();
                    }
                });
                builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

            }

            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
            TextView textView = alertDialog.findViewById(android.R.id.message);
            textView.setTextSize(context.getResources().getInteger(R.integer.salesAlertFontSize));
        } else {
            validMinSales();
        }
    }

    /**
     * Compares against valueMin, the minimum set for the payment condition, using the same
     * adjusted total as the previous checks.
     */
    private void validMinSales(){
        if (salesTotal - totalNaoAgrega < valueMin){
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.title_exit_sales);
            builder.setIcon(R.drawable.ic_warning_light);
            builder.setMessage("O valor do pedido ficou abaixo do valor mínimo da condição de pagamento, deseja continuar assim mesmo?\n" +
                    "Valor restante: R$ "+ formatter.format(valueMin - (salesTotal - totalNaoAgrega)));

            builder.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    validFinancial();
                }
            });
            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
            TextView textView = alertDialog.findViewById(android.R.id.message);
            textView.setTextSize(context.getResources().getInteger(R.integer.salesAlertFontSize));
        } else {
            validFinancial();
        }
    }

    /**
     * The pending-finance flag comes from the caller; no lookup is done here.
     */
    private void validFinancial(){
        if (showMessageFin){
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.title_exit_sales);
            builder.setIcon(R.drawable.ic_warning_light);
            builder.setMessage("Este cliente possui pendências financeiras, deseja continuar assim mesmo?");

            builder.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finalizeSales();
                }
            });
            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
            TextView textView = alertDialog.findViewById(android.R.id.message);
            textView.setTextSize(context.getResources().getInteger(R.integer.salesAlertFontSize));
        } else {
            finalizeSales();
        }

    }

    /**
     * Runs only after every check passed or was confirmed.
     */
    private void finalizeSales(){
        DBController crud = new DBController(context);

        // Sets status to the pending resource string and execbackup to its resource value, and
        // clears backup on the row salesId.
        String[][] data = {{"status", context.getString(R.string.sales_pending_short)},
                {"execbackup", context.getString(R.string.sales_control_backup_exec)},
                {"backup", ""}};
        crud.updateData("svm_sales", salesId, data);

        if (finalizeUpload){
            // The row just marked pending (salesId) is the upload filter.
            String sql = "id IN ( " + salesId + " ) ";

            // The upload reads the local sales setting passed in through setLocale.
            su.setShowProgress(true);
            su.setLocalSales(this.locale);
            su.upload(context, sql, 1);

        }

        // Returning RESULT_OK lets the calling screen know the order was finalized before this
        // Activity closes.
        if (finalize){
            ((Activity)context).setResult(Activity.RESULT_OK);
            ((Activity)context).finish();
        }

        utils.closeDB(crud);
    }

    /**
     * Returns false when PRCTAB exceeds PRCBASE raised by APP_PRCPMX percent, which defaults to 30
     * when the parameter is blank. Example: base 10 with 30 gives limit 13, so 13 passes and 13.01
     * fails.
     */
    public boolean ValidIncrease(Double PRCTAB, Double PRCBASE){
        String APP_PRCPMX = utils.getMv(context, "APP_PRCPMX");

        int convenio = 30;

        if (APP_PRCPMX != null && !APP_PRCPMX.trim().equals("")) {
            // A non-integer parameter makes parseInt throw NumberFormatException.
            convenio = Integer.parseInt(APP_PRCPMX);
        }

        // A configured 0 turns the check off entirely.
        if (convenio == 0){
            return true;
        }

        double percentage = PRCBASE * (convenio / 100.0);

        PRCBASE = PRCBASE + percentage;

        if (PRCTAB > PRCBASE){
            return false;
        } else {
            return true;
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSalesId(int salesId) {
        this.salesId = salesId;
    }

    public void setRequestNumber(String requestNumber) {
        this.requestNumber = requestNumber;
    }

    public void setSalesTotal(double salesTotal) {
        this.salesTotal = salesTotal;
    }

    public void setCreditLimit(double creditLimit) {
        this.creditLimit = creditLimit;
    }

    public void setTotalNaoAgrega(double totalNaoAgrega) {
        this.totalNaoAgrega = totalNaoAgrega;
    }

    public void setValueMin(double valueMin) {
        this.valueMin = valueMin;
    }

    public void setShowMessageFin(boolean showMessageFin) {
        this.showMessageFin = showMessageFin;
    }

    public void setFinalizeUpload(boolean finalizeUpload) {
        this.finalizeUpload = finalizeUpload;
    }

    public void setFinalize(boolean finalize) {
        this.finalize = finalize;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * Shared instance, so settings from the previous order remain until they are set again.
     */
    public static synchronized SalesValidation getInstance(){
        if (instance==null){
            instance = new SalesValidation();
        }

        return instance;
    }
}
