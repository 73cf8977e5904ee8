package br.com.syrivel.svmobileapp.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp.svmobileapp.R;

/**
 * The preference switches: each shows and sets the Prefs key that the screens read. The rows of
 * the keys no screen reads (left/right, double confirmation, close product) are hidden.
 */
public class PreferencesTabPreferences extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.preferences_tab_preferences, container, false);

        bind(v, R.id.sw_screen_on, Prefs.CHAVE_SCREEN);
        bind(v, R.id.sw_screen_rotate, Prefs.ROTATE_SCREEN);
        bind(v, R.id.sw_log_error, Prefs.LOG_UP_DOWN);
        bind(v, R.id.sw_sound_notification, Prefs.SOUND_NOTIFICATIONS);
        bind(v, R.id.sw_vibrate_notification, Prefs.VIBRATE_NOTIFICATIONS);
        bind(v, R.id.sw_read_message, Prefs.READ_MESSAGE);
        bind(v, R.id.sw_financeiro, Prefs.DASHBOARD_FINANCEIRO);
        bind(v, R.id.sw_objetivo, Prefs.DASHBOARD_OBJETIVO);
        bind(v, R.id.sw_positivacao, Prefs.DASHBOARD_POSITIVACAO);
        bind(v, R.id.sw_venda_do_dia, Prefs.DASHBOARD_VENDA_DO_DIA);
        bind(v, R.id.sw_bonification_dashboard, Prefs.BONIFICATIONS_DASHBOARD);
        bind(v, R.id.sw_open_automatic_search_view_sales, Prefs.SETA_SEARCH_VIEW_PRODUCT_SALES);
        bind(v, R.id.sw_search_intelligent, Prefs.SEARCH_INTELLIGENT);
        bind(v, R.id.sw_search_select_all_on_fucus, Prefs.SEARCH_SELECT_ALL_FOCUS);

        for (int id : new int[]{R.id.sw_Left_right, R.id.sw_confirmation_duple, R.id.sw_close_product}) {
            ((View) v.findViewById(id).getParent()).setVisibility(View.GONE);
        }
        return v;
    }

    private void bind(View v, int id, final String prefKey) {
        Switch sw = v.findViewById(id);
        sw.setChecked(Prefs.getBoolean(requireContext(), prefKey));
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Prefs.setBoolean(requireContext(), prefKey, isChecked);
            }
        });
    }
}
