/*
 * Callers configure the shared instance through its setters and then call ShowMemoScreenForClient
 * to show the memo dialog. Ok validates the text, then either saves a new request or rewrites an
 * existing one. One instance serves every caller, so a value not set for a use keeps whatever the
 * previous caller left; each caller must set all the values it relies on before showing the
 * dialog.
 */
package br.com.syrivel.svmobileapp;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import br.com.syrivel.svmobileapp._model._CustomerModel;
import br.com.syrivel.svmobileapp._model._CustomerRequestModel;
import br.com.syrivel.svmobileapp._model._enum._YesOrNo;
import br.com.syrivel.svmobileapp._repository._CustomerRepository;
import br.com.syrivel.svmobileapp._repository._CustomerRequestRepository;
import br.com.syrivel.svmobileapp._service._CustomerService;
import br.com.syrivel.svmobileapp.activity.ClientsSolicitationActivity;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

/**
 * Singleton memo dialog for a customer's activation (inactive customer) or inactivation request.
 * A new request (update false) is saved through _CustomerService for the SA1 row id; an update
 * rewrites the observation of request idSolicitation, which goes up again with the next sync.
 * Local "SCA" refreshes the ClientsSolicitationActivity list with the given filter afterwards.
 */
public class ClientSolicitationScreen {

    /**
     * Public and mutable, and holds every setting between uses.
     */
    public static ClientSolicitationScreen instance;
    private Utils utils = Utils.getInstance();

    private Context context;
    private boolean update = false;
    /**
     * True when the customer is inactive, which makes the request an activation and the title read
     * ATIVAÇÃO; false makes it an inactivation.
     */
    private boolean inactive = false;
    /**
     * Local SA1 row id, read only by newSolicitation to find the customer's code and store.
     */
    private int id = 0;
    /**
     * Id of the stored request, read only when update is true.
     */
    private int idSolicitation = 0;
    /**
     * Only the value "SCA" triggers the list refresh after saving.
     */
    private String localUpd = "";
    private String selectionFilter = "";
    private String[] selecionFilterArgs = null;
    /**
     * A null value shows as an empty memo.
     */
    private String obs = "";

    private ClientSolicitationScreen() {
    }

    public void ShowMemoScreenForClient() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.custom_dialog_memo);
        // Set after setContentView so that the dialog spans the full width.
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Not cancelable, so only the two buttons close the dialog.
        dialog.setCancelable(false);

        TextView title = dialog.findViewById(R.id.tv_titledged);
        final EditText etMemo = dialog.findViewById(R.id.et_memo);
        Button buttonok = dialog.findViewById(R.id.buttonok);
        Button buttoncancel = dialog.findViewById(R.id.buttoncancel);

        title.setText("Solicitação de " + (inactive ? "ATIVAÇÃO" : "INATIVAÇÃO") + " do cliente");
        etMemo.setText(obs == null ? "" : obs);

        buttonok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String memo = etMemo.getText().toString();
                // Same rule as the request dialog of the customer screens.
                if (memo.trim().isEmpty()) {
                    etMemo.setError("O campo não pode estar em branco");
                    return;
                }
                // The trimmed length counts, so "  short text  " (10 characters once trimmed) is
                // rejected, and the trimmed text is what gets saved.
                if (memo.trim().length() < 15) {
                    etMemo.setError("O campo deve ter no minimo 15 digitos");
                    return;
                }
                // The keyboard is closed before the dialog goes away.
                utils.closeKeyboard(context, v);
                if (update) {
                    updateSolicitation(memo.trim());
                } else {
                    newSolicitation(memo.trim());
                }
                dialog.dismiss();
                Toast.makeText(context, "Solicitação registrada!", Toast.LENGTH_LONG).show();
                // When localUpd is "SCA", context must be a ClientsSolicitationActivity, or the
                // cast throws ClassCastException.
                if ("SCA".equals(localUpd)) {
                    ((ClientsSolicitationActivity) context).updateListItens(selectionFilter, selecionFilterArgs);
                }
            }
        });

        buttoncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.closeKeyboard(context, v);
                // Cancel saves nothing.
                dialog.cancel();
            }
        });

        dialog.show();
    }

    private void newSolicitation(String memo) {
        DBController db = new DBController(context);
        // Reads the code and store of row id; with no matching row both stay as empty strings and
        // are passed on like that.
        Cursor cursor = db.selectListData("SA1", new String[]{"A1_COD", "A1_LOJA"}, "id = ?", new String[]{String.valueOf(id)}, null);
        String code = "", store = "";
        if (cursor.moveToFirst()) {
            code = cursor.getString(0);
            store = cursor.getString(1);
        }
        // The cursor and database are closed before the repositories are used.
        utils.closeCursor(cursor);
        utils.closeDB(db);

        _CustomerModel customer = _CustomerRepository.Companion.getInstance(context).find(code, store);
        _CustomerService service = _CustomerService.Companion.getInstance(context);
        if (inactive) {
            // The service is chosen by inactive: activation for an inactive customer, inactivation
            // otherwise.
            service.activationRequest(customer, memo);
        } else {
            service.inactivationRequest(customer, memo);
        }
    }

    private void updateSolicitation(String memo) {
        _CustomerRequestRepository repository = _CustomerRequestRepository.Companion.getInstance(context);
        // The request must exist: its date, time, code, store and status are copied into the
        // rewritten record.
        _CustomerRequestModel request = repository.findById(idSolicitation);
        // Saving under the same id replaces the stored request. Only the observation changes, and
        // upload is reset to NO.
        repository.insertUpdate(new _CustomerRequestModel.Builder()
                .id(idSolicitation)
                .date(request.getDate())
                .time(request.getTime())
                .code(request.getCode())
                .store(request.getStore())
                .status(request.getStatus())
                .observation(memo)
                .upload(_YesOrNo.NO)
                .build());
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public void setInactive(boolean inactive) {
        this.inactive = inactive;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdSolicitation(int idSolicitation) {
        this.idSolicitation = idSolicitation;
    }

    public void setLocalUpd(String localUpd) {
        this.localUpd = localUpd;
    }

    public void setSelectionFilter(String selectionFilter) {
        this.selectionFilter = selectionFilter;
    }

    public void setSelecionFilterArgs(String[] selecionFilterArgs) {
        this.selecionFilterArgs = selecionFilterArgs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    /**
     * Creates the instance on first use; its fields are never reset afterwards.
     */
    public static synchronized ClientSolicitationScreen getInstance() {
        if (instance == null) {
            instance = new ClientSolicitationScreen();
        }
        return instance;
    }
}
