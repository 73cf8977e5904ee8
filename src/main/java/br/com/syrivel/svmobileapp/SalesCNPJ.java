/*
 * Asks the user for a CNPJ in a custom dialog and, once it is confirmed, attaches it to a sale or
 * passes it to the client screen. The shared instance is configured through setters (context,
 * type, sale number, optional starting CNPJ, activity, title) before RequestCNPJ is called. The OK
 * handler rejects an unchanged value, then checks length, validity and company status, and shows a
 * confirmation alert that adds the existing client's details when found. Only "Sim" reaches
 * setNewCadRequest, which acts according to type and then clears the stored CNPJ.
 */
package br.com.syrivel.svmobileapp;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import br.com.syrivel.svmobileapp.Sales.SalesDB;
import br.com.syrivel.svmobileapp.activity.NewSalesClientsActivity;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Mask;
import br.com.syrivel.svmobileapp.util.MaskString;
import br.com.syrivel.svmobileapp.util.Utils;
import br.com.syrivel.svmobileapp.util.ValidCNPJ;

import java.lang.ref.WeakReference;

public class SalesCNPJ {

    private Context context;
    /**
     * "TB" writes the CNPJ into the sale header and "CL" forwards it to clientsActivity; any other
     * value does neither.
     */
    private String type = "";
    private String saleNumber = "";
    /**
     * Pre-filled into the field and used as the baseline for the unchanged test. It is reset to ""
     * after each rejection or completion.
     */
    private String myCNPJNewCad = "";
    private String titleDialog = "Informe o CPNJ          ";
    private NewSalesClientsActivity clientsActivity;

    private Utils utils;
    private SalesDB salesDB;
    private MaskString maskString;
    public static SalesCNPJ instance = null;

    private SalesCNPJ(){
        utils = Utils.getInstance();
        salesDB = SalesDB.getInstance();
        maskString = MaskString.getInstance();
    }

    public void RequestCNPJ() {
        setCpnjClient();
    }

