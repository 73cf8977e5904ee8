package br.com.syrivel.svmobileapp.pageview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

import java.util.List;

/**
 * Renders label/value rows for one pager tab; rows flagged as breakline show only a separator
 * text.
 */
public class AdapterListPage extends BaseAdapter {
    private Context mContext;
    private Utils utils = Utils.getInstance();

    private List<AdapterPage> adapterPages;

    public AdapterListPage(Context context, List<AdapterPage> adapterPages) {
        mContext = context;
        this.adapterPages = adapterPages;
    }

    /**
     * Unlike the sales adapter this does not call notifyDataSetChanged, so callers must refresh
     * the view themselves.
     */
    public void addListItemToAdapter(List<AdapterPage> adapterPages) {
        this.adapterPages.addAll(adapterPages);
    }

    @Override
    public int getCount() {
        return adapterPages.size();
    }

    @Override
    public Object getItem(int position) {
        return adapterPages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The label gets a trailing colon and is underlined across its whole length, e.g. "Name "
        // becomes "Name:" with 5 underlined chars.
        String description = adapterPages.get(position).getDescription().trim()+ ":";
        // Inflated anew each time with convertView ignored, so visibility, typeface and colour
        // always start from the layout defaults.
        View view = View.inflate(mContext, R.layout.lv_item_custom_adapter, null);

        TextView tv_campo = view.findViewById(R.id.tv_lv_campo);
        TextView tv_separator = view.findViewById(R.id.tv_separator);
        TextView tv_description = view.findViewById(R.id.tv_lv_description);
        SpannableString content = new SpannableString(description);

        content.setSpan(new UnderlineSpan(), 0, description.length(), 0);
        tv_campo.setText(content);

        // Breakline rows show the untrimmed description alone and skip the value, so getValue may
        // be null for them.
        if (adapterPages.get(position).isBreakline()) {
            tv_separator.setVisibility(View.VISIBLE);
            tv_campo.setVisibility(View.GONE);
            tv_description.setVisibility(View.GONE);
            tv_separator.setText(adapterPages.get(position).getDescription());
        }else{
            tv_separator.setVisibility(View.GONE);
            tv_campo.setVisibility(View.VISIBLE);
            tv_description.setVisibility(View.VISIBLE);
            tv_description.setText(adapterPages.get(position).getValue().trim());
            if(adapterPages.get(position).getBold()){
                tv_description.setTypeface(null, Typeface.BOLD);
            }
            if(adapterPages.get(position).getColor() != null){
                // getColor holds an integer resource id resolved with getInteger, not a colour
                // value; null falls back to dark gray.
                tv_description.setTextColor(parent.getResources().getInteger(adapterPages.get(position).getColor()));
            } else {
                tv_description.setTextColor(ResourcesCompat.getColor(parent.getResources(), R.color.colorGrayDark, null));
            }
        }

        // Tag is the page item's id, not the item itself.
        view.setTag(adapterPages.get(position).getId());

        return view;
    }
}
