/*
 * Feeds a list of client groups to an Android list widget, one row per group showing its code and
 * description. The list passed to the constructor is kept by reference, and addListItemToAdapter
 * appends to that same list before telling the widget to refresh.
 */
package br.com.syrivel.svmobileapp.clientGroup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import java.util.List;

public class ClientGroupListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ClientGroup> mClientGroupList;

    public ClientGroupListAdapter(Context mContext, List<ClientGroup> mClientGroupList) {
        this.mContext = mContext;
        this.mClientGroupList = mClientGroupList;
    }

    public void addListItemToAdapter(List<ClientGroup> list){
        //add list to the current list
        mClientGroupList.addAll(list);
        // Without this call the attached list view keeps showing the old count and rows.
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
        // Ids are just positions, so appending items leaves existing ids unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = View.inflate(mContext, R.layout.new_prospect_client_group_list, null);
        TextView tvCOd = (TextView)v.findViewById(R.id.tv_cod);
        TextView tvName = (TextView)v.findViewById(R.id.tv_name);
        tvCOd.setText(mClientGroupList.get(position).getCode());
        tvName.setText(mClientGroupList.get(position).getDescription());
        // The whole group object becomes the row's tag, so code holding only the row view can read
        // the item back.
        v.setTag(mClientGroupList.get(position));
        return v;
    }
}