    /**
     * The dialog is not cancelable, so it closes only through its buttons or after a successful
     * confirmation.
     */
    private void setCpnjClient() {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_cnpj);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);

        Button botao_ok = (Button) dialog.findViewById(R.id.buttonok);
        Button botao_cancelar = (Button) dialog.findViewById(R.id.buttoncancel);
        final EditText myCnpj = (EditText) dialog.findViewById(R.id.et_cnpj);
        TextView titleDialog = (TextView) dialog.findViewById(R.id.tv_titledged);
        titleDialog.setText(this.titleDialog);

        myCnpj.addTextChangedListener(Mask.insert(Mask.MaskType.CNPJ, myCnpj));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // Sets the text after the mask listener is attached, so the starting value passes through
        // the mask too.
        myCnpj.setText(myCNPJNewCad);
        botao_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                //Verifica se o cnpj foi alterado
                if (myCNPJNewCad.toString().trim().equals(myCnpj.getText().toString().trim())) {
                    Toast.makeText(context, "Nenhum informação foi alterada", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    utils.closeKeyboard(context, view);
                    utils.hideKeyboard(context);
                    return;
                }

                //Atualiza o valor do cnpj informado no edittext
                myCNPJNewCad = myCnpj.getText().toString();

                //Valida o cnpj cadastrado
                if(Mask.unmask(myCNPJNewCad).length() < 14){
                    Toast.makeText(context, "CNPJ invalido", Toast.LENGTH_SHORT).show();
                    myCNPJNewCad = "";
                    return;
                }

                boolean isValid = ValidCNPJ.getInstance().isValid(Mask.unmask(myCNPJNewCad));
                if (!isValid) {
                    Toast.makeText(context, "CNPJ invalido", Toast.LENGTH_SHORT).show();
                    myCNPJNewCad = "";
                    return;
                }

                //Verifica se o cnpj é de empresa
                if(ValidCNPJ.getInstance().isCompany(Mask.unmask(myCNPJNewCad), context)){
                    myCNPJNewCad = "";
                    return;
                }

                // A non-empty result is split on "|": field 0 is the CNPJ formatted by CGC, field
                // 1 the name and field 2 the current sector. An empty result leaves these lines
                // out of the message.
                String client = ValidCNPJ.getInstance().isClientFull(Mask.unmask(myCNPJNewCad), context).trim();

                //Solicita confirmação sobre a alteração do cnpj do cliente
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Atenção");
                builder.setIcon(R.drawable.ic_warning_light);
                builder.setCancelable(false);
                builder.setMessage("Deseja realmente vincular este cliente ao pedido ?" + (!client.trim().equals("") ? ("\nCNPJ: " + maskString.CGC(client.split("\\|")[0]) + "\nNome: " + client.split("\\|")[1] + " \nSetor atual: " +client.split("\\|")[2]) : "") + "\n\n* O cliente do pedido será trocado de forma automática quando o mesmo existir ou for cadastrado, sem a intervensão humana. Caso o CNPJ informado esteja errado, o pedido será faturado para o cliente errado!");
                builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        myCNPJNewCad = "";
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, @SuppressWarnings("unused") final int id) {
                        dialogInterface.dismiss();
                        // Passes the CNPJ dialog, not the alert, so setNewCadRequest closes the
                        // input dialog as well.
                        setNewCadRequest(dialog, view);
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                // Looked up after show(), when the alert's message view is available, to apply the
                // size from the salesAlertFontSize resource.
                TextView body = alert.findViewById(android.R.id.message);
                body.setTextSize(context.getResources().getInteger(R.integer.salesAlertFontSize));
            }
        });

        botao_cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final View viewFinal = view;
                utils.closeKeyboard(context, viewFinal);
                // cancel closes without saving; myCNPJNewCad keeps whatever value it last held.
                dialog.cancel();
            }
        });

        myCnpj.requestFocus();
        utils.hideKeyboard(context);
        dialog.show();
    }

    private void setNewCadRequest(DialogInterface dialog, View view) {
        final DialogInterface dialogFinal = dialog;
        utils.closeKeyboard(context, view);
        dialogFinal.dismiss();

        //Seta o valor da variavel cnpj no prospect
        if (type.trim().equals("TB")) {
            // Stores the CNPJ in the cgcprospect column of the temporary header of saleNumber,
            // then clears that sale's backup flag.
            salesDB.tmp_updateHead(context, saleNumber, new String[][]{
                    {"cgcprospect", myCNPJNewCad},
            });
            //Limpa a flag de backup da venda
            salesDB.clearFlagBackup(context, saleNumber);
        }

        //Inicializa o click para clientes
        if (type.trim().equals("CL")) {
            final WeakReference<NewSalesClientsActivity> clientsActivityWeakReference = new WeakReference<>(clientsActivity);
            // Hands the confirmed CNPJ to the client screen set through setClientsActivity.
            clientsActivityWeakReference.get().initClientClick(myCNPJNewCad);
        }

        //Limpa o valor da variavel
        myCNPJNewCad = "";
    }

    //SETS
    public void setContext(Context context) {
        this.context = context;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSaleNumber(String saleNumber) {
        this.saleNumber = saleNumber;
    }

    public void setMyCNPJNewCad(String myCNPJNewCad) {
        this.myCNPJNewCad = myCNPJNewCad;
    }

    public void setClientsActivity(NewSalesClientsActivity clientsActivity) {
        this.clientsActivity = clientsActivity;
    }

    public void setTitleDialog(String titleDialog){
        this.titleDialog = titleDialog;
    }

    //GETS
    public String getMyCNPJNewCad() {
        return myCNPJNewCad;
    }

    //SINGLETON
    public static synchronized SalesCNPJ getInstance() {
        if (SalesCNPJ.instance == null) {
            SalesCNPJ.instance = new SalesCNPJ();
        }
        return SalesCNPJ.instance;
    }
}
