package br.com.syrivel.svmobileapp.pageview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

import java.util.List;

/**
 * Like AdapterListPage but each row has a status icon and a plus/minus button that folds its
 * description away.
 */
public class AdapterListPageErrorSync extends BaseAdapter {
    private Context mContext;
    private Utils utils = Utils.getInstance();

    private List<AdapterPage> adapterPages;
    /**
     * Only written by getView; the click listener captures the getView parameter, not this field,
     * so each row toggles its own item.
     */
    int pos;

    public AdapterListPageErrorSync(Context context, List<AdapterPage> adapterPages) {
        mContext = context;
        this.adapterPages = adapterPages;
    }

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
    public View getView(int pos, View convertView, ViewGroup parent) {
        this.pos = pos;

        String description = adapterPages.get(pos).getDescription().trim()+ ":";
        // Fresh inflation per row ignores convertView, so the listener below is bound to a view
        // used only by this position.
        View view = View.inflate(mContext, R.layout.lv_item_custom_adapter_error_sync, null);

        TextView tv_campo = view.findViewById(R.id.tv_lv_campo);
        ImageView statusImg = view.findViewById(R.id.imgStatusErrorSync);
        SpannableString content = new SpannableString(description);

        content.setSpan(new UnderlineSpan(), 0, description.length(), 0);
        tv_campo.setText(content);
        Button btnShowDesc = (Button) view.findViewById(R.id.btn_show_error_sync);

        TextView tv_description = view.findViewById(R.id.tv_lv_description);
        tv_description.setText(adapterPages.get(pos).getValue().trim());

        // Expanded state lives on the AdapterPage, so a row rebuilt after scrolling reopens in the
        // state the user left it.
        if(adapterPages.get(pos).isExpand()){
            tv_description.setVisibility(View.VISIBLE);
            btnShowDesc.setBackground(mContext.getResources().getDrawable(R.drawable.ic_minus_blue));
        }else{
            tv_description.setVisibility(View.GONE);
            btnShowDesc.setBackground(mContext.getResources().getDrawable(R.drawable.ic_plus_blue));
        }

        if(adapterPages.get(pos).getBold()){
            tv_description.setTypeface(null, Typeface.BOLD);
        }
        if(adapterPages.get(pos).getColor() != null){
            // The colour is an integer resource id resolved through getInteger; null uses dark
            // gray.
            tv_description.setTextColor(parent.getResources().getInteger(adapterPages.get(pos).getColor()));
        } else {
            tv_description.setTextColor(ResourcesCompat.getColor(parent.getResources(), R.color.colorGrayDark, null));
        }

        view.setTag(adapterPages.get(pos).getId());

        // Status icon is red for error items and green otherwise.
        if(adapterPages.get(pos).isError()){
            statusImg.setImageResource(R.drawable.ic_red_status);
        }else{
            statusImg.setImageResource(R.drawable.ic_green_status);
        }
        // Listener flips visibility and the icon together and stores the result in the item,
        // keeping view and model in step.
        btnShowDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle this row's description and remember its expanded state
                if(tv_description.getVisibility() == View.GONE){
                    tv_description.setVisibility(View.VISIBLE);
                    btnShowDesc.setBackground(mContext.getResources().getDrawable(R.drawable.ic_minus_blue));
                    adapterPages.get(pos).setExpand(true);
                }else{
                    tv_description.setVisibility(View.GONE);
                    btnShowDesc.setBackground(mContext.getResources().getDrawable(R.drawable.ic_plus_blue));
                    adapterPages.get(pos).setExpand(false);
                }
            }
        });

        return view;
    }
}
