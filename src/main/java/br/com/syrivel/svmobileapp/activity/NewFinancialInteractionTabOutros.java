/*
 * Shows the date, time and user of a financial interaction in a fragment tab. The arguments give
 * the ZEO_ID, and the matching ZEO row is looked up through DBController. If the row exists, each
 * non-blank stored value of ZEO_DATA, ZEO_HORA and ZEO_NOME fills its field, with the date passed
 * through DateTotvs. Otherwise the fields get the current date and time and the logged user. The
 * database controller is created in onCreateView and closed before the view is returned.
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

public class NewFinancialInteractionTabOutros extends Fragment implements Serializable {

    private boolean editInteraction = false;
    private boolean viewInteraction = false;

    private String ZEO_PREFIX = "";
    private String ZEO_NUM = "";
    private String ZEO_PARCEL = "";
    private String ZEO_TIPO = "";
    private String ZEO_VENC = "";
    private String ZEO_VALOR = "";
    /**
     * Key of the ZEO row to show; it stays 0 until onCreateView reads the arguments.
     */
    private int ZEO_ID = 0;

    EditText etData;
    EditText etHora;
    EditText etUsuario;

    private View v;

    Utils utils = Utils.getInstance();
    MaskString maskString = MaskString.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so the container's layout params are not applied; this view is
        // returned as the fragment's root.
        v = View.inflate(getContext(), R.layout.new_interacrion_tab_outros, null);

        // EditTexts
        etData = (EditText) v.findViewById(R.id.etData);
        etHora = (EditText) v.findViewById(R.id.etHora);
        etUsuario = (EditText) v.findViewById(R.id.etUsuario);

        // The caller must set an arguments bundle before the fragment is shown, using these same
        // keys.
        ZEO_PREFIX = this.getArguments().getString("ZEO_PREFIX");
        ZEO_NUM = this.getArguments().getString("ZEO_NUM");
        ZEO_PARCEL = this.getArguments().getString("ZEO_PARCEL");
        ZEO_TIPO = this.getArguments().getString("ZEO_TIPO");
        ZEO_VENC = this.getArguments().getString("ZEO_VENC");
        ZEO_VALOR = this.getArguments().getString("ZEO_VALOR");
        // getInt gives 0 when the key is absent, so the lookup below then searches for id "0".
        ZEO_ID = this.getArguments().getInt("ZEO_ID");

        DecimalFormat df = new DecimalFormat(",##0.00");

        DBController dbController = new DBController(getContext());

        // Se houver dados preenchidos, verificar os valores para setar Text
        Cursor cursor = dbController.selectListData(
                "ZEO",
                null,
                "ZEO.id = ?",
                new String[]{String.valueOf(ZEO_ID)},
                null);

        // The row count chooses the branch: an existing record is shown as stored, otherwise the
        // fields are filled as a new interaction.
        cursor.moveToFirst();
        if(cursor.getCount() > 0){
            // A column is copied only when it is non-null and not blank after trim; otherwise the
            // field keeps the layout's text.
            if(cursor.getString(cursor.getColumnIndex("ZEO_DATA")) != null && !cursor.getString(cursor.getColumnIndex("ZEO_DATA")).trim().equals("")){
                etData.setText(maskString.DateTotvs(cursor.getString(cursor.getColumnIndex("ZEO_DATA"))));
            }
            if(cursor.getString(cursor.getColumnIndex("ZEO_HORA")) != null && !cursor.getString(cursor.getColumnIndex("ZEO_HORA")).trim().equals("")){
                etHora.setText(cursor.getString(cursor.getColumnIndex("ZEO_HORA")));
            }
            if(cursor.getString(cursor.getColumnIndex("ZEO_NOME")) != null && !cursor.getString(cursor.getColumnIndex("ZEO_NOME")).trim().equals("")){
                etUsuario.setText(cursor.getString(cursor.getColumnIndex("ZEO_NOME")));
            }
            utils.closeCursor(cursor);

        }else{

            // With no stored record, the fields are stamped with the current moment, e.g.
            // "dd/MM/yyyy" and "HH:mm:ss".
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
            String txtData = sdf.format(calendar.getTime());
            String txtHora = sdf2.format(calendar.getTime());

            etData.setText(txtData);
            etHora.setText(txtHora);
            // Index 3 of the array returned by utils.getUser fills the user field.
            etUsuario.setText(utils.getUser(getContext())[3]);
        }

        // The controller is closed after either branch has finished reading.
        utils.closeDB(dbController);

        return v;
    }

}
