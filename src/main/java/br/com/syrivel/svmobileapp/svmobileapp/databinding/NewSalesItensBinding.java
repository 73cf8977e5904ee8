/*
 * Wraps one inflated new_sales_itens row, whose root is a RelativeLayout, and holds direct
 * references to its twenty-five child views so callers can read them without repeated ID lookups.
 * Either inflate overload turns the layout resource into views and hands the root to bind, and
 * bind can also be called on a view inflated elsewhere. bind looks up every required child by ID
 * in a fixed order and calls the private constructor only when all of them are found; the first
 * absent ID stops the search and becomes an exception. Every reference is final and set once, so a
 * binding never changes after it is built.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

/**
 * Implements ViewBinding so generic code can get the row's root through getRoot without knowing
 * this concrete class.
 */
public final class NewSalesItensBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot, whose return type
   * narrows it to RelativeLayout because bind casts the root view to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field below is non-null by construction: the constructor is reached only from
   * bind, which throws before construction if any of these children is missing.
   */
  @NonNull
  public final ImageView icBasket;

  @NonNull
  public final ImageView icBonificacao;

  @NonNull
  public final ImageView icCampang;

  @NonNull
  public final ImageView icCorrelato;

  @NonNull
  public final ImageView icMedicament;

  @NonNull
  public final ImageView icNegotiation;

  @NonNull
  public final ImageView icPet;

  @NonNull
  public final ImageView icPromotion;

  @NonNull
  public final ImageView icPromotionValid;

  @NonNull
  public final ImageButton imagebutton;

  @NonNull
  public final TextView tvCod;

  @NonNull
  public final TextView tvLiqQuantity;

  @NonNull
  public final TextView tvLiqTotal;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvPartialBonus;

  @NonNull
  public final TextView tvPercentualDesconto;

  @NonNull
  public final TextView tvStQuantity;

  @NonNull
  public final TextView tvStTotal;

  @NonNull
  public final TextView tvStock;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvUuid;

  @NonNull
  public final TextView tvUuidTitle;

  @NonNull
  public final TextView tvValorDesconto;

  @NonNull
  public final View vStatus;

  /**
   * Private, so instances come only from bind; the arguments are stored as given, with no checks
   * of their own.
   */
  private NewSalesItensBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icBasket,
      @NonNull ImageView icBonificacao, @NonNull ImageView icCampang,
      @NonNull ImageView icCorrelato, @NonNull ImageView icMedicament,
      @NonNull ImageView icNegotiation, @NonNull ImageView icPet, @NonNull ImageView icPromotion,
      @NonNull ImageView icPromotionValid, @NonNull ImageButton imagebutton,
      @NonNull TextView tvCod, @NonNull TextView tvLiqQuantity, @NonNull TextView tvLiqTotal,
      @NonNull TextView tvName, @NonNull TextView tvNew, @NonNull TextView tvPartialBonus,
      @NonNull TextView tvPercentualDesconto, @NonNull TextView tvStQuantity,
      @NonNull TextView tvStTotal, @NonNull TextView tvStock, @NonNull TextView tvTotal,
      @NonNull TextView tvUuid, @NonNull TextView tvUuidTitle, @NonNull TextView tvValorDesconto,
      @NonNull View vStatus) {
    this.rootView = rootView;
    this.icBasket = icBasket;
    this.icBonificacao = icBonificacao;
    this.icCampang = icCampang;
    this.icCorrelato = icCorrelato;
    this.icMedicament = icMedicament;
    this.icNegotiation = icNegotiation;
    this.icPet = icPet;
    this.icPromotion = icPromotion;
    this.icPromotionValid = icPromotionValid;
    this.imagebutton = imagebutton;
    this.tvCod = tvCod;
    this.tvLiqQuantity = tvLiqQuantity;
    this.tvLiqTotal = tvLiqTotal;
    this.tvName = tvName;
    this.tvNew = tvNew;
    this.tvPartialBonus = tvPartialBonus;
    this.tvPercentualDesconto = tvPercentualDesconto;
    this.tvStQuantity = tvStQuantity;
    this.tvStTotal = tvStTotal;
    this.tvStock = tvStock;
    this.tvTotal = tvTotal;
    this.tvUuid = tvUuid;
    this.tvUuidTitle = tvUuidTitle;
    this.tvValorDesconto = tvValorDesconto;
    this.vStatus = vStatus;
  }

  /**
   * Returns the same RelativeLayout on every call; it is the view to add to a parent or hand to a
   * list, and every public field is a descendant of it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the root gets no layout parameters from a parent and is left
   * detached, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static NewSalesItensBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes the parent to the inflater only as a source of layout parameters and never lets it
   * attach, because an attaching inflate returns the parent rather than this layout's root and
   * bind would then search the wrong tree.
   */
  @NonNull
  public static NewSalesItensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_sales_itens, parent, false);
    // A true attachToParent with a null parent reaches parent.addView and throws
    // NullPointerException, so callers passing true must also supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required child is missing the exception is thrown while
    // the row is already attached to the parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated from new_sales_itens by any means; the root must be a RelativeLayout,
   * otherwise the cast at construction throws ClassCastException after all lookups have succeeded.
   */
  @NonNull
  public static NewSalesItensBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID being searched, so when a lookup fails and control breaks out of the
    // labelled block it still names the missing view. Lookups run in field order and stop at the
    // first null: if icBasket through imagebutton are found but tv_cod is not, id is R.id.tv_cod
    // and none of the later IDs are tried.
    missingId: {
      id = R.id.icBasket;
      ImageView icBasket = ViewBindings.findChildViewById(rootView, id);
      if (icBasket == null) {
        break missingId;
      }

      id = R.id.icBonificacao;
      ImageView icBonificacao = ViewBindings.findChildViewById(rootView, id);
      if (icBonificacao == null) {
        break missingId;
      }

      id = R.id.icCampang;
      ImageView icCampang = ViewBindings.findChildViewById(rootView, id);
      if (icCampang == null) {
        break missingId;
      }

      id = R.id.icCorrelato;
      ImageView icCorrelato = ViewBindings.findChildViewById(rootView, id);
      if (icCorrelato == null) {
        break missingId;
      }

      id = R.id.icMedicament;
      ImageView icMedicament = ViewBindings.findChildViewById(rootView, id);
      if (icMedicament == null) {
        break missingId;
      }

      id = R.id.icNegotiation;
      ImageView icNegotiation = ViewBindings.findChildViewById(rootView, id);
      if (icNegotiation == null) {
        break missingId;
      }

      id = R.id.icPet;
      ImageView icPet = ViewBindings.findChildViewById(rootView, id);
      if (icPet == null) {
        break missingId;
      }

      id = R.id.icPromotion;
      ImageView icPromotion = ViewBindings.findChildViewById(rootView, id);
      if (icPromotion == null) {
        break missingId;
      }

      id = R.id.icPromotionValid;
      ImageView icPromotionValid = ViewBindings.findChildViewById(rootView, id);
      if (icPromotionValid == null) {
        break missingId;
      }

      id = R.id.imagebutton;
      ImageButton imagebutton = ViewBindings.findChildViewById(rootView, id);
      if (imagebutton == null) {
        break missingId;
      }

      id = R.id.tv_cod;
      TextView tvCod = ViewBindings.findChildViewById(rootView, id);
      if (tvCod == null) {
        break missingId;
      }

      id = R.id.tv_liqQuantity;
      TextView tvLiqQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvLiqQuantity == null) {
        break missingId;
      }

      id = R.id.tv_liqTotal;
      TextView tvLiqTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvLiqTotal == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_new;
      TextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tv_PartialBonus;
      TextView tvPartialBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvPartialBonus == null) {
        break missingId;
      }

      id = R.id.tv_percentualDesconto;
      TextView tvPercentualDesconto = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentualDesconto == null) {
        break missingId;
      }

      id = R.id.tv_stQuantity;
      TextView tvStQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvStQuantity == null) {
        break missingId;
      }

      id = R.id.tv_stTotal;
      TextView tvStTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvStTotal == null) {
        break missingId;
      }

      id = R.id.tv_stock;
      TextView tvStock = ViewBindings.findChildViewById(rootView, id);
      if (tvStock == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_uuid;
      TextView tvUuid = ViewBindings.findChildViewById(rootView, id);
      if (tvUuid == null) {
        break missingId;
      }

      id = R.id.tv_uuid_title;
      TextView tvUuidTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUuidTitle == null) {
        break missingId;
      }

      id = R.id.tv_valorDesconto;
      TextView tvValorDesconto = ViewBindings.findChildViewById(rootView, id);
      if (tvValorDesconto == null) {
        break missingId;
      }

      id = R.id.vStatus;
      View vStatus = ViewBindings.findChildViewById(rootView, id);
      if (vStatus == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups returned views, which is what lets every field
      // be declared @NonNull.
      return new NewSalesItensBinding((RelativeLayout) rootView, icBasket, icBonificacao,
          icCampang, icCorrelato, icMedicament, icNegotiation, icPet, icPromotion, icPromotionValid,
          imagebutton, tvCod, tvLiqQuantity, tvLiqTotal, tvName, tvNew, tvPartialBonus,
          tvPercentualDesconto, tvStQuantity, tvStTotal, tvStock, tvTotal, tvUuid, tvUuidTitle,
          tvValorDesconto, vStatus);
    }
    // Turns the numeric ID into its resource name for a readable message; getResourceName throws
    // Resources.NotFoundException if the ID has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the missing view's resource name, ending in id/tv_cod for the case
    // above; binding never returns a partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
