/*
 * Feeds a list of interaction statuses to an Android list widget, reusing the client-group row
 * layout to show each status's code and description. The list given to the constructor is kept by
 * reference and grown in place by addListItemToAdapter, which then refreshes the widget.
 */
package br.com.syrivel.svmobileapp.interactionStatus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import java.util.List;

public class InteractionStatusListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Holds InteractionStatus items despite its name, and is the same list object the constructor
     * received.
     */
    private List<InteractionStatus> mClientGroupList;

    public InteractionStatusListAdapter(Context mContext, List<InteractionStatus> mClientGroupList) {
        this.mContext = mContext;
        this.mClientGroupList = mClientGroupList;
    }

    public void addListItemToAdapter(List<InteractionStatus> list){
        //add list to the current list
        mClientGroupList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mClientGroupList.size();
    }

    @Override
    public Object getItem(int location) {
        return mClientGroupList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so appended items never change the ids of earlier rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = View.inflate(mContext, R.layout.new_prospect_client_group_list, null);
        TextView tvCOd = (TextView)v.findViewById(R.id.tv_cod);
        TextView tvName = (TextView)v.findViewById(R.id.tv_name);
        tvCOd.setText(mClientGroupList.get(position).getCode());
        tvName.setText(mClientGroupList.get(position).getDescription());
        // The row's tag is the status object itself, so code holding only the row view can recover
        // the item.
        v.setTag(mClientGroupList.get(position));
        return v;
    }
}
