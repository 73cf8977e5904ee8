/*
 * Adapts a list of Pendencies records into list rows by inflating a fresh row layout for each
 * position and filling its text fields from that record. The constructor keeps the caller's list
 * by reference, so addListItemToAdapter grows that same list and then triggers a redraw. Each row
 * carries the record's id as its view tag, while getItemId reports only the position.
 */
package br.com.syrivel.svmobileapp.pendencies;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MaskString;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PendenciesListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<Pendencies> mClientList;

    public PendenciesListAdapter(Context context, ArrayList<Pendencies> models) {
        mContext = context;
        mClientList = models;
    }

    /**
     * Appends in order with no duplicate check; notifyDataSetChanged makes the attached list view
     * call getCount and getView again.
     */
    public void addListItemToAdapter(List<Pendencies> list) {
        mClientList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mClientList.size();
    }

    @Override
    public Object getItem(int position) {
        return mClientList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is returned as the id, so it changes when rows shift; the record's own id
        // is on each row's tag.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A new row is inflated on every call and the view argument is not used, so no text or
        // state from an earlier row carries over.
        View v = View.inflate(mContext, R.layout.item_client_list_pendencies, null);
        TextView tvCod =  v.findViewById(R.id.tv_cod);
        TextView tvCpnj =  v.findViewById(R.id.tv_cpnj);
        TextView tvFantasyName =  v.findViewById(R.id.tv_fantasyName);
        TextView tvName =  v.findViewById(R.id.tv_name);
        TextView tvEnd =  v.findViewById(R.id.tv_end);
        TextView tvCreditLimit =  v.findViewById(R.id.tv_creditLimit);
        TextView tvSaldoAVencer =  v.findViewById(R.id.tv_saldo_a_vencer);
        TextView tvSaldoVencido =  v.findViewById(R.id.tv_saldo_vencido);
        TextView tvPendencies =  v.findViewById(R.id.tv_pendencies);

        ImageButton imageButton = v.findViewById(R.id.imagebutton);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.showContextMenu();
            }
        });

        MaskString m = MaskString.getInstance();
        // Grouping plus exactly two decimals: 1234.5 prints as 1,234.50 with English symbols, and
        // the separators follow the default locale.
        DecimalFormat df = new DecimalFormat(",##0.00");

        tvCod.setText(String.valueOf(mClientList.get(i).getId()));
        tvCpnj.setText(m.CGC(mClientList.get(i).getCod()));
        tvFantasyName.setText(mClientList.get(i).getFantasyName());
        tvName.setText(mClientList.get(i).getName());
        tvEnd.setText(mClientList.get(i).getEnd() + ", " + mClientList.get(i).getCidade() + " - " + mClientList.get(i).getUf());
        // The credit limit is appended in its plain string form, without going through df.
        tvCreditLimit.setText("Limite: R$ " + mClientList.get(i).getCreditLimit());
        tvSaldoAVencer.setText("A vencer: R$ " + df.format(mClientList.get(i).getSaldoADev()));
        tvSaldoVencido.setText("Vencido: R$ " + df.format(mClientList.get(i).getSaldoDev()));
        tvPendencies.setText(mClientList.get(i).getPendencies());

        v.setTag(mClientList.get(i).getId());

        return v;
    }

    public ArrayList<Pendencies> getmPendenciesList() {
        return mClientList;
    }

    public void setmPendenciesList(ArrayList<Pendencies> mPendenciesList) {
        // Swaps the backing list without notifying, so a caller that needs an immediate refresh
        // must call notifyDataSetChanged itself.
        this.mClientList = mPendenciesList;
    }
}
