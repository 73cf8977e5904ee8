/*
 * Shows a receivable title and the customer's portfolio totals in a fragment tab. From the
 * arguments it takes the title key (prefix, number, installment, type), its due date and value,
 * and CLIENTE, LOJA and ZEO_ID. Three SE1 queries give the total of E1_VALOR for the customer and
 * store, the part of that total due before today, and the E1_SALDO of this title. If a ZEO row
 * exists for the id, its stored values fill the fields instead of the SE1 figures. The getters
 * read the formatted text back after onCreateView has run.
 */
package br.com.syrivel.svmobileapp.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MaskString;
import br.com.syrivel.svmobileapp.util.Utils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NewFinancialInteractionTabTitulo extends Fragment implements Serializable {

    private boolean editInteraction = false;
    private boolean viewInteraction = false;

    private String ZEO_PREFIX = "";
    private String ZEO_NUM = "";
    private String ZEO_PARCEL = "";
    private String ZEO_TIPO = "";
    private String ZEO_VENC = "";
    private String ZEO_VALOR = "";
    private String CLIENTE = "";
    /**
     * CLIENTE and LOJA together select the customer rows in all three SE1 queries.
     */
    private String LOJA = "";
    private int ZEO_ID = 0;

    EditText etNumero;
    EditText etPrefixo;
    EditText etParcela;
    EditText etTipo;
    EditText etVencimento;
    EditText etValor;
    EditText etSaldo;
    EditText etTotCart;
    EditText etTotVenc;
    EditText etTotAVenc;

    private View v;

    Utils utils = Utils.getInstance();
    MaskString maskString = MaskString.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so the container's layout params are not applied.
        v = View.inflate(getContext(), R.layout.new_interaction_tab_titulos, null);

        // EditTexts
        etPrefixo = (EditText) v.findViewById(R.id.etPrefixo);
        etNumero = (EditText) v.findViewById(R.id.etNumero);
        etParcela = (EditText) v.findViewById(R.id.etParcela);
        etTipo = (EditText) v.findViewById(R.id.etTipo);
        etVencimento = (EditText) v.findViewById(R.id.etVencimento);
        etValor = (EditText) v.findViewById(R.id.etValor);
        etSaldo = (EditText) v.findViewById(R.id.etSaldo);
        etTotCart = (EditText) v.findViewById(R.id.etTotCart);
        etTotVenc = (EditText) v.findViewById(R.id.etTotVenc);
        etTotAVenc = (EditText) v.findViewById(R.id.etTotAVenc);

        // All keys come from the arguments bundle, which the caller must set before the fragment
        // is shown.
        ZEO_PREFIX = this.getArguments().getString("ZEO_PREFIX");
        ZEO_NUM = this.getArguments().getString("ZEO_NUM");
        ZEO_PARCEL = this.getArguments().getString("ZEO_PARCEL");
        ZEO_TIPO = this.getArguments().getString("ZEO_TIPO");
        ZEO_VENC = this.getArguments().getString("ZEO_VENC");
        ZEO_VALOR = this.getArguments().getString("ZEO_VALOR");
        CLIENTE = this.getArguments().getString("CLIENTE");
        LOJA = this.getArguments().getString("LOJA");
        // A missing ZEO_ID reads as 0, and the ZEO lookup then searches for id "0".
        ZEO_ID = this.getArguments().getInt("ZEO_ID");

        // Grouping with exactly two decimals, with symbols from the default locale, e.g. 1234.5
        // becomes "1,234.50".
        DecimalFormat df = new DecimalFormat(",##0.00");

        Calendar calendar = Calendar.getInstance();
        // The fixed-width yyyyMMdd form makes the string comparison with E1_VENCREA follow date
        // order, as long as E1_VENCREA uses the same form.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String data = sdf.format(calendar.getTime()).toString();

        DBController dbController = new DBController(getContext());

        // Total em Carteira
        Cursor cursor1 = dbController.selectListData(
                "SE1",
                new String[]{"SUM(E1_VALOR) AS TOTAL"},
                "E1_CLIENTE = ? AND E1_LOJA = ?",
                new String[]{CLIENTE, LOJA},
                null);

        cursor1.moveToFirst();
        // Defaults to 0.0 when the cursor has no row.
        double totCarteira = 0.0;
        if(cursor1.getCount() > 0) {
            totCarteira = cursor1.getDouble(cursor1.getColumnIndex("TOTAL"));
        }
        utils.closeCursor(cursor1);

        // Total Vencido
        Cursor cursor2 = dbController.selectListData(
                "SE1",
                new String[]{"SUM(E1_VALOR) AS TOTAL"},
                "E1_CLIENTE = ? AND E1_LOJA = ? AND E1_VENCREA < ?",
                new String[]{CLIENTE, LOJA, data},
                null);

        // The strict < means a title due today is not counted as overdue.
        cursor2.moveToFirst();
        double totVencido = 0.0;
        if(cursor2.getCount() > 0) {
            totVencido = cursor2.getDouble(cursor2.getColumnIndex("TOTAL"));
        }
        utils.closeCursor(cursor2);

        // Saldo do Titulo
        Cursor cursor3 = dbController.selectListData(
                "SE1",
                new String[]{"E1_SALDO"},
                "E1_PREFIXO = ? AND E1_NUM = ? AND E1_PARCELA = ? AND E1_TIPO = ? AND E1_CLIENTE = ? AND E1_LOJA = ?",
                new String[]{ZEO_PREFIX, ZEO_NUM, ZEO_PARCEL, ZEO_TIPO, CLIENTE, LOJA},
                null);

        // The full title key plus customer and store should match one title; if several match, the
        // first row's balance is used.
        cursor3.moveToFirst();
        double saldo = 0.0;
        if(cursor3.getCount() > 0) {
            saldo = cursor3.getDouble(cursor3.getColumnIndex("E1_SALDO"));
        }
        utils.closeCursor(cursor3);
        // Se houver dados preenchidos, verificar os valores para setar Text
        Cursor cursor = dbController.selectListData(
                "ZEO",
                null,
                "ZEO.id = ?",
                new String[]{String.valueOf(ZEO_ID)},
                null);

        cursor.moveToFirst();
        // For an existing record, the stored snapshot is shown, and the SE1 figures computed above
        // are not used.
        if(cursor.getCount() > 0){
            if(cursor.getString(cursor.getColumnIndex("ZEO_PREFIX")) != null && !cursor.getString(cursor.getColumnIndex("ZEO_PREFIX")).trim().equals("")){
                etPrefixo.setText(cursor.getString(cursor.getColumnIndex("ZEO_PREFIX")));
            }
            if(cursor.getString(cursor.getColumnIndex("ZEO_NUM")) != null && !cursor.getString(cursor.getColumnIndex("ZEO_NUM")).trim().equals("")){
                etNumero.setText(cursor.getString(cursor.getColumnIndex("ZEO_NUM")));
            }
            if(cursor.getString(cursor.getColumnIndex("ZEO_PARCEL")) != null && !cursor.getString(cursor.getColumnIndex("ZEO_PARCEL")).trim().equals("")){
                etParcela.setText(cursor.getString(cursor.getColumnIndex("ZEO_PARCEL")));
            }
            if(cursor.getString(cursor.getColumnIndex("ZEO_TIPO")) != null && !cursor.getString(cursor.getColumnIndex("ZEO_TIPO")).trim().equals("")){
                etTipo.setText(cursor.getString(cursor.getColumnIndex("ZEO_TIPO")));
            }
            if(cursor.getString(cursor.getColumnIndex("ZEO_VENC")) != null && !cursor.getString(cursor.getColumnIndex("ZEO_VENC")).trim().equals("")){
                // The stored due date goes through DateTotvs, while in the other branch ZEO_VENC
                // is shown as received.
                etVencimento.setText(maskString.DateTotvs(cursor.getString(cursor.getColumnIndex("ZEO_VENC"))));
            }
            if(cursor.getString(cursor.getColumnIndex("ZEO_VALOR")) != null && !cursor.getString(cursor.getColumnIndex("ZEO_VALOR")).trim().equals("")){
                // Amount columns are checked as strings for blank, then read with getDouble and
                // shown as "R$ " plus the df format.
                etValor.setText(String.valueOf("R$ " + df.format(cursor.getDouble(cursor.getColumnIndex("ZEO_VALOR")))));
            }
            if(cursor.getString(cursor.getColumnIndex("ZEO_SALDO")) != null && !cursor.getString(cursor.getColumnIndex("ZEO_SALDO")).trim().equals("")){
                etSaldo.setText(String.valueOf("R$ " + df.format(cursor.getDouble(cursor.getColumnIndex("ZEO_SALDO")))));
            }
            if(cursor.getString(cursor.getColumnIndex("ZEO_CRTTOT")) != null && !cursor.getString(cursor.getColumnIndex("ZEO_CRTTOT")).trim().equals("")){
                etTotCart.setText(String.valueOf("R$ " + df.format(cursor.getDouble(cursor.getColumnIndex("ZEO_CRTTOT")))));
            }
            if(cursor.getString(cursor.getColumnIndex("ZEO_CRTVNC")) != null && !cursor.getString(cursor.getColumnIndex("ZEO_CRTVNC")).trim().equals("")){
                etTotVenc.setText(String.valueOf("R$ " + df.format(cursor.getDouble(cursor.getColumnIndex("ZEO_CRTVNC")))));
            }
            // Only null is checked here, not blank. The value not yet due is the total minus the
            // overdue part, e.g. 1000.00 - 250.00 gives "R$ 750.00".
            if(cursor.getString(cursor.getColumnIndex("ZEO_CRTVNC")) != null && cursor.getString(cursor.getColumnIndex("ZEO_CRTTOT")) != null){
                // ZEO_CRTTOT - ZEO_CRTVNC
                etTotAVenc.setText("R$ " + df.format(cursor.getDouble(cursor.getColumnIndex("ZEO_CRTTOT")) - cursor.getDouble(cursor.getColumnIndex("ZEO_CRTVNC"))));
            }
            utils.closeCursor(cursor);

        }else{
            // For a new interaction, the title fields show the argument strings unchanged, so
            // etValor has no "R$ " prefix added.
            etNumero.setText(ZEO_NUM);
            etPrefixo.setText(ZEO_PREFIX);
            etParcela.setText(ZEO_PARCEL);
            etTipo.setText(ZEO_TIPO);
            etVencimento.setText(ZEO_VENC);
            etValor.setText(ZEO_VALOR);


            // Each amount gets the "R$ " prefix that the getters below strip off.
            etSaldo.setText(String.valueOf("R$ " + df.format(saldo)));
            etTotCart.setText(String.valueOf("R$ " + df.format(totCarteira)));
            etTotVenc.setText(String.valueOf("R$ " + df.format(totVencido)));
            // Not yet due = portfolio total minus overdue, e.g. 1500 - 400 gives "R$ 1,100.00".
            etTotAVenc.setText("R$ " + df.format(totCarteira - totVencido));
        }

        // Closed only after all four cursors have been read.
        utils.closeDB(dbController);

        return v;
    }

    /**
     * Returns the text after the first space, e.g. "R$ 1,234.50" gives "1,234.50", which is still
     * grouped and locale-formatted rather than a plain number.
     */
    public String getSaldo(){ return etSaldo.getText().toString().split(" ")[1]; }
    public String getTotCart(){
        return etTotCart.getText().toString().split(" ")[1];
    }
    /**
     * Same splitting as getSaldo, applied to the overdue total field.
     */
    public String getTotVenc(){
        return etTotVenc.getText().toString().split(" ")[1];
    }

}
