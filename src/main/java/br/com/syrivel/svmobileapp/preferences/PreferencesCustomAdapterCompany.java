/*
 * Renders PreferencesAdapterCompany entries as rows that pair an underlined, colon-ended
 * description with its value, using the same row layout as the general preferences adapter. A new
 * row view is inflated for each position, the entry's id goes on the view's tag, and getItemId
 * returns the position. The caller's list is stored as given, so appended items also appear in it.
 */
package br.com.syrivel.svmobileapp.preferences;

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

import java.util.List;

public class PreferencesCustomAdapterCompany extends BaseAdapter {

    /**
     * Each instance keeps the list that its own constructor call was given.
     */
    private List<PreferencesAdapterCompany> listPref;
    private Context mContext;

    public PreferencesCustomAdapterCompany(Context context, List<PreferencesAdapterCompany> list) {
        super();
        listPref = list;
        mContext = context;
    }

    public void addListItemToAdapter(List<PreferencesAdapterCompany> list) {
        // Appends to this instance's list.
        listPref.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listPref.size();
    }

    @Override
    public Object getItem(int position) {
        return listPref.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Trimming happens before the colon is added, so " Phone" yields "Phone:", and the
        // underline span covers the whole label, colon included.
        String lab = listPref.get(position).getDescription().trim() + ":";

        // Inflate a layout and get TextView.
        View view = View.inflate(mContext, R.layout.lv_item_custom_adapter_preferences, null);

        TextView tvCampo;
        tvCampo = view.findViewById(R.id.tv_lv_campo);

        SpannableString content = new SpannableString(lab);
        content.setSpan(new UnderlineSpan(), 0, lab.length(), 0);
        tvCampo.setText(content);

        TextView tvDescription;
        tvDescription = view.findViewById(R.id.tv_lv_description);
        tvDescription.setText(listPref.get(position).getValue().trim());

        // No else branch is needed, because each call inflates a new view whose typeface starts
        // from the layout.
        if (listPref.get(position).getBold()) {
            tvDescription.setTypeface(null, Typeface.BOLD);
        }

        // A null color selects the dark gray resource; a non-null one is a resource id whose
        // integer value is used directly as the color.
        if (listPref.get(position).getColor() == null) {
            tvDescription.setTextColor(ResourcesCompat.getColor(parent.getResources(), R.color.colorGrayDarkTwo, null));
        } else {
            tvDescription.setTextColor(parent.getResources().getInteger(listPref.get(position).getColor()));
        }

        view.setTag(listPref.get(position).getId());

        return view;
    }
}
