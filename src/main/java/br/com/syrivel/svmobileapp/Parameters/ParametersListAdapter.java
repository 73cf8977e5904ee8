/*
 * Feeds ParametersList records to a list widget, one inflated parameters_list row per position.
 * The adapter holds the caller's List directly; addListItemToAdapter appends to it and asks the
 * widget to redraw. getView writes the id, variable, type name and content into the row, fills
 * each description line only when its text is not blank, and tags the row with its record.
 */
package br.com.syrivel.svmobileapp.Parameters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import java.util.List;

public class ParametersListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ParametersList> mParametersList;

    public ParametersListAdapter(Context context, List<ParametersList> list) {
        this.mContext = context;
        this.mParametersList = list;
    }

    /**
     * Appends to the shared list, so the list given to the constructor must support addAll; a
     * fixed-size or unmodifiable list, such as one from Arrays.asList, throws
     * UnsupportedOperationException.
     */
    public void addListItemToAdapter(List<ParametersList> list){
        this.mParametersList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.mParametersList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mParametersList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not reused, so text set for an
        // earlier item can never carry over into this row.
        View v = View.inflate(mContext, R.layout.parameters_list, null);

        TextView tvId = v.findViewById(R.id.tv_id);
        TextView tvVar = v.findViewById(R.id.tv_var);
        TextView tvType = v.findViewById(R.id.tv_type);
        TextView tvConteudo = v.findViewById(R.id.tv_conteudo);
        TextView tvDescriptionOne = v.findViewById(R.id.tv_descriptionOne);
        TextView tvDescriptionTwo = v.findViewById(R.id.tv_descriptionTwo);
        TextView tvDescriptionThree = v.findViewById(R.id.tv_descriptionThree);

        tvId.setText(String.valueOf(mParametersList.get(position).getId()));
        tvVar.setText(mParametersList.get(position).getVar());
        tvType.setText(mParametersList.get(position).getDescricaoTipo());
        tvConteudo.setText("Conteudo: " + mParametersList.get(position).getConteudo() );

        // A blank description leaves that TextView with the layout's own text; a null description
        // throws on trim.
        if (!mParametersList.get(position).getDescricaoOne().trim().isEmpty())
            tvDescriptionOne.setText("Desc 1: " + mParametersList.get(position).getDescricaoOne());

        if (!mParametersList.get(position).getDescricaoTwo().trim().isEmpty())
            tvDescriptionTwo.setText("Desc 2: " + mParametersList.get(position).getDescricaoTwo() );

        if (!mParametersList.get(position).getDescricaoThree().trim().isEmpty())
            tvDescriptionThree.setText("Desc 3: " + mParametersList.get(position).getDescricaoThree() );


        // The tag lets click handlers read the ParametersList record back from the row view.
        v.setTag(mParametersList.get(position));
        return v;
    }


}
