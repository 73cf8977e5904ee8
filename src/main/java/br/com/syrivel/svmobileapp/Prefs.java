/*
 * Saves and reads app-wide on/off settings in one private SharedPreferences file named by PREF_ID,
 * with the other constants used as keys.
 */
package br.com.syrivel.svmobileapp;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

    /**
     * If this file name changes, the old values are no longer read, and every key then reads as
     * true.
     */
    public static final String PREF_ID = "sv-mobile";
    public static final String CHAVE_SCREEN="pref_tela_on";
    public static final String ROTATE_SCREEN="pref_rotate_on";
    public static final String LOG_UP_DOWN="pref_log_up_down";
    public static final String LEFT_RIGHT_SCREEN = "pref_left_right_screen";
    public static final String SEARCH_INTELLIGENT = "pref_search_intelligent";
    public static final String SEARCH_SELECT_ALL_FOCUS = "pref_search_select_all_focus";
    public static final String MULTIPLES_PRODUCTS = "pref_multiples_products";
    public static final String SOUND_NOTIFICATIONS = "pref_sound_notifications";
    public static final String VIBRATE_NOTIFICATIONS = "pref_vibrate_notifications";
    public static final String CONFIRMATION_DUPLE_SALES_NEW = "pref_confirmation_duple_sales_new";
    public static final String READ_MESSAGE = "pref_message_on";
    public static final String SYNC_FLAG = "pref_sync_flag";
    public static final String SETA_SEARCH_VIEW_PRODUCT_SALES = "pref_seta_search_view_product_sales";
    public static final String DASHBOARD_FINANCEIRO = "pref_dashboard_financeiro";
    public static final String DASHBOARD_POSITIVACAO = "pref_dashboard_positivacao";
    public static final String DASHBOARD_OBJETIVO = "pref_dashboard_objetivo";
    public static final String DASHBOARD_VENDA_DO_DIA = "pref_dashboard_venda_do_dia";
    public static final String BONIFICATIONS_DASHBOARD = "pref_bonifications_dashboard";

    /**
     * commit writes synchronously and blocks the caller until the write ends; its success result
     * is ignored.
     */
    public static void setBoolean(Context contexto, String prefKey, boolean val) {
        SharedPreferences pref = contexto.getSharedPreferences(PREF_ID, 0); // 0 é o mode privado
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(prefKey,val);
        editor.commit();
    }

    /**
     * A key that was never saved returns true, so any setting is treated as on until it is
     * explicitly set to false.
     */
    public static boolean getBoolean(Context contexto,String prefKey) {
        SharedPreferences pref = contexto.getSharedPreferences(PREF_ID, 0); // 0 é o mode privado
        return pref.getBoolean(prefKey,true);
    }
}
