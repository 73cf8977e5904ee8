/*
 * Builds one list row per Client for an Android list widget by extending BaseAdapter. The adapter
 * keeps a reference to the caller's ArrayList, so changes to that list show up once
 * notifyDataSetChanged runs, whether they come through addListItemToAdapter or from outside. For
 * each position, getView inflates a fresh row and fills the fixed fields. It then hides or reveals
 * each optional section according to which Client fields are null, -1 or flagged. Finally it tags
 * the row with its Client.
 */
package br.com.syrivel.svmobileapp.client;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MaskString;
import br.com.syrivel.svmobileapp.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ClientListAdapter extends BaseAdapter {
    Utils utils = Utils.getInstance();
    private Context mContext;
    /**
     * Held by reference, not copied, so edits the caller makes to this ArrayList change what
     * getCount and getItem report.
     */
    private ArrayList<Client> mClientList;

    public ClientListAdapter(Context c, ArrayList<Client> clientList) {
        mContext = c;
        mClientList = clientList;
    }

    /**
     * Appends in order, keeping duplicates, then notifies so the list redraws; a null argument
     * makes addAll throw NullPointerException.
     */
    public void addListItemToAdapter(ArrayList<Client> client) {
        mClientList.addAll(client);
        notifyDataSetChanged();
    }

    public int getCount() {
        return mClientList.size();
    }

    public Object getItem(int position) {
        return mClientList.get(position);
    }

    /**
     * The position doubles as the id, so an item's id changes whenever items are inserted before
     * it.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final View contactView;

        // A new row is inflated on every call and convertView is never reused, so no state carries
        // over between rows; the visibility resets below still make each section's default
        // explicit.
        contactView = View.inflate(mContext, R.layout.item_client_list, null);
        TextView tv_cod = contactView.findViewById(R.id.tv_cod);
        TextView tv_cnpj = contactView.findViewById(R.id.tv_cpnj);
        TextView tv_fantasyName = contactView.findViewById(R.id.tv_fantasyName);
        TextView tv_name = contactView.findViewById(R.id.tv_name);
        TextView tv_end = contactView.findViewById(R.id.tv_end);
        TextView tv_creditLimit = contactView.findViewById(R.id.tv_creditLimit);
        TextView tv_saldoAVencer = contactView.findViewById(R.id.tv_saldo_a_vencer);
        TextView tv_saldoVencido = contactView.findViewById(R.id.tv_saldo_vencido);

        TextView tv_solicitation = contactView.findViewById(R.id.tv_solicitation);
        TextView tv_date = contactView.findViewById(R.id.tv_date);
        TextView tv_obs = contactView.findViewById(R.id.tv_obs);
        TextView tv_status = contactView.findViewById(R.id.tv_status);

        LinearLayout li_solicitation = contactView.findViewById(R.id.liSolicitation);
        LinearLayout li_saldo = contactView.findViewById(R.id.container4);
        LinearLayout li_active = contactView.findViewById(R.id.liActive);
        LinearLayout li_inactive = contactView.findViewById(R.id.liInactive);

        ImageButton btnOpcoes = contactView.findViewById(R.id.imagebutton);
        // The listener receives the button itself, so the context menu is requested from the
        // button view rather than from the row.
        btnOpcoes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.showContextMenu();
            }
        });

        MaskString maskString = MaskString.getInstance();
        // With the default locale's symbols, 1234.5 prints as "1,234.50" in an English locale and
        // "1.234,50" in a Brazilian one, and 0.0 prints as "0.00".
        DecimalFormat df = new DecimalFormat(",##0.00");//Define formato para exibir duas casas nos decimais

        // The code label shows the numeric id, while the Cod string goes to the CNPJ view below
        // through MaskString.CGC.
        tv_cod.setText(String.valueOf(mClientList.get(position).getId()));

        tv_cnpj.setText(maskString.CGC(mClientList.get(position).getCod()));
        tv_fantasyName.setText(mClientList.get(position).getFantasyName());
        tv_name.setText(mClientList.get(position).getName());

        tv_end.setVisibility(View.GONE);
        // Only end is checked, so a null cidade or uf is concatenated as the text "null".
        if(mClientList.get(position).getEnd() != null) {
            tv_end.setVisibility(View.VISIBLE);
            tv_end.setText(mClientList.get(position).getEnd() + ", " + utils.maskCEP(mClientList.get(position).getCep()) + ", " + mClientList.get(position).getCidade()+ " - " + mClientList.get(position).getUf());
        }

        tv_creditLimit.setVisibility(View.GONE);
        // The limit string is appended as stored, without the DecimalFormat used for the balances.
        if(mClientList.get(position).getCreditLimit() != null) {
            tv_creditLimit.setVisibility(View.VISIBLE);
            tv_creditLimit.setText("Limite: R$ " + mClientList.get(position).getCreditLimit());
        }

        li_saldo.setVisibility(View.GONE);
        // The block appears only when neither balance is exactly -1. A client whose constructor
        // never set balances has 0.0 and shows "A vencer: R$ 0.00".
        if(mClientList.get(position).getSaldoADev() != -1 && mClientList.get(position).getSaldoDev() != -1) {
            li_saldo.setVisibility(View.VISIBLE);
            tv_saldoAVencer.setText("A vencer: R$ " + df.format(mClientList.get(position).getSaldoADev()));
            tv_saldoVencido.setText("Vencido: R$ " + df.format(mClientList.get(position).getSaldoDev()));
        }

        // The active and inactive badges are mutually exclusive; inactive true swaps them.
        li_active.setVisibility(View.VISIBLE);
        li_inactive.setVisibility(View.GONE);
        if(mClientList.get(position).isInactive()) {
            li_active.setVisibility(View.GONE);
            li_inactive.setVisibility(View.VISIBLE);
        }

        li_solicitation.setVisibility(View.GONE);
        // Needs the flag plus a non-blank code. The pairs "1"/"2", "3"/"4", "5"/"6" and "7"/"8"
        // each pick one background. Any other code keeps the layout default but still shows the
        // text from getDescSolicitation.
        if(mClientList.get(position).isSolicitation() && mClientList.get(position).getStatusSol() != null && !mClientList.get(position).getStatusSol().trim().equals("")) {
            li_solicitation.setVisibility(View.VISIBLE);
            if(mClientList.get(position).getStatusSol().equals("1") || mClientList.get(position).getStatusSol().equals("2")) {
                li_solicitation.setBackgroundResource(R.drawable.solicitation_warning_rounded);
            }
            if(mClientList.get(position).getStatusSol().equals("3") || mClientList.get(position).getStatusSol().equals("4")) {
                li_solicitation.setBackgroundResource(R.drawable.solicitation_info_rounded);
            }
            if(mClientList.get(position).getStatusSol().equals("5") || mClientList.get(position).getStatusSol().equals("6")) {
                li_solicitation.setBackgroundResource(R.drawable.solicitation_success_rounded);
            }
            if(mClientList.get(position).getStatusSol().equals("7") || mClientList.get(position).getStatusSol().equals("8")) {
                li_solicitation.setBackgroundResource(R.drawable.solicitation_danger_rounded);
            }
            tv_solicitation.setText(utils.getDescSolicitation(mClientList.get(position).getStatusSol()));
        }

        tv_date.setVisibility(View.GONE);
        if(mClientList.get(position).getDate() != null) {
            tv_date.setVisibility(View.VISIBLE);
            tv_date.setText(mClientList.get(position).getDate());
        }

        tv_obs.setVisibility(View.GONE);
        if(mClientList.get(position).getObs() != null) {
            tv_obs.setVisibility(View.VISIBLE);
            tv_obs.setText(mClientList.get(position).getObs());
        }

        tv_status.setVisibility(View.GONE);
        if(mClientList.get(position).getStatus() != null) {
            tv_status.setVisibility(View.VISIBLE);
            // With these starting values, a status other than "S", "N" or blank leaves the line
            // visible but empty, with color 0, which is fully transparent in ARGB.
            int color = 0;
            String strStatus = "";
            if(mClientList.get(position).getStatus().trim().equals("S")) {
                color = ResourcesCompat.getColor(mContext.getResources(), R.color.sales_finish, null);
                strStatus = "Sincronismo Finalizado";
            }
            if(mClientList.get(position).getStatus().trim().equals("N") || mClientList.get(position).getStatus().trim().equals("")) {
                color = ResourcesCompat.getColor(mContext.getResources(), R.color.sales_pending, null);
                strStatus = "Sincronismo Pendente";
            }
            tv_status.setText(strStatus);
            tv_status.setTextColor(color);
        }

        // Stores the Client on the row so code holding only the view can read it back with getTag.
        contactView.setTag(mClientList.get(position));

        return contactView;
    }

    public ArrayList<Client> getmClientList() {
        return mClientList;
    }

    /**
     * Swaps the backing list without notifying, so the list on screen changes only after
     * notifyDataSetChanged is called.
     */
    public void setmClientList(ArrayList<Client> mClientList) {
        this.mClientList = mClientList;
    }

}
