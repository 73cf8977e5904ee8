/*
 * Edits or displays the general tab of a financial interaction: situation, status, contact,
 * observation and a list of payment dates. The dates live in two linked forms. listItems holds
 * them for display, while firstDate plus cond store them compactly, with cond listing each date's
 * day offset from the earliest, for example "0, 5, 12". Loading a stored ZEO row rebuilds the list
 * from ZEO_DTPAGA and ZEO_COND. Each add, edit or delete re-sorts the list and regenerates cond
 * and firstDate through mountCond. The public getters hand the current values to the hosting
 * screen.
 */
package br.com.syrivel.svmobileapp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import br.com.syrivel.svmobileapp.Interaction.InteractionDate;
import br.com.syrivel.svmobileapp.Interaction.InteractionDateListAdapter;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MaskString;
import br.com.syrivel.svmobileapp.util.Utils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("ALL")
public class NewFinancialInteractionTabGeral extends Fragment implements Serializable {

    /** CONTROLE DA ACTIVITY DE ZEO GERAL**/

    ImageView addButton;
    EditText etObservation,etDate,etContact,etSituation,etStatus;
    private String ZEO_PREFIX = "",ZEO_NUM = "",ZEO_PARCEL = "",ZEO_TIPO = "",ZEO_VENC = "",ZEO_VALOR = "";
    private int ZEO_ID = 0;
    /**
     * When fieldEdit is true, the next date picked replaces the row at fieldPosition instead of
     * appending a new one.
     */
    private boolean editInteraction = false,viewInteraction = false, fieldEdit = false;
    InteractionDateListAdapter adapter;
    private View v;
    /**
     * firstDate is the earliest date, and cond holds comma-separated day offsets from it; both are
     * rewritten by mountCond.
     */
    private String firstDate = "", cond = "";
    /**
     * lvHeight accumulates 60 per addDate call to size the list, which sits inside the scrolling
     * tab.
     */
    private int lvHeight = 0,fieldPosition = 0;
    ArrayList<InteractionDate> listItems = new ArrayList<>();
    /**
     * Shared by the date picker and updateLabel, so each new picker opens on the last date chosen.
     */
    private Calendar myCalendar = Calendar.getInstance();

    Utils utils = Utils.getInstance();
    MaskString maskString = MaskString.getInstance();

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = View.inflate(getContext(), R.layout.new_interaction_tab_geral,null);

        editInteraction = getArguments().getBoolean("edit");
        viewInteraction = getArguments().getBoolean("view");

        etSituation = v.findViewById(R.id.etSituation);
        etStatus = v.findViewById(R.id.etStatus);
        etObservation = v.findViewById(R.id.etObservation);
        etContact = v.findViewById(R.id.etContact);
        addButton = v.findViewById(R.id.imageButton);
        etDate = v.findViewById(R.id.etDate);

        // The situation comes from the APP_SITINT parameter plus its ZP0 "ZE" description. Without
        // the parameter or a match, the field is left empty; it is never editable.
        String APP_SITINT = utils.getMv(getContext(), "APP_SITINT");

        DBController dbController = new DBController(getContext());
        String situacao = "";
        if (APP_SITINT != null && !APP_SITINT.trim().isEmpty()) {
            Cursor cursorStatus = dbController.selectListData("ZP0", new String[]{"ZP0_DESCRI"}, "ZP0_TABELA = ? AND ZP0_CHAVE = ?"
                    , new String[]{"ZE", APP_SITINT}, null);
            cursorStatus.moveToFirst();
            if (cursorStatus.getCount() > 0) {
                situacao = APP_SITINT + " - " + cursorStatus.getString(cursorStatus.getColumnIndex("ZP0_DESCRI")).trim();
                utils.closeCursor(cursorStatus);
            }
        }
        utils.closeDB(dbController);

        etSituation.setText(situacao);
        etSituation.setEnabled(false);

