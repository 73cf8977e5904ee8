/*
 * Wraps the preferences_tab_preferences layout in a holder that exposes its root LinearLayout,
 * four inner LinearLayout containers and seventeen Switch and TextView pairs as final fields.
 * Either inflate overload inflates the layout and passes the root to bind. bind resolves all
 * thirty-eight child ids in a fixed order and constructs the holder only once every one is found.
 * The first id that cannot be found stops the search and becomes an exception carrying its
 * resource name, so a caller never receives a holder with a null field.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

/**
 * Instances come only from bind, since the constructor is private; the inflate overloads reach it
 * through bind as well.
 */
public final class PreferencesTabPreferencesBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so the ViewBinding contract sees the same
   * LinearLayout that bind was given.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four container fields are plain LinearLayouts found by id among the root's descendants;
   * their numbering follows the layout ids container, container4, container5 and container7 as
   * they stand.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout container4;

  @NonNull
  public final LinearLayout container5;

  @NonNull
  public final LinearLayout container7;

  /**
   * Each Switch below is paired with a TextView of the same suffix, for example swScreenOn with
   * tvScreenOn; bind looks up all switches before any text view.
   */
  @NonNull
  public final Switch swBonificationDashboard;

  @NonNull
  public final Switch swCloseProduct;

  @NonNull
  public final Switch swConfirmationDuple;

  @NonNull
  public final Switch swFinanceiro;

  @NonNull
  public final Switch swLeftRight;

  @NonNull
  public final Switch swLogError;

  @NonNull
  public final Switch swObjetivo;

  @NonNull
  public final Switch swOpenAutomaticSearchViewSales;

  @NonNull
  public final Switch swPositivacao;

  @NonNull
  public final Switch swReadMessage;

  @NonNull
  public final Switch swScreenOn;

  @NonNull
  public final Switch swScreenRotate;

  @NonNull
  public final Switch swSearchIntelligent;

  /**
   * This field keeps the spelling of its id sw_search_select_all_on_fucus, so a search for the
   * layout element must use that spelling.
   */
  @NonNull
  public final Switch swSearchSelectAllOnFucus;

  @NonNull
  public final Switch swSoundNotification;

  @NonNull
  public final Switch swVendaDoDia;

  @NonNull
  public final Switch swVibrateNotification;

  /**
   * Several label ids mix camelCase and underscores, such as tv_bonificationDashboard and
   * tv_closeProduct, while the fields are all camelCase; when editing the layout, match by id
   * rather than by field name.
   */
  @NonNull
  public final TextView tvBonificationDashboard;

  @NonNull
  public final TextView tvCloseProduct;

  @NonNull
  public final TextView tvConfirmationDuple;

  @NonNull
  public final TextView tvFinanceiro;

  @NonNull
  public final TextView tvLeftRight;

  @NonNull
  public final TextView tvLogError;

  @NonNull
  public final TextView tvObjetivo;

  @NonNull
  public final TextView tvOpenAutomaticSearchViewSales;

  @NonNull
  public final TextView tvPositivacao;

  @NonNull
  public final TextView tvReadMessage;

  @NonNull
  public final TextView tvScreenOn;

  @NonNull
  public final TextView tvScreenRotate;

  @NonNull
  public final TextView tvSearchIntelligent;

  @NonNull
  public final TextView tvSearchSelectAllOnFucus;

  @NonNull
  public final TextView tvSoundNotification;

  @NonNull
  public final TextView tvVendaDoDia;

  @NonNull
  public final TextView tvVibrateNotification;

  /**
   * Stores each argument unchanged; bind has already checked every one for null, so the
   * constructor adds no checks of its own.
   */
  private PreferencesTabPreferencesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull LinearLayout container4,
      @NonNull LinearLayout container5, @NonNull LinearLayout container7,
      @NonNull Switch swBonificationDashboard, @NonNull Switch swCloseProduct,
      @NonNull Switch swConfirmationDuple, @NonNull Switch swFinanceiro, @NonNull Switch swLeftRight,
      @NonNull Switch swLogError, @NonNull Switch swObjetivo,
      @NonNull Switch swOpenAutomaticSearchViewSales, @NonNull Switch swPositivacao,
      @NonNull Switch swReadMessage, @NonNull Switch swScreenOn, @NonNull Switch swScreenRotate,
      @NonNull Switch swSearchIntelligent, @NonNull Switch swSearchSelectAllOnFucus,
      @NonNull Switch swSoundNotification, @NonNull Switch swVendaDoDia,
      @NonNull Switch swVibrateNotification, @NonNull TextView tvBonificationDashboard,
      @NonNull TextView tvCloseProduct, @NonNull TextView tvConfirmationDuple,
      @NonNull TextView tvFinanceiro, @NonNull TextView tvLeftRight, @NonNull TextView tvLogError,
      @NonNull TextView tvObjetivo, @NonNull TextView tvOpenAutomaticSearchViewSales,
      @NonNull TextView tvPositivacao, @NonNull TextView tvReadMessage,
      @NonNull TextView tvScreenOn, @NonNull TextView tvScreenRotate,
      @NonNull TextView tvSearchIntelligent, @NonNull TextView tvSearchSelectAllOnFucus,
      @NonNull TextView tvSoundNotification, @NonNull TextView tvVendaDoDia,
      @NonNull TextView tvVibrateNotification) {
    this.rootView = rootView;
    this.container = container;
    this.container4 = container4;
    this.container5 = container5;
    this.container7 = container7;
    this.swBonificationDashboard = swBonificationDashboard;
    this.swCloseProduct = swCloseProduct;
    this.swConfirmationDuple = swConfirmationDuple;
    this.swFinanceiro = swFinanceiro;
    this.swLeftRight = swLeftRight;
    this.swLogError = swLogError;
    this.swObjetivo = swObjetivo;
    this.swOpenAutomaticSearchViewSales = swOpenAutomaticSearchViewSales;
    this.swPositivacao = swPositivacao;
    this.swReadMessage = swReadMessage;
    this.swScreenOn = swScreenOn;
    this.swScreenRotate = swScreenRotate;
    this.swSearchIntelligent = swSearchIntelligent;
    this.swSearchSelectAllOnFucus = swSearchSelectAllOnFucus;
    this.swSoundNotification = swSoundNotification;
    this.swVendaDoDia = swVendaDoDia;
    this.swVibrateNotification = swVibrateNotification;
    this.tvBonificationDashboard = tvBonificationDashboard;
    this.tvCloseProduct = tvCloseProduct;
    this.tvConfirmationDuple = tvConfirmationDuple;
    this.tvFinanceiro = tvFinanceiro;
    this.tvLeftRight = tvLeftRight;
    this.tvLogError = tvLogError;
    this.tvObjetivo = tvObjetivo;
    this.tvOpenAutomaticSearchViewSales = tvOpenAutomaticSearchViewSales;
    this.tvPositivacao = tvPositivacao;
    this.tvReadMessage = tvReadMessage;
    this.tvScreenOn = tvScreenOn;
    this.tvScreenRotate = tvScreenRotate;
    this.tvSearchIntelligent = tvSearchIntelligent;
    this.tvSearchSelectAllOnFucus = tvSearchSelectAllOnFucus;
    this.tvSoundNotification = tvSoundNotification;
    this.tvVendaDoDia = tvVendaDoDia;
    this.tvVibrateNotification = tvVibrateNotification;
  }

  /**
   * Returns the LinearLayout passed to bind, which is the inflated layout's top element when the
   * holder was created through inflate.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * unattached until the caller adds it.
   */
  @NonNull
  public static PreferencesTabPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used to add the view.
   */
  @NonNull
  public static PreferencesTabPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, so bind
    // always receives the inflated LinearLayout; parent, when given, is used only to build layout
    // parameters.
    View root = inflater.inflate(R.layout.preferences_tab_preferences, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind then throws for a missing id, the view is
      // still left inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view that is already inflated, including one inflated elsewhere; rootView must be
   * a LinearLayout whose descendants carry all thirty-eight ids, or an exception results.
   */
  @NonNull
  public static PreferencesTabPreferencesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // For example, if sw_financeiro is absent, the four containers and the three switches before
    // it are found, the eighth lookup returns null, the message names sw_financeiro, and the ids
    // after it are never checked.
    missingId: {
      id = R.id.container;
      // findChildViewById searches below rootView and skips rootView itself, so an id placed on
      // the root LinearLayout would count as missing.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container4;
      LinearLayout container4 = ViewBindings.findChildViewById(rootView, id);
      if (container4 == null) {
        break missingId;
      }

      id = R.id.container5;
      LinearLayout container5 = ViewBindings.findChildViewById(rootView, id);
      if (container5 == null) {
        break missingId;
      }

      id = R.id.container7;
      LinearLayout container7 = ViewBindings.findChildViewById(rootView, id);
      if (container7 == null) {
        break missingId;
      }

      // Switch lookups start here; all seventeen run in the same order as the fields, before any
      // TextView is checked.
      id = R.id.sw_bonification_dashboard;
      Switch swBonificationDashboard = ViewBindings.findChildViewById(rootView, id);
      if (swBonificationDashboard == null) {
        break missingId;
      }

      id = R.id.sw_close_product;
      Switch swCloseProduct = ViewBindings.findChildViewById(rootView, id);
      if (swCloseProduct == null) {
        break missingId;
      }

      id = R.id.sw_confirmation_duple;
      Switch swConfirmationDuple = ViewBindings.findChildViewById(rootView, id);
      if (swConfirmationDuple == null) {
        break missingId;
      }

      id = R.id.sw_financeiro;
      Switch swFinanceiro = ViewBindings.findChildViewById(rootView, id);
      if (swFinanceiro == null) {
        break missingId;
      }

      // This id is spelled sw_Left_right with a capital L, and its label below is tv_LeftRight;
      // both become LeftRight fields, so the differing spellings show only in the layout.
      id = R.id.sw_Left_right;
      Switch swLeftRight = ViewBindings.findChildViewById(rootView, id);
      if (swLeftRight == null) {
        break missingId;
      }

      id = R.id.sw_log_error;
      Switch swLogError = ViewBindings.findChildViewById(rootView, id);
      if (swLogError == null) {
        break missingId;
      }

      id = R.id.sw_objetivo;
      Switch swObjetivo = ViewBindings.findChildViewById(rootView, id);
      if (swObjetivo == null) {
        break missingId;
      }

      id = R.id.sw_open_automatic_search_view_sales;
      Switch swOpenAutomaticSearchViewSales = ViewBindings.findChildViewById(rootView, id);
      if (swOpenAutomaticSearchViewSales == null) {
        break missingId;
      }

      id = R.id.sw_positivacao;
      Switch swPositivacao = ViewBindings.findChildViewById(rootView, id);
      if (swPositivacao == null) {
        break missingId;
      }

      id = R.id.sw_read_message;
      Switch swReadMessage = ViewBindings.findChildViewById(rootView, id);
      if (swReadMessage == null) {
        break missingId;
      }

      id = R.id.sw_screen_on;
      Switch swScreenOn = ViewBindings.findChildViewById(rootView, id);
      if (swScreenOn == null) {
        break missingId;
      }

      id = R.id.sw_screen_rotate;
      Switch swScreenRotate = ViewBindings.findChildViewById(rootView, id);
      if (swScreenRotate == null) {
        break missingId;
      }

      id = R.id.sw_search_intelligent;
      Switch swSearchIntelligent = ViewBindings.findChildViewById(rootView, id);
      if (swSearchIntelligent == null) {
        break missingId;
      }

      id = R.id.sw_search_select_all_on_fucus;
      Switch swSearchSelectAllOnFucus = ViewBindings.findChildViewById(rootView, id);
      if (swSearchSelectAllOnFucus == null) {
        break missingId;
      }

      id = R.id.sw_sound_notification;
      Switch swSoundNotification = ViewBindings.findChildViewById(rootView, id);
      if (swSoundNotification == null) {
        break missingId;
      }

      id = R.id.sw_venda_do_dia;
      Switch swVendaDoDia = ViewBindings.findChildViewById(rootView, id);
      if (swVendaDoDia == null) {
        break missingId;
      }

      id = R.id.sw_vibrate_notification;
      Switch swVibrateNotification = ViewBindings.findChildViewById(rootView, id);
      if (swVibrateNotification == null) {
        break missingId;
      }

      // Text view lookups begin here and run only once all seventeen switches are found, so a
      // layout missing both a switch and a label reports the switch.
      id = R.id.tv_bonificationDashboard;
      TextView tvBonificationDashboard = ViewBindings.findChildViewById(rootView, id);
      if (tvBonificationDashboard == null) {
        break missingId;
      }

      id = R.id.tv_closeProduct;
      TextView tvCloseProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseProduct == null) {
        break missingId;
      }

      id = R.id.tv_confirmation_duple;
      TextView tvConfirmationDuple = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmationDuple == null) {
        break missingId;
      }

      id = R.id.tv_financeiro;
      TextView tvFinanceiro = ViewBindings.findChildViewById(rootView, id);
      if (tvFinanceiro == null) {
        break missingId;
      }

      id = R.id.tv_LeftRight;
      TextView tvLeftRight = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftRight == null) {
        break missingId;
      }

      id = R.id.tv_log_error;
      TextView tvLogError = ViewBindings.findChildViewById(rootView, id);
      if (tvLogError == null) {
        break missingId;
      }

      id = R.id.tv_objetivo;
      TextView tvObjetivo = ViewBindings.findChildViewById(rootView, id);
      if (tvObjetivo == null) {
        break missingId;
      }

      id = R.id.tv_open_automatic_search_view_sales;
      TextView tvOpenAutomaticSearchViewSales = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenAutomaticSearchViewSales == null) {
        break missingId;
      }

      id = R.id.tv_positivacao;
      TextView tvPositivacao = ViewBindings.findChildViewById(rootView, id);
      if (tvPositivacao == null) {
        break missingId;
      }

      id = R.id.tv_read_message;
      TextView tvReadMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvReadMessage == null) {
        break missingId;
      }

      id = R.id.tv_screen_on;
      TextView tvScreenOn = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenOn == null) {
        break missingId;
      }

      id = R.id.tv_screen_rotate;
      TextView tvScreenRotate = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenRotate == null) {
        break missingId;
      }

      id = R.id.tv_search_intelligent;
      TextView tvSearchIntelligent = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchIntelligent == null) {
        break missingId;
      }

      id = R.id.tv_search_select_all_on_fucus;
      TextView tvSearchSelectAllOnFucus = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchSelectAllOnFucus == null) {
        break missingId;
      }

      id = R.id.tv_soundNotification;
      TextView tvSoundNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundNotification == null) {
        break missingId;
      }

      id = R.id.tv_venda_do_dia;
      TextView tvVendaDoDia = ViewBindings.findChildViewById(rootView, id);
      if (tvVendaDoDia == null) {
        break missingId;
      }

      // Last of the thirty-eight lookups; reaching the return below means every required view
      // exists.
      id = R.id.tv_vibrateNotification;
      TextView tvVibrateNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvVibrateNotification == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout throws
      // ClassCastException here, after all children were found, instead of the missing-view
      // exception.
      return new PreferencesTabPreferencesBinding((LinearLayout) rootView, container, container4,
          container5, container7, swBonificationDashboard, swCloseProduct, swConfirmationDuple,
          swFinanceiro, swLeftRight, swLogError, swObjetivo, swOpenAutomaticSearchViewSales,
          swPositivacao, swReadMessage, swScreenOn, swScreenRotate, swSearchIntelligent,
          swSearchSelectAllOnFucus, swSoundNotification, swVendaDoDia, swVibrateNotification,
          tvBonificationDashboard, tvCloseProduct, tvConfirmationDuple, tvFinanceiro, tvLeftRight,
          tvLogError, tvObjetivo, tvOpenAutomaticSearchViewSales, tvPositivacao, tvReadMessage,
          tvScreenOn, tvScreenRotate, tvSearchIntelligent, tvSearchSelectAllOnFucus,
          tvSoundNotification, tvVendaDoDia, tvVibrateNotification);
    }
    // getResourceName gives the full package:type/entry form, so a missing sw_financeiro yields
    // br.com.syrivel.svmobileapp.svmobileapp:id/sw_financeiro in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need no throws clause, and
    // a layout that lacks a view fails on the first attempt to bind it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
