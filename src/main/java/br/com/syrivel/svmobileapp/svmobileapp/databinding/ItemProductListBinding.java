/*
 * Binds the product list item layout to typed view references so callers can reach each labelled
 * view without looking it up by ID. The inflate overloads turn the layout resource into a view
 * tree, and bind then resolves every required child ID in a fixed order. The lookups run before
 * the constructor, so an instance only exists once all references are non-null. If an ID is
 * absent, bind throws a NullPointerException naming the first missing resource instead of
 * returning a partial binding.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

/**
 * Immutable holder: each field is set once in the private constructor, and instances come only
 * from bind, directly or through inflate.
 */
public final class ItemProductListBinding implements ViewBinding {
  /**
   * Top-level LinearLayout of the inflated item, exposed through getRoot; the remaining fields are
   * views found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container1;

  @NonNull
  public final LinearLayout containerDelivery;

  @NonNull
  public final LinearLayout containerFat1;

  @NonNull
  public final LinearLayout containerFat2;

  @NonNull
  public final LinearLayout containerFat3;

  @NonNull
  public final LinearLayout containerFat4;

  @NonNull
  public final LinearLayout containerLeg;

  @NonNull
  public final ImageView icBasket;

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
  public final ImageButton imagebutton;

  @NonNull
  public final LinearLayout liNewProd;

  @NonNull
  public final TextView tvBasketQuantity;

  @NonNull
  public final TextView tvComposicao;

  @NonNull
  public final TextView tvCondPagto;

  @NonNull
  public final TextView tvDeliveryDate;

  @NonNull
  public final TextView tvDeliveryQuantity;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvFatDt;

  @NonNull
  public final TextView tvFatPrice;

  @NonNull
  public final TextView tvFatQtd;

  @NonNull
  public final TextView tvFatTot;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvObservation;

  @NonNull
  public final TextView tvStock;

  @NonNull
  public final TextView tvValorSt;

  @NonNull
  public final TextView tvValorStUnit;

  private ItemProductListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container1,
      @NonNull LinearLayout containerDelivery, @NonNull LinearLayout containerFat1,
      @NonNull LinearLayout containerFat2, @NonNull LinearLayout containerFat3,
      @NonNull LinearLayout containerFat4, @NonNull LinearLayout containerLeg,
      @NonNull ImageView icBasket, @NonNull ImageView icCampang, @NonNull ImageView icCorrelato,
      @NonNull ImageView icMedicament, @NonNull ImageView icNegotiation, @NonNull ImageView icPet,
      @NonNull ImageView icPromotion, @NonNull ImageButton imagebutton,
      @NonNull LinearLayout liNewProd, @NonNull TextView tvBasketQuantity,
      @NonNull TextView tvComposicao, @NonNull TextView tvCondPagto, @NonNull TextView tvDeliveryDate,
      @NonNull TextView tvDeliveryQuantity, @NonNull TextView tvDescription, @NonNull TextView tvFatDt,
      @NonNull TextView tvFatPrice, @NonNull TextView tvFatQtd, @NonNull TextView tvFatTot,
      @NonNull TextView tvName, @NonNull TextView tvNew, @NonNull TextView tvObservation,
      @NonNull TextView tvStock, @NonNull TextView tvValorSt, @NonNull TextView tvValorStUnit) {
    this.rootView = rootView;
    this.container1 = container1;
    this.containerDelivery = containerDelivery;
    this.containerFat1 = containerFat1;
    this.containerFat2 = containerFat2;
    this.containerFat3 = containerFat3;
    this.containerFat4 = containerFat4;
    this.containerLeg = containerLeg;
    this.icBasket = icBasket;
    this.icCampang = icCampang;
    this.icCorrelato = icCorrelato;
    this.icMedicament = icMedicament;
    this.icNegotiation = icNegotiation;
    this.icPet = icPet;
    this.icPromotion = icPromotion;
    this.imagebutton = imagebutton;
    this.liNewProd = liNewProd;
    this.tvBasketQuantity = tvBasketQuantity;
    this.tvComposicao = tvComposicao;
    this.tvCondPagto = tvCondPagto;
    this.tvDeliveryDate = tvDeliveryDate;
    this.tvDeliveryQuantity = tvDeliveryQuantity;
    this.tvDescription = tvDescription;
    this.tvFatDt = tvFatDt;
    this.tvFatPrice = tvFatPrice;
    this.tvFatQtd = tvFatQtd;
    this.tvFatTot = tvFatTot;
    this.tvName = tvName;
    this.tvNew = tvNew;
    this.tvObservation = tvObservation;
    this.tvStock = tvStock;
    this.tvValorSt = tvValorSt;
    this.tvValorStUnit = tvValorStUnit;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, matching the cast that bind applies to
   * the root view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a detached view, for example when the caller adds it to a container
   * itself; it passes a null parent and false, so the attach branch below never runs.
   */
  @NonNull
  public static ItemProductListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because the view is added
   * to it with addView.
   */
  @NonNull
  public static ItemProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent fixed at false means inflate returns the item's own root
    // rather than the parent. bind needs that root to find the children. The parent still supplies
    // layout parameters when it is given.
    View root = inflater.inflate(R.layout.item_product_list, parent, false);
    // Attaching is a separate step so that root stays the item view whichever flag is passed. With
    // a null parent and true, the addView call fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so an inflated layout gets the same missing-view checks as a
    // view handed to bind directly.
    return bind(root);
  }

  /**
   * Works on a view that already exists, for example one being reused in a list, without inflating
   * it again.
   */
  @NonNull
  public static ItemProductListBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID of the
    // lookup that failed.
    int id;
    // Each failed lookup breaks out of this block, which skips the constructor call and falls
    // through to the exception below. The block only completes normally by returning a binding.
    missingId: {
      // Lookups run in a fixed sequence, and the first null stops the scan, so only one missing ID
      // is ever reported even if several views are absent. findChildViewById searches the views
      // below rootView, so an ID carried only by rootView itself would not match.
      id = R.id.container1;
      LinearLayout container1 = ViewBindings.findChildViewById(rootView, id);
      if (container1 == null) {
        break missingId;
      }

      id = R.id.containerDelivery;
      LinearLayout containerDelivery = ViewBindings.findChildViewById(rootView, id);
      if (containerDelivery == null) {
        break missingId;
      }

      id = R.id.containerFat1;
      LinearLayout containerFat1 = ViewBindings.findChildViewById(rootView, id);
      if (containerFat1 == null) {
        break missingId;
      }

      id = R.id.containerFat2;
      LinearLayout containerFat2 = ViewBindings.findChildViewById(rootView, id);
      if (containerFat2 == null) {
        break missingId;
      }

      id = R.id.containerFat3;
      LinearLayout containerFat3 = ViewBindings.findChildViewById(rootView, id);
      if (containerFat3 == null) {
        break missingId;
      }

      id = R.id.containerFat4;
      LinearLayout containerFat4 = ViewBindings.findChildViewById(rootView, id);
      if (containerFat4 == null) {
        break missingId;
      }

      id = R.id.containerLeg;
      LinearLayout containerLeg = ViewBindings.findChildViewById(rootView, id);
      if (containerLeg == null) {
        break missingId;
      }

      id = R.id.icBasket;
      ImageView icBasket = ViewBindings.findChildViewById(rootView, id);
      if (icBasket == null) {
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

      // The view found under this ID must really be an ImageButton, because the generic
      // findChildViewById result is assigned to that declared type.
      id = R.id.imagebutton;
      ImageButton imagebutton = ViewBindings.findChildViewById(rootView, id);
      if (imagebutton == null) {
        break missingId;
      }

      id = R.id.liNewProd;
      LinearLayout liNewProd = ViewBindings.findChildViewById(rootView, id);
      if (liNewProd == null) {
        break missingId;
      }

      // Resource IDs from here on use the underscore form, such as tv_basket_quantity, while the
      // fields use camel case. When renaming a view in the layout, change the R.id reference here,
      // not the field name.
      id = R.id.tv_basket_quantity;
      TextView tvBasketQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvBasketQuantity == null) {
        break missingId;
      }

      id = R.id.tv_composicao;
      TextView tvComposicao = ViewBindings.findChildViewById(rootView, id);
      if (tvComposicao == null) {
        break missingId;
      }

      id = R.id.tv_condPagto;
      TextView tvCondPagto = ViewBindings.findChildViewById(rootView, id);
      if (tvCondPagto == null) {
        break missingId;
      }

      id = R.id.tv_deliveryDate;
      TextView tvDeliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryDate == null) {
        break missingId;
      }

      id = R.id.tv_deliveryQuantity;
      TextView tvDeliveryQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryQuantity == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_fatDt;
      TextView tvFatDt = ViewBindings.findChildViewById(rootView, id);
      if (tvFatDt == null) {
        break missingId;
      }

      id = R.id.tv_fatPrice;
      TextView tvFatPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvFatPrice == null) {
        break missingId;
      }

      id = R.id.tv_fatQtd;
      TextView tvFatQtd = ViewBindings.findChildViewById(rootView, id);
      if (tvFatQtd == null) {
        break missingId;
      }

      id = R.id.tv_fatTot;
      TextView tvFatTot = ViewBindings.findChildViewById(rootView, id);
      if (tvFatTot == null) {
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

      id = R.id.tv_observation;
      TextView tvObservation = ViewBindings.findChildViewById(rootView, id);
      if (tvObservation == null) {
        break missingId;
      }

      id = R.id.tv_stock;
      TextView tvStock = ViewBindings.findChildViewById(rootView, id);
      if (tvStock == null) {
        break missingId;
      }

      id = R.id.tv_valorSt;
      TextView tvValorSt = ViewBindings.findChildViewById(rootView, id);
      if (tvValorSt == null) {
        break missingId;
      }

      id = R.id.tv_valorStUnit;
      TextView tvValorStUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvValorStUnit == null) {
        break missingId;
      }

      // Reached only if all thirty-two child lookups succeeded. The cast requires the root to be a
      // LinearLayout and throws a ClassCastException otherwise, even when every child is present.
      return new ItemProductListBinding((LinearLayout) rootView, container1, containerDelivery,
          containerFat1, containerFat2, containerFat3, containerFat4, containerLeg, icBasket,
          icCampang, icCorrelato, icMedicament, icNegotiation, icPet, icPromotion, imagebutton,
          liNewProd, tvBasketQuantity, tvComposicao, tvCondPagto, tvDeliveryDate,
          tvDeliveryQuantity, tvDescription, tvFatDt, tvFatPrice, tvFatQtd, tvFatTot, tvName,
          tvNew, tvObservation, tvStock, tvValorSt, tvValorStUnit);
    }
    // getResourceName turns the saved ID into the package:type/entry form. For example, if
    // tv_stock were missing, every earlier lookup would succeed, id would hold R.id.tv_stock, and
    // the name would end in id/tv_stock.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers never receive a
    // binding with unset fields. The message gives the layout entry to look for.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
