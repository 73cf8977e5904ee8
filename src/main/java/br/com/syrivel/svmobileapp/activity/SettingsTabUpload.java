package br.com.syrivel.svmobileapp.activity;

import android.content.DialogInterface;
import android.content.Intent;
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

import br.com.syrivel.svmobileapp._model._SalesModelResume;
import br.com.syrivel.svmobileapp._model._dto._SalesSelectedDto;
import br.com.syrivel.svmobileapp._view._NewSalesActivity;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SettingsTabUpload extends Fragment implements Serializable {
    private int INT_RESULT_COD_SELECT_SALES = 1;
    /**
     * The "Pedido" box; its click listener drives the sales selection.
     */
    private CheckBox checkBox;
    private CheckBox checkBoxProspect;
    private CheckBox checkBoxImageProspect;
    private CheckBox checkBoxNews;
    private CheckBox checkBoxWarnProd;
    private CheckBox checkBoxInteraction;
    private CheckBox checkBoxSolicitation;
    /**
     * Select-all box; individual item clicks never change its state in this class.
     */
    private CheckBox checkBoxAll;
    /**
     * Sales chosen in _NewSalesActivity; stays null until a matching result arrives or the setter
     * is called, and unchecking "Pedido" does not clear it.
     */
    private List<_SalesModelResume> pedidosSelecionadosSync;
    Utils utils = Utils.getInstance();
    private boolean uncheckAll = false;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.settings_tab_upload,
                container, false);

        final LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.lnLayout_upload);

        TableRow tableRowTopUpload = new TableRow(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tableRowTopUpload.setLayoutParams(lp);
        tableRowTopUpload.setPadding(0, 8, 0, 8);
        tableRowTopUpload.setBackgroundColor(Color.WHITE);
        checkBoxAll = new CheckBox(getContext());
        checkBoxAll.setText("Selecionar Todos");
        checkBoxAll.setTextSize(20.0f);
        // The listener uses the seven box fields assigned further down; it only runs on a later
        // check change, by which time they exist, so checkBoxAll must not be set checked before
        // those assignments.
        checkBoxAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if (isChecked) {

                    uncheckAll = false;

                    checkBox.setChecked(true);
                    checkBoxProspect.setChecked(true);
                    checkBoxImageProspect.setChecked(true);
                    checkBoxNews.setChecked(true);
                    checkBoxWarnProd.setChecked(true);
                    checkBoxInteraction.setChecked(true);
                    checkBoxSolicitation.setChecked(true);

                } else {

                    // While uncheckAll is false, unchecking select-all wipes every individual
                    // choice at once.
                    if (!uncheckAll) {

                        checkBox.setChecked(false);
                        checkBoxProspect.setChecked(false);
                        checkBoxImageProspect.setChecked(false);
                        checkBoxNews.setChecked(false);
                        checkBoxWarnProd.setChecked(false);
                        checkBoxInteraction.setChecked(false);
                        checkBoxSolicitation.setChecked(false);
                    }

                }
            }
        });
        tableRowTopUpload.addView(checkBoxAll);
        linearLayout.addView(tableRowTopUpload);


        // Each row gets MATCH_PARENT width, WRAP_CONTENT height and 8-pixel vertical padding;
        // screen order comes from the addView calls further down, not from the row variable names.
        TableRow tableRowSales = new TableRow(getContext());
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tableRowSales.setLayoutParams(lp);
        tableRowSales.setPadding(0, 8, 0, 8);
        checkBox = new CheckBox(getContext());
        checkBox.setText("Pedido");
        checkBox.setTextSize(20.0f);
        tableRowSales.addView(checkBox);
        // Backgrounds alternate starting with colorZebraListView on this first item row, matching
        // the order the rows are added below, so reordering those addView calls breaks the
        // striping.
        tableRowSales.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorZebraListView, null));

        TableRow tableRowNews = new TableRow(getContext());
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tableRowNews.setLayoutParams(lp);
        tableRowNews.setPadding(0, 8, 0, 8);

        checkBoxProspect = new CheckBox(getContext());
        checkBoxProspect.setText("Prospect");
        checkBoxProspect.setTextSize(20.0f);
        tableRowNews.addView(checkBoxProspect);
        tableRowNews.setBackgroundColor(Color.WHITE);

        TableRow tableRowProspectImage = new TableRow(getContext());
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tableRowProspectImage.setLayoutParams(lp);
        tableRowProspectImage.setPadding(0, 8, 0, 8);

        checkBoxImageProspect = new CheckBox(getContext());
        checkBoxImageProspect.setText("Imagens do prospect");
        checkBoxImageProspect.setTextSize(20.0f);
        tableRowProspectImage.addView(checkBoxImageProspect);
        tableRowProspectImage.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorZebraListView, null));

        TableRow tableRowImages = new TableRow(getContext());
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tableRowImages.setLayoutParams(lp);
        tableRowImages.setPadding(0, 8, 0, 8);
        checkBoxNews = new CheckBox(getContext());
        checkBoxNews.setText("Notícias");
        checkBoxNews.setTextSize(20.0f);
        tableRowImages.addView(checkBoxNews);
        tableRowImages.setBackgroundColor(Color.WHITE);

        TableRow tableRowBankBills = new TableRow(getContext());
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tableRowBankBills.setLayoutParams(lp);
        tableRowBankBills.setPadding(0, 8, 0, 8);
        checkBoxWarnProd = new CheckBox(getContext());
        checkBoxWarnProd.setText("Notificações de falta");
        checkBoxWarnProd.setTextSize(20.0f);
        tableRowBankBills.addView(checkBoxWarnProd);
        tableRowBankBills.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorZebraListView, null));

        TableRow tableRowIBilTran = new TableRow(getContext());
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tableRowIBilTran.setLayoutParams(lp);
        tableRowIBilTran.setPadding(0, 8, 0, 8);
        checkBoxInteraction = new CheckBox(getContext());
        checkBoxInteraction.setText("Histórico interação de boletos");
        checkBoxInteraction.setTextSize(20.0f);
        tableRowIBilTran.addView(checkBoxInteraction);
        tableRowIBilTran.setBackgroundColor(Color.WHITE);

        TableRow tableRowReservedNo = new TableRow(getContext());
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tableRowReservedNo.setLayoutParams(lp);
        tableRowReservedNo.setPadding(0, 8, 0, 8);
        checkBoxSolicitation = new CheckBox(getContext());
        checkBoxSolicitation.setText("Controle de clientes");
        checkBoxSolicitation.setTextSize(20.0f);
        tableRowReservedNo.addView(checkBoxSolicitation);
        tableRowReservedNo.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorZebraListView, null));


        // Screen order: Pedido, Prospect, Imagens do prospect, Notícias, Notificações de falta,
        // Histórico interação de boletos, Controle de clientes.
        linearLayout.addView(tableRowSales);
        linearLayout.addView(tableRowNews);
        linearLayout.addView(tableRowProspectImage);
        linearLayout.addView(tableRowImages);
        linearLayout.addView(tableRowBankBills);
        linearLayout.addView(tableRowIBilTran);
        linearLayout.addView(tableRowReservedNo);


        // Fires only on a user tap, after the box has toggled, so isChecked gives the new state;
        // setChecked from select-all bypasses it.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CheckBox chkBox = (CheckBox) view;

                // Unchecking shows nothing and keeps any sales chosen earlier.
                if (chkBox.isChecked()) {

                    AlertDialog.Builder alert = new AlertDialog.Builder(view.getContext());
                    alert.setTitle("Pedidos");
                    alert.setMessage("Deseja escolher quais pedidos enviar?");

                    alert.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // Started from the fragment with request code 108 and
                            // selecionarPedidos set to true, so the result is delivered to this
                            // fragment's onActivityResult.
                            Intent it = new Intent(getContext(), _NewSalesActivity.class);
                            it.putExtra("selecionarPedidos", true);
                            startActivityForResult(it, 108);

                        }
                    });

                    alert.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // Declining leaves "Pedido" checked with whatever sales were selected
                            // before, possibly none.
                            dialogInterface.dismiss();
                        }
                    });
                    alert.show();
                }
            }
        });

        checkBoxProspect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CheckBox chkBox = (CheckBox) view;

                // Checking "Prospect" by hand offers to also check the images box; unchecking it
                // leaves the images box as it is.
                if (chkBox.isChecked()) {

                    AlertDialog.Builder alert = new AlertDialog.Builder(view.getContext());
                    alert.setTitle("Prospect");
                    alert.setMessage("Deseja já enviar as imagens do prospect ?");

                    alert.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            dialogInterface.dismiss();

                            // setChecked here fires no click listener, so the images box raises no
                            // prompt of its own.
                            checkBoxImageProspect.setChecked(true);

                        }
                    });

                    alert.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            dialogInterface.dismiss();
                        }
                    });
                    alert.show();
                }
            }
        });


        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result code of 108 replaces the stored list with the sales from the "sales"
        // extra, read as a _SalesSelectedDto; any other result keeps the earlier selection.
        if (resultCode == 108) {
            pedidosSelecionadosSync = ((_SalesSelectedDto)data.getSerializableExtra("sales")).getSales();
        }
    }


    /**
     * Returns the stored list itself; null if no sales were ever chosen.
     */
    public List<_SalesModelResume> getPedidosSelecionadosSync() {
        return pedidosSelecionadosSync;
    }

    /**
     * Takes an ArrayList, though the getter exposes the value as a List.
     */
    public void setPedidosSelecionadosSync(ArrayList<_SalesModelResume> pedidosSelecionadosSync) {
        this.pedidosSelecionadosSync = pedidosSelecionadosSync;
    }

    /**
     * The box getters return the boxes built by the latest onCreateView, or whatever a setter
     * stored, so callers can read their checked state.
     */
    public CheckBox getCheckBox() {
        return checkBox;
    }

    public void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    public CheckBox getCheckBoxProspect() {
        return checkBoxProspect;
    }

    public void setCheckBoxProspect(CheckBox checkBoxProspect) {
        this.checkBoxProspect = checkBoxProspect;
    }

    public CheckBox getCheckBoxImageProspect() {
        return checkBoxImageProspect;
    }

    public void setCheckBoxImageProspect(CheckBox checkBoxImageProspect) {
        this.checkBoxImageProspect = checkBoxImageProspect;
    }

    public CheckBox getCheckBoxNews() {
        return checkBoxNews;
    }

    public void setCheckBoxNews(CheckBox checkBoxNews) {
        this.checkBoxNews = checkBoxNews;
    }

    public CheckBox getCheckBoxWarnProd() {
        return checkBoxWarnProd;
    }

    public void setCheckBoxWarnProd(CheckBox checkBoxWarnProd) {
        this.checkBoxWarnProd = checkBoxWarnProd;
    }

    public CheckBox getCheckBoxInteraction() {
        return checkBoxInteraction;
    }

    public void setCheckBoxInteraction(CheckBox checkBoxInteraction) {
        this.checkBoxInteraction = checkBoxInteraction;
    }

    public CheckBox getCheckBoxSolicitation() {
        return checkBoxSolicitation;
    }

    public void setCheckBoxSolicitation(CheckBox checkBoxSolicitation) {
        this.checkBoxSolicitation = checkBoxSolicitation;
    }

    public CheckBox getCheckBoxAll() {
        return checkBoxAll;
    }

    public void setCheckBoxAll(CheckBox checkBoxAll) {
        this.checkBoxAll = checkBoxAll;
    }
}
