package br.com.syrivel.svmobileapp.pageview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import br.com.syrivel.svmobileapp.News.News;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MaskString;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows unread news with a shortened body and alternating row colours; getListObject exposes the
 * same list it renders.
 */
public class AdapterListPageUnreadNews extends BaseAdapter {
    private Context mContext;
    private MaskString maskString = MaskString.getInstance();
    private ArrayList<News> unreadNewsList;

    public AdapterListPageUnreadNews(Context mContext, ArrayList<News> unreadNewsList) {
        this.mContext = mContext;
        this.unreadNewsList = unreadNewsList;
    }

    @Override
    public int getCount() {
        return unreadNewsList.size();
    }

    @Override
    public Object getItem(int position) {
        return unreadNewsList.get(position);
    }

    /**
     * Appends to the shared list and refreshes; a null argument throws from addAll.
     */
    public void addListItemToAdapter(List<News> unreadNewsList) {
        this.unreadNewsList.addAll(unreadNewsList);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.lv_item_unread_news, null);

        TextView timestamp = view.findViewById(R.id.tv_timestamp_news);
        TextView depart = view.findViewById(R.id.tv_depart_news);
        TextView title = view.findViewById(R.id.tv_title_news);
        TextView msg = view.findViewById(R.id.tv_news_description);

        // Bodies over 100 chars are cut to their first 100 plus "...", e.g. 150 chars become 103;
        // shorter bodies are shown whole.
        String body = unreadNewsList.get(position).getDescription().length()>100 ? unreadNewsList.get(position).getDescription().substring(0,100)+"...": unreadNewsList.get(position).getDescription();

        timestamp.setText(maskString.DateTotvs(unreadNewsList.get(position).getDate()) + " " + unreadNewsList.get(position).getHour());
        depart.setText(unreadNewsList.get(position).getNameUser());
        title.setText(unreadNewsList.get(position).getTitle());
        msg.setText(body);
        view.setTag(unreadNewsList.get(position));

        // Even positions are white and odd ones use the zebra colour, so position 0 is always
        // white.
        view.setBackgroundColor(position % 2 != 1 ? Color.WHITE : ResourcesCompat.getColor(mContext.getResources(), R.color.colorZebraListView, null));
        return view;
    }

    public ArrayList<News> getListObject(){
        return unreadNewsList;
    }
}
