/*
 * Shows a list of InteractionDate entries, one date per row, over a list held by reference and
 * extended through addListItemToAdapter. Each row has an image button whose click is forwarded to
 * the parent list as an item click at that row's position, so the list's own item-click listener
 * handles the button too. getView inflates a new row on every call and tags it with the entry id.
 */
package br.com.syrivel.svmobileapp.Interaction;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MaskString;

import java.util.ArrayList;

public class InteractionDateListAdapter extends BaseAdapter {

    MaskString maskString = MaskString.getInstance();

    private Context mContext;

    private ArrayList<InteractionDate> mList;

    public InteractionDateListAdapter(Context mContext, ArrayList<InteractionDate> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public void addListItemToAdapter(ArrayList<InteractionDate> list){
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
    public View getView(final int position, View convertView, final ViewGroup parent) {

        //Infla layout
        View v = View.inflate(mContext, R.layout.interaction_date_list, null);

        TextView txt = (TextView) v.findViewById(R.id.textView);
        ImageView btn = (ImageView) v.findViewById(R.id.btn);

        txt.setText(mList.get(position).getDate());

        // position and parent are final so this listener can capture them. The parent is cast to
        // ListView, so the adapter only works inside one. The click passes the button view rather
        // than the row and id 0 rather than getItemId.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ListView) parent).performItemClick(view, position, 0);
            }
        });

        v.setTag(mList.get(position).getId());
        return v;
    }
}
