/*
 * Renders Interaction records as rows with date, name, status, notes, situation and a sync label,
 * over a list that can be appended to, read back or replaced. getView inflates a new row on each
 * call and picks a sync label and color from the record's origin flag or, failing that, its sync
 * status. It fills each text field only when its source value is non-null. Each row's image button
 * opens a context menu, and the row is tagged with the record id. setmList swaps the backing list
 * without calling notifyDataSetChanged.
 */
package br.com.syrivel.svmobileapp.Interaction;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MaskString;

import java.util.ArrayList;

public class InteractionListAdapter extends BaseAdapter {
    MaskString maskString = MaskString.getInstance();

    private Context mContext;

    private ArrayList<Interaction> mList;

    public InteractionListAdapter(Context mContext, ArrayList<Interaction> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public void addListItemToAdapter(ArrayList<Interaction> list){
        //Add mList passada como argumento à lista mList
        mList.addAll(list);
        //Notificar a thread principal de mudanças
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //Infla layout xml
        View v = View.inflate(mContext, R.layout.interaction_list, null);

        TextView tv_date = (TextView) v.findViewById(R.id.tv_date);
        TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
        TextView tv_status = (TextView) v.findViewById(R.id.tv_status);
        TextView tv_obs = (TextView) v.findViewById(R.id.tv_obs);
        TextView tv_statusSync = (TextView) v.findViewById(R.id.tv_statusSync);
        TextView tv_situacao = (TextView) v.findViewById(R.id.tv_situacao);
        ImageButton btn_imgSales = (ImageButton) v.findViewById(R.id.imagebutton_sales);

        ImageButton img = v.findViewById(R.id.imagebutton_sales);

        // The click opens a context menu from the button view itself instead of selecting the row.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.showContextMenu();
            }
        });

        // When no branch matches, color stays 0, a fully transparent ARGB value, and the label
        // stays empty.
        int color = 0;
        String statusInt = "";

        if (mList.get(position).getIntExt() != null && mList.get(position).getIntExt().equals("I")) {
            color = ResourcesCompat.getColor(mContext.getResources(), R.color.sales_finish, null);
            statusInt = "Incluido pelo ERP";
        }
        else
        if (mList.get(position).getIntExt() != null && mList.get(position).getIntExt().equals("E")) {
            color = ResourcesCompat.getColor(mContext.getResources(), R.color.sales_finish, null);
            statusInt = "Incluido pelo SVMobile";
        }
        else
        if (mList.get(position).getStatusSync() != null && mList.get(position).getStatusSync().equals("S")) {
            color = ResourcesCompat.getColor(mContext.getResources(), R.color.sales_finish, null);
            statusInt = "Sincronizado";
        }
        else if (mList.get(position).getStatusSync() != null && mList.get(position).getStatusSync().equals("E")) {
            color = ResourcesCompat.getColor(mContext.getResources(), R.color.sales_error, null);
            statusInt = "Erro";
        }
        else if (mList.get(position).getStatusSync() != null && mList.get(position).getStatusSync().equals("N")) {
            color = ResourcesCompat.getColor(mContext.getResources(), R.color.sales_pending, null);
            statusInt = "Pendente";
        }

        tv_statusSync.setText(statusInt);
        tv_statusSync.setTextColor(color);

        // Only the first value of each pair is null-checked; a null second value (hora, status or
        // situation description) is appended as the text null by string concatenation.
        if (mList.get(position).getData() != null)
            tv_date.setText(maskString.DateTotvs(mList.get(position).getData()) + " - " + mList.get(position).getHora());
        if (mList.get(position).getNome() != null)
            tv_name.setText(mList.get(position).getNome());
        if (mList.get(position).getStatus() != null)
            tv_status.setText(mList.get(position).getStatus() + " - " + mList.get(position).getStatusDesc());
        if (mList.get(position).getObs() != null)
            tv_obs.setText(mList.get(position).getObs());
        if (mList.get(position).getSituacao() != null)
            tv_situacao.setText(mList.get(position).getSituacao() + " - " + mList.get(position).getSituacaoDesc());
        v.setTag(mList.get(position).getId());
        return v;
    }

    /**
     * Returns the backing list itself, so changes made through it show after the next redraw.
     */
    public ArrayList<Interaction> getmProspectsList() {
        return mList;
    }

    public void setmList(ArrayList<Interaction> mList) {
        this.mList = mList;
    }
}
