/*
 * Builds rows for PreferencesDocumentsAdapter entries with a documents-specific layout: an
 * underlined, colon-ended description, the trimmed value styled like the other preferences rows,
 * and a browser icon. Unlike the other preferences adapters, each row's tag is the whole entry
 * object rather than an id, so click handlers can read the entry straight from the view. Additions
 * through addListItemToAdapter go into the list passed to the constructor.
 */
package br.com.syrivel.svmobileapp.preferences;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import java.util.List;

public class PreferencesDocumentsCustomAdapter extends BaseAdapter {

    /**
     * Instance field, set in the constructor; each adapter keeps its own list.
     */
    private List<PreferencesDocumentsAdapter> list;
    private Context mContext;

    public PreferencesDocumentsCustomAdapter(Context context, List<PreferencesDocumentsAdapter> list) {
        super();
        mContext = context;
        this.list = list;
    }

    public void addListItemToAdapter(List<PreferencesDocumentsAdapter> l) {
        // Changes the list that this instance reads.
        list.addAll(l);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String lab = list.get(position).getDescription().trim() + ":";

        // Inflate a layout and get TextView.
        View view = View.inflate(mContext, R.layout.lv_item_documents_adapter, null);

        TextView tvCampo;
        tvCampo = view.findViewById(R.id.tv_lv_campo);

        SpannableString content = new SpannableString(lab);
        content.setSpan(new UnderlineSpan(), 0, lab.length(), 0);
        tvCampo.setText(content);

        TextView tvDescription;
        tvDescription = view.findViewById(R.id.tv_lv_description);
        tvDescription.setText(list.get(position).getValue().trim());

        if (list.get(position).getBold()) {
            tvDescription.setTypeface(null, Typeface.BOLD);
        }

        if (list.get(position).getColor() == null) {
            tvDescription.setTextColor(ResourcesCompat.getColor(parent.getResources(), R.color.colorGrayDarkTwo, null));
        } else {
            // The stored color is an integer resource id whose resource value becomes the text
            // color, while null falls back to dark gray.
            tvDescription.setTextColor(parent.getResources().getInteger(list.get(position).getColor()));
        }

        // Handlers must cast this tag to PreferencesDocumentsAdapter, not to an id type.
        view.setTag(list.get(position));

        ImageView iconSearch = view.findViewById(R.id.lv_search);

        // The icon is resolved against the context's current theme each time a row is built.
        iconSearch.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_browser_light, mContext.getTheme()));

        return view;
    }
}
