/*
 * Turns PreferencesAdapter entries into label and value rows. Each row shows the entry's trimmed
 * description with a colon appended and underlined, above its trimmed value, which can be bold and
 * colored. The list is kept by reference, so addListItemToAdapter changes the caller's list and
 * asks the attached view to redraw.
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

public class PreferencesCustomAdapter extends BaseAdapter {

    /**
     * The list of rows shown by this adapter instance.
     */
    private List<PreferencesAdapter> listPref;
    private Context mContext;

    public PreferencesCustomAdapter(Context context, List<PreferencesAdapter> list) {
        super();
        listPref = list;
        mContext = context;
    }

    public void addListItemToAdapter(List<PreferencesAdapter> list) {
        // Adds to this adapter's list.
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
        // Ids are positions; the entry's own id is put on the row's tag.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // For a description of "  Name " the label becomes "Name:", five characters, all of which
        // are underlined below.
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

        // Bold is applied only when set; the row is freshly inflated, so there is no earlier bold
        // state to clear.
        if (listPref.get(position).getBold()) {
            tvDescription.setTypeface(null, Typeface.BOLD);
        }

        // Without a color the value uses the dark gray color resource; otherwise the stored number
        // is read as an integer resource id, and that resource's value becomes the text color.
        if (listPref.get(position).getColor() == null) {
            tvDescription.setTextColor(ResourcesCompat.getColor(parent.getResources(), R.color.colorGrayDarkTwo, null));
        } else {
            tvDescription.setTextColor(parent.getResources().getInteger(listPref.get(position).getColor()));
        }

        view.setTag(listPref.get(position).getId());

        return view;
    }
}
