package br.com.syrivel.svmobileapp.validation;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import br.com.syrivel.svmobileapp._view.listener._OauthListener;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

/**
 * Special price release of an order: the token given by the company is recorded in svm_oauth and
 * on the order (svm_sales.oauth, sent to the ERP with the order, which checks it), then the
 * context, an _OauthListener, is told through oAuthOK.
 */
public class ValidOAuth {

    private Context context;
    private String salesNumber = "";
    private Utils utils = Utils.getInstance();

    public void inputTokenOnSales() {
        final int salesId = getSalesId();
        if (salesId <= 0) {
            Toast.makeText(context, "Salve o pedido antes de informar o token.", Toast.LENGTH_LONG).show();
            return;
        }

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 16, 48, 0);
        final EditText etToken = new EditText(context);
        etToken.setHint("Token");
        etToken.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        final EditText etObservation = new EditText(context);
        etObservation.setHint("Observação");
        layout.addView(etToken);
        layout.addView(etObservation);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Liberação especial do pedido " + salesNumber);
        builder.setIcon(R.drawable.ic_warning_light);
        builder.setView(layout);
        builder.setPositiveButton("Confirmar", null);
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();

        // Set after show() so that a blank token keeps the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = etToken.getText().toString().trim();
                if (token.isEmpty()) {
                    etToken.setError("Informe o token");
                    return;
                }
                utils.closeKeyboard(context, v);
                if (saveToken(salesId, token, etObservation.getText().toString().trim())) {
                    dialog.dismiss();
                    Toast.makeText(context, "Liberação especial registrada.", Toast.LENGTH_LONG).show();
                    if (context instanceof _OauthListener) {
                        ((_OauthListener) context).oAuthOK(token);
                    }
                } else {
                    Toast.makeText(context, R.string.message_warnning_err, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private int getSalesId() {
        if (salesNumber == null || salesNumber.trim().isEmpty()) {
            return 0;
        }
        DBController db = new DBController(context);
        Cursor cursor = db.selectListData("svm_sales", new String[]{"id"}, "pedido = ?", new String[]{salesNumber}, null);
        int id = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        utils.closeCursor(cursor);
        utils.closeDB(db);
        return id;
    }

    private boolean saveToken(int salesId, String token, String observation) {
        DBController db = new DBController(context);
        boolean saved = db.insertData("svm_oauth", new String[][]{
                {"data", utils.getDateCurrentTotvs()},
                {"hora", utils.getTimeCurrentTotvs()},
                {"pedido", salesNumber},
                {"token", token},
                {"setor", utils.getUser(context)[4]},
                {"local", context.getClass().getSimpleName()},
                {"observacao", observation}
        });
        if (saved) {
            saved = db.updateData("svm_sales", salesId, new String[][]{
                    {"oauth", token},
                    {"oauth_obs", observation}
            });
        }
        utils.closeDB(db);
        return saved;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSalesNumber(String salesNumber) {
        this.salesNumber = salesNumber;
    }
}
