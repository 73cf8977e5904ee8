/*
 * Collects and stores a shortage quantity for one product, client and store. ShowScreen opens a
 * dialog with an integer field, prefilled with the current units when they are positive. On OK it
 * parses the entry: a positive value closes the keyboard, saves through recData and dismisses the
 * dialog, while zero or empty shows a message and keeps it open. recData builds column/value
 * pairs, adds the product's current stock balance, and updates the svm_shortages row idShortage
 * when upd is "S" or inserts a new row otherwise. The sync column always starts as the
 * pending-sync string resource.
 */
package br.com.syrivel.svmobileapp.product;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.syrivel.svmobileapp.activity.ProductsShortagesActivity;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

public class ProductShortages {

    private Utils utils = Utils.getInstance();

    private Context context;
    private String product;
    private String client;
    private String store;
    private String sync;
    private String upd;
    private int units;
    /**
     * Row id used only for updates; it is 0 from the short constructor, where upd is empty and
     * recData therefore inserts.
     */
    private int idShortage;

    public ProductShortages(Context context, String product, String client, String store) {

        this.context = context;
        this.product = product;
        this.client = client;
        this.store = store;
        this.units = 0;
        this.sync = context.getResources().getString(R.string.cnt_sync_pending);
        this.upd = "";
        this.idShortage = 0;
    }

    /**
     * Used to edit an existing shortage: passing upd "S" with the row id and current units makes
     * the dialog prefill and recData update instead of insert.
     */
    public ProductShortages(Context context, String product, String client, String store, int units, String upd, int idShortage) {

        this.context = context;
        this.product = product;
        this.client = client;
        this.store = store;
        this.units = units;
        this.sync = context.getResources().getString(R.string.cnt_sync_pending);
        this.upd = upd;
        this.idShortage = idShortage;
    }

    // exibe tela para informa a quantidade em falta
    public void ShowScreen(){

        // A blank or all-space product code opens no dialog and shows a message instead.
        if(product.trim().length() > 0){

            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.custom_dialog_edit_int);
            dialog.setTitle(R.string.title_custom_dialog_shortages);
            Button buttonok = dialog.findViewById(R.id.buttonok);
            Button buttoncancel = dialog.findViewById(R.id.buttoncancel);
            final EditText editText = dialog.findViewById(R.id.et_valueint);
            TextView tvTitleEdit = dialog.findViewById(R.id.tv_titledged);
            tvTitleEdit.setText(R.string.title_cutom_dialog_edit);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout layout = new LinearLayout(context);
            layout.setLayoutParams(params); // add [width, height]
            layout.setOrientation(LinearLayout.VERTICAL);

            if(units > 0) {
                editText.setText(String.valueOf(units));
            }

            buttonok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String qtd = editText.getText().toString();

                    // An empty entry is treated as 0, which then fails the positive check below
                    // and shows the unit-not-informed message.
                    if(qtd.trim().length() <= 0){
                        qtd = "0";
                    }

                    // units is overwritten before the check, so a rejected 0 also replaces any
                    // earlier value kept in this object.
                    units = Integer.parseInt(qtd);

                    if(units > 0) {

                        utils.closeKeyboard(context, v);
                        recData();
                        // In update mode the context must be a ProductsShortagesActivity, since it
                        // is cast to refresh that screen's list after saving.
                        if (upd.equals("S")) {
                            ((ProductsShortagesActivity) context).updateList();
                        }
                        dialog.dismiss();
                    } else {
                        Toast.makeText(context, R.string.message_unit_not_informed, Toast.LENGTH_SHORT).show();
                    }

                }
            });

            buttoncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    utils.closeKeyboard(context, v);
                    dialog.cancel();
                }
            });

            editText.requestFocus();
            utils.hideKeyboard(context);
            dialog.show();
        }else{
            Toast.makeText(context, R.string.message_product_not_informed, Toast.LENGTH_SHORT).show();
        }
    }

    // Grava os dados na tabela svm_shortages
    private void recData(){

        ProductData prodData = utils.getDataProducts(context,product);
        double saldo = 0;
        // Balance stays 0 when no product data is found or stock is not positive; it is stored
        // through String.valueOf(double), so a stock of 12 becomes "12.0" and a stock of -3 is
        // saved as "0.0".
        if(prodData !=null && prodData.getEstoque() > 0){
            saldo = prodData.getEstoque();
        }

        // Values are sent as strings keyed by column name; two entries come from positions 0 and 4
        // of the array returned by utils.getUser.
        String[][] data = {
                {"produto", product},
                {"quantidade", String.valueOf(units)},
                {"cliente", client},
                {"loja", store},
                {"vendconf", utils.getUser(context)[0]},
                {"vendlog", utils.getUser(context)[4]},
                {"data", utils.getDateCurrentTotvs()},
                {"hora", utils.getTimeCurrentTotvs()},
                {"sync", sync},
                {"saldo", String.valueOf(saldo)}
        };

        DBController crud = new DBController(context);
        String info = context.getResources().getString(R.string.products_shortages_ok);

        // Either path keeps the success message unless the database call returns false, in which
        // case the warning text is shown instead.
        if(upd.equals("S")) {
            if(!crud.updateData("svm_shortages", idShortage, data)){
                info = context.getResources().getString(R.string.message_warnning_err);
            }
        }else{
            if(!crud.insertData("svm_shortages", data)){
                info = context.getResources().getString(R.string.message_warnning_err);
            }
        }

        Toast.makeText(context, info, Toast.LENGTH_LONG).show();
    }
}//end class ProductShortages
