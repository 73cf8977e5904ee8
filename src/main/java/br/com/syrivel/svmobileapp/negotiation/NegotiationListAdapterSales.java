package br.com.syrivel.svmobileapp.negotiation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MaskString;

import java.util.List;

/**
 * Lists negotiations for the sales screen; the list passed in is used directly, so callers and
 * addListItemToAdapter share and mutate the same list.
 */
public class NegotiationListAdapterSales extends BaseAdapter {
    private Context mContext;
    MaskString maskString = MaskString.getInstance();

    private List<Negotiation> mPaymentList;

    public NegotiationListAdapterSales(Context context, List<Negotiation> paymentList) {
        mContext = context;
        mPaymentList = paymentList;
    }

    /**
     * Appends to the shared list and refreshes the ListView; passing null throws from addAll.
     */
    public void addListItemToAdapter(List<Negotiation> negotiationList) {
        mPaymentList.addAll(negotiationList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPaymentList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPaymentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so no state from a
        // previous row can leak into this one.
        View view = View.inflate(mContext, R.layout.new_sales_negotiation_list, null);

        TextView tv_cod = view.findViewById(R.id.tv_cod);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_rule = view.findViewById(R.id.tv_rule);
        TextView tv_dtIni = view.findViewById(R.id.tv_dtIni);
        TextView tv_dtFin = view.findViewById(R.id.tv_dtFin);
        TextView tv_message = view.findViewById(R.id.tv_message);
        TextView tv_obsItem = view.findViewById(R.id.tv_obsItem);
        TextView tv_dataLimite = view.findViewById(R.id.tv_dataLimite);

        LinearLayout container = view.findViewById(R.id.container5);
        // Hidden by default and shown again only when the item observation has text, so rows with
        // a blank observation take no space.
        container.setVisibility(View.GONE);
        LinearLayout containerIsBonification = view.findViewById(R.id.container7);
        // The bonification block needs both flags true; either one alone keeps it hidden.
        containerIsBonification.setVisibility((mPaymentList.get(position).isNewRegisterClient() && mPaymentList.get(position).isBonifications()) ? View.VISIBLE:View.GONE);

        tv_cod.setText(mPaymentList.get(position).getCodigo() + " - " + mPaymentList.get(position).getItem());
        tv_name.setText(mPaymentList.get(position).getDescricao());
        tv_dtIni.setText("Inicio: " + maskString.DateTotvs(mPaymentList.get(position).getDtIni()));
        tv_dtFin.setText("Termino: " + maskString.DateTotvs(mPaymentList.get(position).getDtFin()));
        tv_dataLimite.setText("Validade: " + maskString.DateTotvs(mPaymentList.get(position).getDataLimite()));
        tv_message.setText("Obs. Negociação: " + mPaymentList.get(position).getMensagem());
        // A whitespace-only observation counts as empty; a null observation throws here.
        if(!mPaymentList.get(position).getObsItem().trim().equals("")){
            container.setVisibility(View.VISIBLE);
            tv_obsItem.setText("Obs. Item: " + mPaymentList.get(position).getObsItem());
        }
        tv_rule.setText(mPaymentList.get(position).getRule());
        // The whole Negotiation is the tag, so click handlers can read it back from the view.
        view.setTag(mPaymentList.get(position));
        return view;
    }
}
