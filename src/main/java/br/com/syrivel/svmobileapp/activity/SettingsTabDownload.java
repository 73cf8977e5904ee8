package br.com.syrivel.svmobileapp.activity;

import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SettingsTabDownload extends Fragment implements Serializable {

    private int INT_RESULT_COD_SELECT_SALES = 1;

    /**
     * Maps each row's ZP0_CHAVE to its checkbox, plus "all" for the select-all box; it is rebuilt
     * on every onCreateView, so it holds only the boxes of the latest view, and a repeated key
     * replaces the earlier box in the map.
     */
    private Map<String, CheckBox> checkBoxTable;

    private Utils utils = Utils.getInstance();
    /**
     * Set true just before an item click unchecks the select-all box in code, so the select-all
     * listener leaves the other boxes alone; reset to false on every item click and whenever
     * select-all is checked.
     */
    private boolean uncheckAll = false;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.settings_tab_download,
                container, false);

        checkBoxTable = new HashMap<>();

        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.lnLayout_download);

        String[] arrCampos = new String[] {"ZP0_TABELA", "ZP0_CHAVE", "ZP0_DESCRI"};
        String[] arrClauses = new String[] {"08", "ZK6"};

        DBController db = new DBController(getContext());
        // The cursor must stay open until the row loop below finishes; it and the database are
        // closed only after every row is built.
        Cursor cursor = db.selectListDataOrder("ZP0", arrCampos,
                "ZP0_TABELA = ? AND ZP0_CHAVE != ? ", arrClauses, "ZP0_DESCRI ASC", null);

        //Construindo layout Selecionar Todos


        String[] arrDescri;
        String descri;
        String statusDowload = "";
        String chave;

        TableRow tableRowTopDownload = new TableRow(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tableRowTopDownload.setLayoutParams(lp);
        tableRowTopDownload.setPadding(0, 8, 0, 8);
        tableRowTopDownload.setBackgroundColor(Color.WHITE);
        final CheckBox checkBoxAll = new CheckBox(getContext());
        checkBoxAll.setText("Selecionar Todos");
        checkBoxAll.setTextSize(20.0f);
        checkBoxAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // Checks every box in the map, status "B" boxes included, since setChecked ignores
                // the enabled state; setChecked on item boxes does not fire their click listeners,
                // so no prompts appear from this.
                if (isChecked) {

                    uncheckAll = false;

                    for (Map.Entry<String, CheckBox> chkBox : checkBoxTable.entrySet()) {
                        chkBox.getValue().setChecked(true);
                    }

                } else {

                    // When the user unchecks select-all, every box is cleared; when an item click
                    // unchecked it, uncheckAll is true and the remaining choices are kept.
                    if(!uncheckAll) {

                        for (Map.Entry<String, CheckBox> chkBox : checkBoxTable.entrySet()) {
                            chkBox.getValue().setChecked(false);
                        }

                    }

                }
            }
        });

        // Stored under "all" so the loops over the map also reach it; setting it checked again
        // from inside its own listener changes nothing because it is already checked.
        checkBoxTable.put("all", checkBoxAll);

        tableRowTopDownload.addView(checkBoxAll);
        linearLayout.addView(tableRowTopDownload);

        // Row counter for zebra striping: the first item row gets count 1, which is odd, so it
        // takes colorZebraListView; the second gets white, and so on.
        int count = 0;

        while (cursor.moveToNext()) {

            count ++;

            // The "|" is escaped because split takes a regex. Example: "Vendas|x|K1-K2|b" gives
            // label "Vendas", related keys "K1" and "K2", and status "B". A value with no "|"
            // yields a one-element array, so only the label is used.
            arrDescri = cursor.getString(cursor.getColumnIndex("ZP0_DESCRI")).toString().split("\\|");
            chave = cursor.getString(cursor.getColumnIndex("ZP0_CHAVE")).toString();
            descri = arrDescri[0].toString();

            // Rows with fewer than four parts get an empty status, which matches neither "B" nor
            // "S".
            if (arrDescri.length > 3) {
                statusDowload = arrDescri[3].toString().toUpperCase();
            } else {
                statusDowload = "";
            }

            TableRow tableRow = new TableRow(getContext());
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tableRow.setLayoutParams(lp);
            tableRow.setPadding(0, 8, 0, 8);

            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(descri);
            checkBox.setTextSize(20.0f);

            checkBoxTable.put(chave, checkBox);

            tableRow.addView(checkBox);

            tableRow.setBackgroundColor(count % 2 == 1 ? ResourcesCompat.getColor(getResources(), R.color.colorZebraListView, null) : Color.WHITE);
            linearLayout.addView(tableRow);

            // Status "B" greys out and disables the box so the user cannot toggle it, though
            // select-all and related-key marking can still check it.
            if (statusDowload.equals("B")) {
                checkBox.setEnabled(false);
                checkBox.setTextColor(getResources().getColor(R.color.colorDivider));

            }

            // Final per-row copies let each listener keep this row's parts and status, since
            // arrDescri and statusDowload are reassigned on the next iteration.
            final String[] parts = arrDescri;

            final String statusDwn = statusDowload;

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    // Any user click clears the flag, so a later direct uncheck of select-all once
                    // again clears everything.
                    uncheckAll = false;
                    CheckBox chkBox = (CheckBox) view;

                    if (chkBox.isChecked()) {

                        if (parts.length > 2) {

                            final String[] downloadAutoMark = parts[2].toString().split("-");

                            // split always yields at least one element, so this check is always
                            // true when parts[2] exists. Status "S" items skip the prompt and have
                            // their related boxes set to match below.
                            if (downloadAutoMark.length > 0 && !statusDwn.equals("S")) {

                                // Shown only when the user checks a box that has related keys and
                                // a status other than "S"; unchecking never prompts.
                                AlertDialog.Builder dialog = new AlertDialog.Builder(view.getContext());
                                dialog.setTitle("Download de " + parts[0].toString());
                                dialog.setMessage("Ao realizar o download parcial do item '" + parts[0].toString().trim() + "' é importante que outras informações sejam atualizadas também. Deseja que o sistema marque automaticamente as mesmas para você?");

                                dialog.setPositiveButton("Marcar", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                        // Keys are compared after trimming both sides, so "K1 -
                                        // K2" still marks the boxes keyed "K1" and "K2"; related
                                        // keys with no box are ignored.
                                        for (Map.Entry<String, CheckBox> item : checkBoxTable.entrySet()) {

                                            for (int x = 0; x < downloadAutoMark.length; x++) {

                                                if (item.getKey().trim().equals(downloadAutoMark[x].trim())) {
                                                    item.getValue().setChecked(true);
                                                }

                                            }
                                        }

                                    }
                                });

                                dialog.setNegativeButton("Não obrigado", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                        dialogInterface.dismiss();

                                    }
                                });

                                dialog.show();

                            }

                        }

                    }

                    // Unchecking any item while select-all is checked unchecks select-all too;
                    // uncheckAll is set first so that the select-all listener, which runs inside
                    // setChecked, does not clear the rest.
                    if (!chkBox.isChecked()) {

                        if (checkBoxAll.isChecked()) {

                            uncheckAll = true;

                            checkBoxAll.setChecked(false);
                        }

                    }

                    if (parts.length > 2) {

                        // Reached on every click, checking or unchecking, but only status "S" rows
                        // act on the related keys.
                        String[] downloadAutoMark = parts[2].toString().split("-");

                        if (downloadAutoMark.length > 0) {

                            // For status "S" items, every click, whether checking or unchecking,
                            // sets each related box to the item's new state.
                            if (statusDwn.equals("S")) {

                                for (Map.Entry<String, CheckBox> item : checkBoxTable.entrySet()) {

                                    for (int x = 0; x < downloadAutoMark.length; x++) {

                                        if (item.getKey().trim().equals(downloadAutoMark[x].trim())) {

                                            CheckBox it = item.getValue();

                                            it.setChecked(chkBox.isChecked());
                                        }

                                    }
                                }

                            }

                        }

                    }

                }
            });

        }

        // Safe to close here because the listeners built above use only the captured strings and
        // the map, never the cursor.
        utils.closeCursor(cursor);
        utils.closeDB(db);

        return rootView;
    }


    /**
     * Returns the live map, null before the first onCreateView; callers see each box's current
     * checked state.
     */
    public Map<String, CheckBox> getCheckBoxTable() {
        return checkBoxTable;
    }

    public void setCheckBoxTable(Map<String, CheckBox> checkBoxTable) {
        this.checkBoxTable = checkBoxTable;
    }
}
