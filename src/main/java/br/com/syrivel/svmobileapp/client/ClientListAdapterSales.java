/*
 * Builds one row per Client for the sales list layout, with the same BaseAdapter contract and
 * shared-list handling as ClientListAdapter. Unlike that adapter, it never hides the address,
 * limit or balance lines, and it fills the CNPJ view from getCNPJ rather than getCod. The
 * solicitation badge, active/inactive badges and row tag follow the same rules. A Client missing
 * address or limit fields therefore shows the text "null", and one missing balances shows 0.00.
 */
package br.com.syrivel.svmobileapp.client;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MaskString;
import br.com.syrivel.svmobileapp.util.Utils;

import java.text.DecimalFormat;
import java.util.List;

public class ClientListAdapterSales extends BaseAdapter {
    Utils utils = Utils.getInstance();
    private Context mContext;
    /**
     * Any List implementation is accepted and held by reference. addListItemToAdapter needs it to
     * support addAll, so a fixed-size or unmodifiable list throws UnsupportedOperationException
     * there.
     */
    private List<Client> mClientList;

    public ClientListAdapterSales(Context c, List<Client> clientList) {
        mContext = c;
        mClientList = clientList;
    }

    public void addListItemToAdapter(List<Client> client) {
        mClientList.addAll(client);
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
        // Ids equal positions and shift when items are inserted earlier in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View contactView;

        // Inflated afresh on every call; convertView is never reused.
        contactView = View.inflate(mContext, R.layout.item_client_list_sales, null);
        TextView tv_cod = contactView.findViewById(R.id.tv_cod);
        TextView tv_cnpj = contactView.findViewById(R.id.tv_cpnj);
        TextView tv_fantasyName = contactView.findViewById(R.id.tv_fantasyName);
        TextView tv_name = contactView.findViewById(R.id.tv_name);
        TextView tv_end = contactView.findViewById(R.id.tv_end);
        TextView tv_creditLimit = contactView.findViewById(R.id.tv_creditLimit);
        TextView tv_saldoAVencer = contactView.findViewById(R.id.tv_saldo_a_vencer);
        TextView tv_saldoVencido = contactView.findViewById(R.id.tv_saldo_vencido);

        TextView tv_solicitation = contactView.findViewById(R.id.tv_solicitation);
        LinearLayout li_solicitation = contactView.findViewById(R.id.liSolicitation);
        LinearLayout li_active = contactView.findViewById(R.id.liActive);
        LinearLayout li_inactive = contactView.findViewById(R.id.liInactive);

        ImageButton btnOpcoes = contactView.findViewById(R.id.imagebutton);
        btnOpcoes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.showContextMenu();
            }
        });

        MaskString maskString = MaskString.getInstance();
        DecimalFormat df = new DecimalFormat(",##0.00");//Define formato para exibir duas casas nos decimais

        tv_cod.setText(String.valueOf(mClientList.get(position).getId()));
        // CNPJ is null unless the Client came from the seventeen-argument constructor or setCNPJ,
        // and that null is passed straight to MaskString.CGC.
        tv_cnpj.setText(maskString.CGC(mClientList.get(position).getCNPJ()));
        tv_fantasyName.setText(mClientList.get(position).getFantasyName());
        tv_name.setText(mClientList.get(position).getName());
        // There are no null checks here, unlike ClientListAdapter, so a null end, cidade or uf is
        // printed as "null".
        tv_end.setText(mClientList.get(position).getEnd() + ", " + utils.maskCEP(mClientList.get(position).getCep()) + ", " + mClientList.get(position).getCidade()+ " - " + mClientList.get(position).getUf());
        tv_creditLimit.setText("Limite: R$ " + mClientList.get(position).getCreditLimit());
        // Balances always show, including -1, which formats as "-1.00".
        tv_saldoAVencer.setText("A vencer: R$ " + df.format(mClientList.get(position).getSaldoADev()));
        tv_saldoVencido.setText("Vencido: R$ " + df.format(mClientList.get(position).getSaldoDev()));

        li_active.setVisibility(View.VISIBLE);
        li_inactive.setVisibility(View.GONE);
        if(mClientList.get(position).isInactive()) {
            li_active.setVisibility(View.GONE);
            li_inactive.setVisibility(View.VISIBLE);
        }

        li_solicitation.setVisibility(View.GONE);
        // Uses the same code-to-background pairs as ClientListAdapter; a non-blank code outside
        // "1" to "8" shows its description on the layout's default background.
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

        // Stores the Client on the row so code holding only the view can retrieve it with getTag.
        contactView.setTag(mClientList.get(position));

        return contactView;
    }

    public List<Client> getmClientList() {
        return mClientList;
    }
}
