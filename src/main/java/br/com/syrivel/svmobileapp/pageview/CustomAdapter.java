package br.com.syrivel.svmobileapp.pageview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import java.util.ArrayList;

/**
 * Pager whose titles come from a string-array resource; each page lists the AdapterPage entries
 * whose getAba equals its index.
 */
public class CustomAdapter extends PagerAdapter {
    private Context context;
    private String[] fragments;
    private AdapterListPage adapter;
    private ArrayList<AdapterPage> lst;

    public CustomAdapter(Context context, Integer resource, ArrayList<AdapterPage> lst){
        this.context = context;
        // The resource must be a string-array id; its length sets how many pages exist.
        this.fragments = context.getResources().getStringArray(resource);
        this.lst = lst;
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page is a vertical layout holding one bordered ListView, added to the container
        // before returning.
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(params);
        container.addView(layout);

        ListView lv = new ListView(context);
        lv.setBackground(context.getResources().getDrawable(R.drawable.border));
        lv.setPadding(1,0,1,0);
        lv.setDividerHeight(0);
        lv.setLayoutParams(params);

        // adapter is replaced on every page creation, so it points only at the latest page's list.
        adapter = new AdapterListPage(context, getDataLst(position)){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                // Even positions white, odd ones the zebra colour, counted within this page.
                view.setBackgroundColor(position % 2 != 1 ? Color.WHITE : ResourcesCompat.getColor(context.getResources(), R.color.colorZebraListView, null));
                return view;
            }
        };
        lv.setAdapter(adapter);

        layout.addView(lv);
        return layout;
    }

    /**
     * Order is preserved; entries with an aba outside the page range are dropped.
     */
    private ArrayList<AdapterPage> getDataLst(int pos){
        ArrayList<AdapterPage> result = new ArrayList<AdapterPage>();
        for(int i = 0; i < lst.size(); i++){
            if(pos == lst.get(i).getAba()){
                result.add(lst.get(i));
            }
        }
        return result;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
}