        // Pickers are wired only outside view mode, which makes view mode read-only for status and
        // dates.
        if (!viewInteraction) {
            etStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getContext(), NewFinancialInteractionStatusActivity.class);
                    // Request code 1 is the one handled in onActivityResult.
                    startActivityForResult(i, 1);
                }
            });

            etDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing fieldEdit makes the picked date append a new row rather than
                    // replace one.
                    fieldEdit = false;
                    fieldPosition = 0;
                    dateListener();
                }
            });

            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fieldEdit = false;
                    fieldPosition = 0;
                    dateListener();
                }
            });
        }

        if (editInteraction || viewInteraction){

            ZEO_PREFIX = getArguments().getString("ZEO_PREFIX");
            ZEO_NUM = getArguments().getString("ZEO_NUM");
            ZEO_PARCEL = getArguments().getString("ZEO_PARCEL");
            ZEO_TIPO = getArguments().getString("ZEO_TIPO");
            ZEO_VENC = getArguments().getString("ZEO_VENC");
            ZEO_VALOR = getArguments().getString("ZEO_VALOR");
            ZEO_ID = getArguments().getInt("ZEO_ID");

            DBController db = new DBController(getContext());
            // Inner join on ZP0 table "E1" by status. If ZEO_STATUS has no matching ZP0 row, the
            // query returns nothing and none of these fields load.
            Cursor cursor = db.selectListData("ZEO INNER JOIN ZP0 ON (ZP0_TABELA = 'E1' AND ZP0_CHAVE = ZEO_STATUS)",null,"ZEO.id = ?",new String[]{String.valueOf(ZEO_ID)},null);
            cursor.moveToFirst();
            if (cursor.getCount() > 0){

                if (cursor.getString(cursor.getColumnIndex("ZEO_STATUS")) != null && !cursor.getString(cursor.getColumnIndex("ZEO_STATUS")).trim().equals("")){
                    etStatus.setText(cursor.getString(cursor.getColumnIndex("ZEO_STATUS"))+" - "+cursor.getString(cursor.getColumnIndex("ZP0_DESCRI")));
                }

                if (cursor.getString(cursor.getColumnIndex("ZEO_COND")) != null && !cursor.getString(cursor.getColumnIndex("ZEO_COND")).trim().equals("")){
                    cond = cursor.getString(cursor.getColumnIndex("ZEO_COND"));
                }

                if (cursor.getString(cursor.getColumnIndex("ZEO_OBS")) != null && !cursor.getString(cursor.getColumnIndex("ZEO_OBS")).trim().equals("")){
                    etObservation.setText(cursor.getString(cursor.getColumnIndex("ZEO_OBS")));
                }

                if (cursor.getString(cursor.getColumnIndex("ZEO_CONTAT")) != null && !cursor.getString(cursor.getColumnIndex("ZEO_CONTAT")).trim().equals("")){
                    etContact.setText(cursor.getString(cursor.getColumnIndex("ZEO_CONTAT")));
                }

                // firstDate must be set before addDatesInList runs below, because the offsets in
                // ZEO_COND are added to it.
                if (cursor.getString(cursor.getColumnIndex("ZEO_DTPAGA")) != null && !cursor.getString(cursor.getColumnIndex("ZEO_DTPAGA")).trim().equals("")){
                    firstDate = cursor.getString(cursor.getColumnIndex("ZEO_DTPAGA")).trim();
                }

                if (cursor.getString(cursor.getColumnIndex("ZEO_COND")) != null && !cursor.getString(cursor.getColumnIndex("ZEO_COND")).trim().equals("")){
                    // Each date added here goes through addDate, which calls mountCond. So cond
                    // and firstDate end up regenerated from the list rather than kept as read.
                    addDatesInList(cursor.getString(cursor.getColumnIndex("ZEO_COND")).trim());
                }
                utils.closeCursor(cursor);
            }
            utils.closeDB(db);

            if (viewInteraction){
                etContact.setEnabled(false);
                etContact.setFocusable(false);
                etObservation.setEnabled(false);
                etObservation.setFocusable(false);
            }
        }

        return v;
    }

    /**
     * Always yields a 10-character dd/MM/yyyy string, which the length check in dateListener
     * depends on.
     */
    private void updateLabel(EditText campo) {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        campo.setText(sdf.format(myCalendar.getTime()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    String code = data.getStringExtra("code");
                    String description = data.getStringExtra("description");
                    etStatus.setText(code + " - " + description);
                }
                break;
        }
    }

    /**
     * Returns the code before the first " - "; empty text gives "".
     */
    public String getSituation(){
        String situation = "";
        situation = etSituation.getText().toString().split(" - ")[0];
        return situation;
    }

    public String getStatus(){
        String status = "";
        status = etStatus.getText().toString().split(" - ")[0];
        return status;
    }

    public String getStatusDescription(){
        String statusDescription = "";
        // The status text must contain " - ", or index 1 throws. Only the part between the first
        // and second separator is returned.
        statusDescription = etStatus.getText().toString().split(" - ")[1];
        return statusDescription;
    }

    public String getContact(){
        return etContact.getText().toString().toUpperCase();
    }

    public String getObservation(){
        return etObservation.getText().toString();
    }

    public String getCond(){
        return cond;
    }

    public String getFirstDate() {
        return maskString.unmask(firstDate);
    }

    /**
     * Rebuilds dates from offsets. With cond "0,5,12" and base date B, it adds B, B+5 days and
     * B+12 days. The date part of maskString.DateTime(firstDate) must parse as yyyy-MM-dd. On a
     * parse failure the exception is printed and the offset is added to today instead.
     */
    private void addDatesInList(String cond) {

        String[] condsArray = cond.split(",");
        String dataEmissao = maskString.DateTime(firstDate).split(" ")[0];
        for (int j = 0; j < condsArray.length; j++) {
            String inputPattern = "yyyy-MM-dd";
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);

            Calendar cal = Calendar.getInstance();

            try {
                Date date = inputFormat.parse(dataEmissao);
                cal.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // A non-numeric offset throws NumberFormatException, which is not caught here.
            cal.add(Calendar.DAY_OF_MONTH, Integer.parseInt(condsArray[j].trim()));
            String OutputPattern = "dd/MM/yyyy";
            SimpleDateFormat outputFormat = new SimpleDateFormat(OutputPattern);

            String dateFormatado = outputFormat.format(cal.getTime());

            addDate(dateFormatado);
        }
    }

    /**
     * Sizes the list to fit, then appends or replaces a row. getCount is taken before the new row
     * exists. On the third call, for example, lvHeight is 180 and two rows exist, so the height is
     * 180 plus one divider.
     */
    private void addDate(String newDate){

        ListView lvMarcas = (ListView) v.findViewById(R.id.listView);
        lvMarcas.measure(View.MeasureSpec.makeMeasureSpec(lvMarcas.getWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        lvHeight += 60;

        ViewGroup.LayoutParams params = lvMarcas.getLayoutParams();
        params.height = lvHeight + (lvMarcas.getDividerHeight() * (lvMarcas.getCount()-1));
        lvMarcas.setLayoutParams(params);
        lvMarcas.requestLayout();

        if (!fieldEdit) {
            listItems.add(new InteractionDate(1, newDate, maskString.convDateToTotvs(newDate)));

            // A fresh adapter over the same listItems is set on each append, and the item click
            // listener is reattached with it.
            adapter = new InteractionDateListAdapter(getContext(), listItems);
            lvMarcas.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            if (!viewInteraction) {
                lvMarcas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                        final InteractionDate currentItem = (InteractionDate) parent.getAdapter().getItem(position);

                        // A click reported with the row's btn view id deletes the row; any other
                        // click reopens the picker to edit it.
                        if (view.getId() == R.id.btn) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
                            alertDialogBuilder.setTitle("Atenção");
                            alertDialogBuilder.setIcon(R.mipmap.ic_menu_manager);
                            alertDialogBuilder.setMessage("Deseja realmente excluir este item ?");
                            alertDialogBuilder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The position indexes listItems directly, because the adapter
                                    // wraps that list. Removing the earliest date moves firstDate
                                    // to the next one after mountCond.
                                    listItems.remove(position);
                                    adapter.notifyDataSetChanged();
                                    reorderList();
                                    mountCond();
                                }
                            });
                            alertDialogBuilder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        } else {
                            fieldEdit = true;
                            fieldPosition = position;
                            dateListener();
                        }
                    }
                });
            }
        }else{
            // Edits in place at fieldPosition, then resets the flags so the next pick appends
            // again.
            InteractionDate currentItem = (InteractionDate) adapter.getItem(fieldPosition);
            currentItem.setDate(newDate);
            currentItem.setDateTotvs(maskString.convDateToTotvs(newDate));
            adapter.notifyDataSetChanged();

            fieldEdit = false;
            fieldPosition = 0;
        }

        // Sort first, because mountCond treats the first item as the earliest date and measures
        // the others from it.
        reorderList();
        mountCond();
    }

    /**
     * The positive button reads the picker itself and feeds the set-listener, which writes etDate.
     * The date is then added only if etDate holds a full 10-character value, and etDate is cleared
     * so it only carries the value across.
     */
    private void dateListener(){

        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel(etDate);
            }
        };
        /** On Cancel */
        final DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), dateSetListener, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        // Cancel only closes the dialog; no date is added or changed.
        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE,"Cacelar",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {}
        });
        /** On Continue */
        datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE,"Continuar",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == DatePickerDialog.BUTTON_POSITIVE) {
                    DatePicker datePicker = datePickerDialog.getDatePicker();
                    dateSetListener.onDateSet(datePicker,datePicker.getYear(),datePicker.getMonth(),datePicker.getDayOfMonth());

                    if (!etDate.getText().toString().trim().equals("") && etDate.getText().toString().length() == 10){
                        addDate(etDate.getText().toString());

                        etDate.setText("");
                        etDate.setFocusable(true);
                    }
                }
            }
        });
        datePickerDialog.show();
    }

    /**
     * Sorts by string comparison of the Totvs-form date. The order is chronological only when that
     * form puts year, month and day first at fixed width.
     */
    private void reorderList() {
        Collections.sort(listItems, new Comparator<InteractionDate>() {
            public int compare(InteractionDate obj1, InteractionDate obj2) {
                return obj1.getDateTotvs().compareTo(obj2.getDateTotvs());
            }
        });
    }

    /**
     * Example: sorted dates A, A+5 and A+12 days give firstDate = the date part of A and cond "0,
     * 5, 12". The day count is the millisecond difference divided by 86,400,000 and truncated. An
     * empty list leaves cond "" and firstDate unchanged.
     */
    private void mountCond() {
        cond = "";
        int contador = 0;
        String maisAntiga = "";
        String novaCond = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (InteractionDate listItem : listItems) {
            ++contador;
            if (contador > 1) {
                String data2 = maskString.DateTime(listItem.getDateTotvs());

                try {
                    Date d1 = formatter.parse(maisAntiga);
                    Date d2 = formatter.parse(data2);

                    long difference = d2.getTime() - d1.getTime();
                    int daysBetween = (int) (difference / (1000 * 60 * 60 * 24));

                    if (!novaCond.trim().equals("")) {
                        novaCond = novaCond + ", " + String.valueOf(daysBetween);
                    } else {
                        novaCond = novaCond + String.valueOf(daysBetween);
                    }

                    cond = novaCond;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                maisAntiga = maskString.DateTime(listItem.getDateTotvs());
                firstDate = maisAntiga.split(" ")[0];
                novaCond = "0";
                cond = "0";
            }
        }
    }
}
