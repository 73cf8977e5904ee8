/*
 * Backs a list view with Feedback rows over the list passed to the constructor, which is held by
 * reference rather than copied. addListItemToAdapter grows it and removeItem shrinks it, and both
 * call notifyDataSetChanged so the view asks again for getCount and getView. getView inflates a
 * fresh row on every call, fills four text fields from the item at that position and tags the row
 * with the item's id.
 */
package br.com.syrivel.svmobileapp.Interaction;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import java.util.List;

public class FeedbackListAdapter extends BaseAdapter {
    private Context mContext;

    private List<Feedback> mList;

    public FeedbackListAdapter(Context mContext, List<Feedback> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    /**
     * Appends to the caller's own list, so the caller sees the new items too; an empty argument
     * still triggers a redraw.
     */
    public void addListItemToAdapter(List<Feedback> list){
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
        // The row position doubles as the id, so ids shift down after removeItem.
        return position;
    }

    public void removeItem(int position){
        // Removes by value, not by index: List.remove(Object) drops the first element equal to the
        // one at position, which is that same element unless an earlier element is equal to it.
        mList.remove(mList.get(position));
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //Infla layout
        View v = View.inflate(mContext, R.layout.interaction_feedback_itens, null);

        TextView tv_date = (TextView) v.findViewById(R.id.tv_date);
        TextView tv_user = (TextView) v.findViewById(R.id.tv_user);
        TextView tv_status = (TextView) v.findViewById(R.id.tv_status);
        TextView tv_obs = (TextView) v.findViewById(R.id.tv_obs);

        tv_date.setText(mList.get(position).getDate());
        tv_user.setText(mList.get(position).getUser());
        tv_status.setText(mList.get(position).getSituation());
        tv_obs.setText(mList.get(position).getMessage());
        v.setTag(mList.get(position).getId());
        return v;
    }
}
