/*
 * Shows management-tab client rows in an Android list: id, masked CGC, name and two labelled
 * balances, each row with a button that opens a context menu. The list is kept by reference;
 * addListItemToAdapter appends to it and refreshes, while setmClientList swaps it without
 * refreshing.
 */
package br.com.syrivel.svmobileapp.management;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MaskString;

import java.util.ArrayList;

public class ManagementListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<Management> mClientList;

    public ManagementListAdapter(Context mContext, ArrayList<Management> mClientList) {
        this.mContext = mContext;
        this.mClientList = mClientList;
    }

    public void addListItemToAdapter(ArrayList<Management> list){
        //add list to the current list
        mClientList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mClientList.size();
    }

    @Override
    public Object getItem(int location) {
        return mClientList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated from the management_tab_client layout on each call.
        View v = View.inflate(mContext, R.layout.management_tab_client, null);
        TextView tvCOd = (TextView)v.findViewById(R.id.tv_cod);
        TextView tvCgc = (TextView)v.findViewById(R.id.tv_CGC);
        TextView tvNome = (TextView)v.findViewById(R.id.tv_nome);
        TextView tvSaldoAVencer = (TextView)v.findViewById(R.id.tv_saldo_a_vencer);
        TextView tvSaldoVencido = (TextView)v.findViewById(R.id.tv_saldo_vencido);
        ImageButton imageButton = (ImageButton)v.findViewById(R.id.imagebutton);
        // Clicking the button asks for a context menu on the button view itself, so what appears
        // depends on how that view's context menu is registered.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.showContextMenu();
            }
        });
        MaskString mask = MaskString.getInstance();
        tvCOd.setText(String.valueOf(mClientList.get(position).getId()));
        // The stored CGC passes through MaskString's CGC mask, taken from the shared instance,
        // before display.
        tvCgc.setText(String.valueOf(mask.CGC(mClientList.get(position).getCgc())));
        tvNome.setText(mClientList.get(position).getCliente());
        tvSaldoAVencer.setText("Saldo a vencer: "+mClientList.get(position).getSaldoADev());
        tvSaldoVencido.setText("Saldo vencido: "+mClientList.get(position).getSaldoDev());
        // The tag is the client's id boxed as an Integer, not the Management object as in the
        // group adapters, so code reading it must cast to Integer.
        v.setTag(mClientList.get(position).getId());
        return v;
    }

    /**
     * Returns the adapter's own list, so edits to it show after the next notifyDataSetChanged.
     */
    public ArrayList<Management> getmClientList() {
        return mClientList;
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged, so the caller must call it
     * for the list view to redraw.
     */
    public void setmClientList(ArrayList<Management> mClientList) {
        this.mClientList = mClientList;
    }
}
