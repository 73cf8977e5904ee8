/*
 * Runs the checks a client must pass before a sale is opened, then opens the sale edit screen. A
 * caller fills the shared instance through the setters (context, client code and store, type and
 * the sale fields) and then calls initClientSalesValidation. checkPendencies looks in SA1 for
 * expired or missing permits, and checkFinancial looks in SE1 for overdue titles. Each finding
 * shows a dialog: its Continuar button moves to the next step, and Cancelar ends the chain.
 * clientSalesAction ends the chain by starting _NewSalesEditActivity according to type, and
 * because all state lives in singleton fields, values from an earlier use remain until they are
 * set again.
 */
package br.com.syrivel.svmobileapp.validation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import br.com.syrivel.svmobileapp._view._NewSalesEditActivity;
import br.com.syrivel.svmobileapp.activity.NewSalesClientsActivity;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MaskString;
import br.com.syrivel.svmobileapp.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ClientValidation {
    /**
     * The single shared instance; the fields below keep their values across uses.
     */
    public static ClientValidation instance;
    private Context context;
    private MaskString maskString;
    private Utils utils;
    /**
     * The result flag for checkPendencies; its text goes into messageAlvara, which the pendency
     * dialog and getMessageAlvara both read.
     */
    private boolean showMessage = false;
    private String messageAlvara = "";
    private boolean showMessageFin = false;
    private String requestNumber = "";
    private int salesId = 0;
    private int clientId = 0;
    private String clientCode = "";
    private String clientStore = "";
    private String clientName = "";
    private String clientTablePrice = "";
    private String myCNPJNewCad = "";
    private int MYACTIVITY_REQUEST_CODE = 0;
    /**
     * Chooses what clientSalesAction does. It is compared after trim and case-sensitively with
     * "SALES" and "DETAIL"; any other value opens nothing.
     */
    private String type = "";

    private ClientValidation() {
        this.maskString = MaskString.getInstance();
        this.utils = Utils.getInstance();
    }

    /**
     * Returns true when the client has at least one pending permit, or when no SA1 row matches the
     * code and store, and it writes one messageAlvara line per finding. A permit counts only when
     * its A1_ZCKALVn flag is "1". With a date, it is pending once that date lies at least a full
     * day in the past; with an empty date, it is pending as a required permit that was never
     * entered. Expired permits are listed first, then missing ones.
     */
    public boolean checkPendencies(Context context, String clientCode, String clientStore) {
        /*VALIDAÇÃO DAS DATAS DOS ALVARÁS*/
        DBController db = new DBController(context);
        Cursor cursor = db.selectListData("SA1", new String[]{"A1_CGC", "A1_ZCKALV1", "A1_ZDTALV1", "A1_ZCKALV2", "A1_ZDTALV2", "A1_ZCKALV3", "A1_ZDTALV3", "A1_COD", "A1_LOJA", "A1_TABELA"}, "A1_COD = ? AND A1_LOJA = ?", new String[]{clientCode, clientStore}, null);
        cursor.moveToFirst();

        // Reset on each call because the singleton still holds the previous client's result.
        this.showMessage = false;
        this.messageAlvara = "";
        if (cursor.getCount() > 0) {

            /*VERIFICA O ALVARÁ SANITÁRIO*/
            if (cursor.getString(cursor.getColumnIndex("A1_ZCKALV1")) != null && cursor.getString(cursor.getColumnIndex("A1_ZCKALV1")).equals("1") && !cursor.getString(cursor.getColumnIndex("A1_ZDTALV1")).isEmpty()) {
                Calendar c = Calendar.getInstance();

                String dataInicial = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());

                // maskString.DateTime must turn the stored value into yyyy-MM-dd HH:mm:ss for the
                // parse below. If the parse fails, the error is only printed and the permit is not
                // flagged.
                String dataBanco = this.maskString.DateTime(cursor.getString(cursor.getColumnIndex("A1_ZDTALV1")));

                SimpleDateFormat dataAtualSearch = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                int days = 0;

                try {
                    Date date1 = dataAtualSearch.parse(dataBanco);
                    Date date2 = dataAtualSearch.parse(dataInicial);

                    // Whole days from the permit date to now, truncated by integer division.
                    // Example: a date 2 days and 5 hours ago gives 2 and is flagged, while one 20
                    // hours ago gives 0 and is not. A future date gives zero or less.
                    days = (int) ((date2.getTime() - date1.getTime()) / (24 * 60 * 60 * 1000));

                    if (days > 0) {
                        this.showMessage = true;
                        // Plain assignment is enough here, since this is the first line that can
                        // be written after the reset.
                        this.messageAlvara = "  - Alvara Sanitario";
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            /*VERIFICA O ALVARÁ DE REGULARIDADE*/
            if (cursor.getString(cursor.getColumnIndex("A1_ZCKALV2")) != null && cursor.getString(cursor.getColumnIndex("A1_ZCKALV2")).equals("1") && !cursor.getString(cursor.getColumnIndex("A1_ZDTALV2")).isEmpty()) {
                Calendar c = Calendar.getInstance();

                String dataInicial = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());

                String dataBanco = this.maskString.DateTime(cursor.getString(cursor.getColumnIndex("A1_ZDTALV2")));

                SimpleDateFormat dataAtualSearch = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                int days = 0;

                try {
                    Date date1 = dataAtualSearch.parse(dataBanco);
                    Date date2 = dataAtualSearch.parse(dataInicial);

                    days = (int) ((date2.getTime() - date1.getTime()) / (24 * 60 * 60 * 1000));

                    if (days > 0) {
                        this.showMessage = true;
                        // Each later line starts with a newline so that every finding appears on
                        // its own line in the dialog.
                        this.messageAlvara += "\n  - Alvara de Regularidade";
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            /*VERIFICA O ALVARÁ DE FUNCIONAMENTO*/
            if (cursor.getString(cursor.getColumnIndex("A1_ZCKALV3")) != null && cursor.getString(cursor.getColumnIndex("A1_ZCKALV3")).equals("1") && !cursor.getString(cursor.getColumnIndex("A1_ZDTALV3")).isEmpty()) {
                Calendar c = Calendar.getInstance();

                String dataInicial = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());

                String dataBanco = this.maskString.DateTime(cursor.getString(cursor.getColumnIndex("A1_ZDTALV3")));

                SimpleDateFormat dataAtualSearch = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                int days = 0;

                try {
                    Date date1 = dataAtualSearch.parse(dataBanco);
                    Date date2 = dataAtualSearch.parse(dataInicial);

                    days = (int) ((date2.getTime() - date1.getTime()) / (24 * 60 * 60 * 1000));

                    if (days > 0) {
                        this.showMessage = true;
                        this.messageAlvara += "\n  - Alvara de Funcionamento";
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }

            /*VERIFICA OS ALVARÁS OBRIGATÓRIOS SEM DATA INFORMADA*/
            /*ALVARÁ SANITÁRIO*/
            if (cursor.getString(cursor.getColumnIndex("A1_ZCKALV1")) != null && cursor.getString(cursor.getColumnIndex("A1_ZCKALV1")).equals("1") && cursor.getString(cursor.getColumnIndex("A1_ZDTALV1")).isEmpty()) {
                this.showMessage = true;
                // The trimmed-empty test decides whether a separating newline is needed, so the
                // message never starts with one.
                if (this.messageAlvara.trim().isEmpty()) {
                    this.messageAlvara = "  - Alvara Sanitario est\u00e1 como obrigat\u00f3rio, e n\u00e3o foi informado";
                } else {
                    this.messageAlvara += "\n  - Alvara Sanitario est\u00e1 como obrigat\u00f3rio, e n\u00e3o foi informado";
                }
            }

            /*ALVARÁ DE REGULARIDADE*/
            if (cursor.getString(cursor.getColumnIndex("A1_ZCKALV2")) != null && cursor.getString(cursor.getColumnIndex("A1_ZCKALV2")).equals("1") && cursor.getString(cursor.getColumnIndex("A1_ZDTALV2")).isEmpty()) {
                this.showMessage = true;
                if (this.messageAlvara.trim().isEmpty()) {
                    this.messageAlvara = "  - Alvara de Regularidade est\u00e1 como obrigat\u00f3rio, e n\u00e3o foi informado";
                } else {
                    this.messageAlvara += "\n  - Alvara de Regularidade est\u00e1 como obrigat\u00f3rio, e n\u00e3o foi informado";
                }
            }

            /*ALVARÁ DE FUNCIONAMENTO*/
            if (cursor.getString(cursor.getColumnIndex("A1_ZCKALV3")) != null && cursor.getString(cursor.getColumnIndex("A1_ZCKALV3")).equals("1") && cursor.getString(cursor.getColumnIndex("A1_ZDTALV3")).isEmpty()) {
                this.showMessage = true;
                if (this.messageAlvara.trim().isEmpty()) {
                    this.messageAlvara = "  - Alvara de Funcionamento est\u00e1 como obrigat\u00f3rio, e n\u00e3o foi informado";
                } else {
                    this.messageAlvara += "\n  - Alvara de Funcionamento est\u00e1 como obrigat\u00f3rio, e n\u00e3o foi informado";
                }
            }
        } else {
            // A client that cannot be found counts as a pendency, so the dialog still appears and
            // shows this text.
            this.messageAlvara = "Erro ao buscar os dados do cliente!";
            this.showMessage = true;
            this.utils.closeCursor(cursor);
            this.utils.closeDB(db);
            return true;
        }
        this.utils.closeCursor(cursor);
        this.utils.closeDB(db);

        return this.showMessage;
    }

    /**
     * Returns true when SE1 holds any title for this client and store whose E1_VENCREA is before
     * today. A title due today is not counted because the comparison is strict.
     */
    public boolean checkFinancial(Context context, String clientCode, String clientStore) {
        /*VALIDAÇÃO DOS TÍTULOS EM ATRASO*/
        DBController db = new DBController(context);
        Calendar c = Calendar.getInstance();
        // Today as yyyyMMdd, the form in which the query compares it with E1_VENCREA.
        String currentDate = new SimpleDateFormat("yyyyMMdd").format(c.getTime()).toString();
        Cursor cursor = db.selectListData("SE1", null, "E1_CLIENTE = ? AND E1_LOJA = ? AND E1_VENCREA < ?", new String[]{clientCode, clientStore, currentDate}, null);
        cursor.moveToFirst();
        this.showMessageFin = false;
        if (cursor.getCount() > 0) {
            this.showMessageFin = true;
        }
        this.utils.closeCursor(cursor);
        this.utils.closeDB(db);

        return this.showMessageFin;
    }

    /**
     * First step of the chain. It reads context, clientCode and clientStore from the fields, so
     * the setters must run first. When pendencies exist, a dialog waits for the user, and the rest
     * of the chain runs only from its Continuar button; when there are none, the financial check
     * follows at once.
     */
    public void initClientSalesValidation() {
        if (checkPendencies(this.context, this.clientCode, this.clientStore)) {
            /*MONTA UM ALERT PARA MOSTRAR AS PENDENCIAS, SE NÃO FOR CANCELADO */
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setTitle("Aten\u00e7\u00e3o!");
            builder.setIcon(R.drawable.ic_warning_light);
            builder.setMessage("Este cliente possui pendencias:\n" + this.messageAlvara);
            builder.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    checkClientFinancial();
                }
            });
            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();

            // The message view is looked up only after show(), once the dialog has built its
            // views, and then gets its font size from resources.
            TextView tv = (TextView) alert.findViewById(android.R.id.message);
            tv.setTextSize(this.context.getResources().getInteger(R.integer.salesAlertFontSize));
        } else {
            this.checkClientFinancial();
        }
    }

    /**
     * Second step. When overdue titles exist, a dialog asks whether to continue, and only
     * Continuar reaches clientSalesAction; otherwise the action runs directly.
     */
    public void checkClientFinancial() {
        if (checkFinancial(this.context, this.clientCode, this.clientStore)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.title_exit_sales);
            builder.setIcon(R.drawable.ic_warning_light);
            builder.setMessage("Este cliente possui pend\u00eancias financeiras, deseja continuar assim mesmo?");
            builder.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    clientSalesAction();
                }
            });
            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();

            TextView tv = (TextView) alert.findViewById(android.R.id.message);
            tv.setTextSize(context.getResources().getInteger(R.integer.salesAlertFontSize));
        } else {
            this.clientSalesAction();
        }
    }

    /**
     * Last step. For SALES, the context must be a NewSalesClientsActivity, because it is cast to
     * one both to update the sale and to start and finish screens.
     */
    public void clientSalesAction() {
        if (this.type.trim().equals("SALES")) {
            //ATUALIZA O CLIENTE DO PEDIDO
            ((NewSalesClientsActivity) this.context).updateClientSales(this.clientId, this.clientCode, this.clientStore, this.clientName, this.clientTablePrice, this.myCNPJNewCad);

            Intent intent = new Intent(this.context, _NewSalesEditActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("requestNumber", this.requestNumber);
            // salesId is an int but is stored with putLong, so the receiving screen must read it
            // as a long.
            bundle.putLong("salesId", this.salesId);
            bundle.putBoolean("isNewSales", true);
            intent.putExtras(bundle);

            ((NewSalesClientsActivity) this.context).startActivityForResult(intent, 1003);
            ((NewSalesClientsActivity) this.context).finish();
        }

        if (this.type.trim().equals("DETAIL")) {
            Intent intent = new Intent(this.context, _NewSalesEditActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("requestNumber", "");
            // DETAIL opens a new sale with no request number and salesId -1, passing only the
            // customer code and store.
            bundle.putLong("salesId", -1);
            bundle.putBoolean("isNewSales", true);
            bundle.putString("customerCode", this.clientCode);
            bundle.putString("customerStore", this.clientStore);

            intent.putExtras(bundle);

            // This is a plain startActivity, so unlike SALES no result comes back and the current
            // screen stays open.
            this.context.startActivity(intent);
        }
    }

    public String getMessageAlvara() {
        return this.messageAlvara;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setRequestNumber(String requestNumber) {
        this.requestNumber = requestNumber;
    }

    public void setSalesId(int salesId) {
        this.salesId = salesId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public void setClientStore(String clientStore) {
        this.clientStore = clientStore;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setClientTablePrice(String clientTablePrice) {
        this.clientTablePrice = clientTablePrice;
    }

    public void setMyCNPJNewCad(String myCNPJNewCad) {
        this.myCNPJNewCad = myCNPJNewCad;
    }

    public void setMYACTIVITY_REQUEST_CODE(int MYACTIVITY_REQUEST_CODE) {
        this.MYACTIVITY_REQUEST_CODE = MYACTIVITY_REQUEST_CODE;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Lazily creates the shared instance; it is synchronized against concurrent first calls.
     */
    public static synchronized ClientValidation getInstance() {
        if (instance == null) {
            instance = new ClientValidation();
        }
        return instance;
    }
}
