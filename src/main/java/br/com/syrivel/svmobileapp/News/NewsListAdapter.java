/*
 * Binds a list of News objects to rows of a list widget. The adapter keeps the caller's ArrayList
 * itself rather than a copy, so addListItemToAdapter appends to that same list, and
 * notifyDataSetChanged makes the widget call getCount and getView again. Each getView call
 * inflates a fresh news_list row, fills it from the item at that position and tags the row with
 * that News object.
 */
package br.com.syrivel.svmobileapp.News;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MaskString;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<News> mNewsList;
    /**
     * Shared MaskString instance, used in this adapter only to format the date column.
     */
    MaskString maskString = MaskString.getInstance();

    public NewsListAdapter(Context context, ArrayList<News> list) {
        this.mContext = context;
        this.mNewsList = list;
    }

    /**
     * Appends to the list the adapter holds, which is the list given to the constructor or
     * setmNewsList, so the caller's list grows too; the refresh call must follow or the widget
     * keeps the old count.
     */
    public void addListItemToAdapter(List<News> list){
        this.mNewsList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.mNewsList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mNewsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String shortDescription;
        View v = View.inflate(mContext, R.layout.news_list, null);

        ImageView img = v.findViewById(R.id.imgStatusNews);
        TextView tvDate = v.findViewById(R.id.tv_date);
        TextView tvTitle = v.findViewById(R.id.tv_title);
        TextView tvShortDescription = v.findViewById(R.id.tv_shortDescription);
        TextView tvUser = v.findViewById(R.id.tv_user);
        TextView tvSendStatus = v.findViewById(R.id.tv_send_srv);

        // When the trimmed read flag equals the news_sync_pending string, the row gets a red icon
        // and a bold black title; any other value gives a green icon and a dark-gray title. A null
        // read flag throws here.
        if (this.mNewsList.get(position).getRead().trim().equals(v.getResources().getString(R.string.news_sync_pending))){
            img.setImageResource(R.drawable.ic_red_status);
            tvTitle.setTextColor(ResourcesCompat.getColor(v.getResources(),R.color.app_black, null));
            tvTitle.setTypeface(null, Typeface.BOLD);
        }
        else{
            img.setImageResource(R.drawable.ic_green_status);
            tvTitle.setTextColor(ResourcesCompat.getColor(v.getResources(),R.color.colorGrayDark, null));
        }

        // Descriptions longer than 100 characters are cut to their first 100 plus "...", so a
        // 150-character text shows as 103 characters; one of exactly 100 characters passes
        // unchanged.
        if (this.mNewsList.get(position).getDescription().length() > 100){
            shortDescription = this.mNewsList.get(position).getDescription().substring(0, 100) + "...";
        }
        else{
            shortDescription = this.mNewsList.get(position).getDescription();
        }

        tvDate.setText(maskString.DateTotvs(this.mNewsList.get(position).getDate()));
        tvTitle.setText(this.mNewsList.get(position).getTitle());
        tvShortDescription.setText(shortDescription);
        tvUser.setText(this.mNewsList.get(position).getNameUser());
        // The label reads "Envio realizado" only when sendsrv is exactly "S" (case-sensitive,
        // untrimmed); anything else, including "s" or " S", gives "Envio pendente".
        tvSendStatus.setText("Envio ".concat(this.mNewsList.get(position).getSendsrv().equals("S")  ? "realizado" : "pendente"));

        // The tag lets click handlers read the News object back from the row view.
        v.setTag(this.mNewsList.get(position));
        return v;
    }

    public ArrayList<News> getmNewsList() {
        return mNewsList;
    }

    /**
     * Swaps the backing list without notifying, so callers must call notifyDataSetChanged for the
     * widget to show the new list.
     */
    public void setmNewsList(ArrayList<News> mNewsList) {
        this.mNewsList = mNewsList;
    }
}
