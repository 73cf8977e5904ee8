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
 * Pager whose pages each list the AdapterPage entries whose getAba matches the page index, using
 * the error-sync row adapter.
 */
public class AdapterPageErrorSync extends PagerAdapter {
    private Context context;
    private String[] fragments;
    private AdapterListPageErrorSync adapter;
    private ArrayList<AdapterPage> lst;

    public AdapterPageErrorSync(Context context, String[] fragments, ArrayList<AdapterPage> lst){
        this.context = context;
        this.fragments = fragments;
        this.lst = lst;
    }

    @Override
    public int getCount() {
        // Page count comes from the titles array, not the data; entries whose aba has no matching
        // page are never shown.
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
        // The page is added to the container before it is returned, as PagerAdapter expects for
        // isViewFromObject to match.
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

        // adapter is overwritten for every page built, so the field only refers to the most
        // recently created page.
        adapter = new AdapterListPageErrorSync(context, getDataLst(position)){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                // Zebra striping over each page's own positions: even white, odd the zebra colour.
                view.setBackgroundColor(position % 2 != 1 ? Color.WHITE : ResourcesCompat.getColor(context.getResources(), R.color.colorZebraListView, null));
                return view;
            }
        };
        lv.setAdapter(adapter);

        layout.addView(lv);
        return layout;
    }

    /**
     * Keeps list order; a page with no matching entries gets an empty list.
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
        // Removes the layout added in instantiateItem; the object returned there is that same
        // view.
        container.removeView((View)object);
    }
}
