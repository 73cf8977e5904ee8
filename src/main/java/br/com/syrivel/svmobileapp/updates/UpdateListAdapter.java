/*
 * Supplies Update records as rows to an Android list view: each getView call inflates a fresh
 * update_list row, fills its labels from the record at that position and tags the row with the
 * record id. The adapter holds the caller's own list, so addListItemToAdapter appends straight
 * into it and then asks the view to redraw.
 */
package br.com.syrivel.svmobileapp.updates;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MaskString;

import java.util.ArrayList;

public class UpdateListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The same object the caller passed in, not a copy; items appended here are visible to any
     * other holder of the list.
     */
    private ArrayList<Update> mList;
    MaskString maskString = MaskString.getInstance();

    public UpdateListAdapter(Context context, ArrayList<Update> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Appends in order, duplicates included, then notifies observers so the view rebuilds its
     * rows.
     */
    public void addListItemToAdapter(ArrayList<Update> list) {
        mList.addAll(list);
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
        // Ids are positions, not record ids; the record id travels in the row's tag instead.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View v = View.inflate(mContext, R.layout.update_list, null);
        TextView TvDate = (TextView) v.findViewById(R.id.tv_date);
        TextView TvTitle = (TextView) v.findViewById(R.id.tv_title);
        TextView TvName = (TextView) v.findViewById(R.id.tv_name);
        TextView TvSituation = (TextView) v.findViewById(R.id.tv_situation);
        TextView TvParcel = (TextView) v.findViewById(R.id.tv_parcel);
        TextView TvType = (TextView) v.findViewById(R.id.tv_type);
        TextView TvPrefix = (TextView) v.findViewById(R.id.tv_prefix);


        // Each field is set only when non-null, so a missing value leaves the layout's own text.
        // The date passes through DateTotvs, so a date that isn't eight characters shows as an
        // empty string before the hour.
        if (mList.get(position).getDate() != null) {
            TvDate.setText(maskString.DateTotvs(mList.get(position).getDate()) + " - " + mList.get(position).getHour());
        }

        if (mList.get(position).getTitle() != null) {
            TvTitle.setText("Numero: " + mList.get(position).getTitle());
        }

        if (mList.get(position).getParcel() != null) {
            TvParcel.setText("Parcela: " + mList.get(position).getParcel());
        }

        if (mList.get(position).getType() != null) {
            TvType.setText("Tipo: " + mList.get(position).getType());
        }

        if (mList.get(position).getPrefix() != null) {
            TvPrefix.setText("Prefixo: " + mList.get(position).getPrefix());
        }

        if (mList.get(position).getUser() != null) {
            TvName.setText(mList.get(position).getUser());
        }
        if (mList.get(position).getSituation() != null) {
            TvSituation.setText(mList.get(position).getSituation());
        }
        v.setTag(mList.get(position).getId());
        return v;
    }

    public ArrayList<Update> getmProspectsList() {
        return mList;
    }

    /**
     * Replaces the backing list without notifying observers, so callers must call
     * notifyDataSetChanged themselves.
     */
    public void setmList(ArrayList<Update> mList) {
        this.mList = mList;
    }
}
