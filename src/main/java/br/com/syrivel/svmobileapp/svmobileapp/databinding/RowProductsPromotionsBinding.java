/*
 * Wraps the inflated _row_products_promotions layout in typed references to its LinearLayout root,
 * a card, eleven text views and a separator view. inflate builds the tree and passes it to bind,
 * which resolves the thirteen children by id in field order and gives them to the private
 * constructor. Every field is final and non-null once the binding is built; if the layout is
 * missing any one id, bind throws instead. The layout ids are snake_case while the fields are
 * camelCase, so each field maps to an id such as text_base_price for textBasePrice.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import com.google.android.material.card.MaterialCardView;

public final class RowProductsPromotionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvItem;

  @NonNull
  public final TextView textBasePrice;

  @NonNull
  public final TextView textBonus;

  @NonNull
  public final TextView textBonusHeader;

  @NonNull
  public final TextView textInitialAmountPromotion;

  @NonNull
  public final TextView textMaximumAmountPromotion;

  @NonNull
  public final TextView textPriceToPay;

  @NonNull
  public final TextView textPromotion;

  @NonNull
  public final TextView textPromotionDiscountPercentage;

  @NonNull
  public final TextView textPromotionPeriod;

  @NonNull
  public final TextView textTypeBonus;

  @NonNull
  public final TextView textValidityProductPromotion;

  @NonNull
  public final View viewSeparatorBonus;

  /**
   * Called only from bind. Eleven parameters share the TextView type, so the compiler would not
   * catch two of them passed in swapped order.
   */
  private RowProductsPromotionsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvItem, @NonNull TextView textBasePrice,
      @NonNull TextView textBonus, @NonNull TextView textBonusHeader,
      @NonNull TextView textInitialAmountPromotion, @NonNull TextView textMaximumAmountPromotion,
      @NonNull TextView textPriceToPay, @NonNull TextView textPromotion,
      @NonNull TextView textPromotionDiscountPercentage, @NonNull TextView textPromotionPeriod,
      @NonNull TextView textTypeBonus, @NonNull TextView textValidityProductPromotion,
      @NonNull View viewSeparatorBonus) {
    this.rootView = rootView;
    this.cvItem = cvItem;
    this.textBasePrice = textBasePrice;
    this.textBonus = textBonus;
    this.textBonusHeader = textBonusHeader;
    this.textInitialAmountPromotion = textInitialAmountPromotion;
    this.textMaximumAmountPromotion = textMaximumAmountPromotion;
    this.textPriceToPay = textPriceToPay;
    this.textPromotion = textPromotion;
    this.textPromotionDiscountPercentage = textPromotionDiscountPercentage;
    this.textPromotionPeriod = textPromotionPeriod;
    this.textTypeBonus = textTypeBonus;
    this.textValidityProductPromotion = textValidityProductPromotion;
    this.viewSeparatorBonus = viewSeparatorBonus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProductsPromotionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached and with no parent, so no container layout params apply until the caller
    // adds the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProductsPromotionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attachment happens in the addView below, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout._row_products_promotions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProductsPromotionsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.cvItem;
      // A view of another type found under cvItem's id would fail the MaterialCardView assignment
      // with ClassCastException instead of reaching the null check.
      MaterialCardView cvItem = ViewBindings.findChildViewById(rootView, id);
      if (cvItem == null) {
        break missingId;
      }

      // From here on, the R.id names are snake_case while locals and fields are camelCase.
      // Searching the layout for a field name such as textBasePrice finds nothing; look for
      // text_base_price instead.
      id = R.id.text_base_price;
      TextView textBasePrice = ViewBindings.findChildViewById(rootView, id);
      if (textBasePrice == null) {
        break missingId;
      }

      id = R.id.text_bonus;
      TextView textBonus = ViewBindings.findChildViewById(rootView, id);
      if (textBonus == null) {
        break missingId;
      }

      id = R.id.text_bonus_header;
      TextView textBonusHeader = ViewBindings.findChildViewById(rootView, id);
      if (textBonusHeader == null) {
        break missingId;
      }

      id = R.id.text_initial_amount_promotion;
      TextView textInitialAmountPromotion = ViewBindings.findChildViewById(rootView, id);
      if (textInitialAmountPromotion == null) {
        break missingId;
      }

      id = R.id.text_maximum_amount_promotion;
      TextView textMaximumAmountPromotion = ViewBindings.findChildViewById(rootView, id);
      if (textMaximumAmountPromotion == null) {
        break missingId;
      }

      id = R.id.text_price_to_pay;
      TextView textPriceToPay = ViewBindings.findChildViewById(rootView, id);
      if (textPriceToPay == null) {
        break missingId;
      }

      id = R.id.text_promotion;
      TextView textPromotion = ViewBindings.findChildViewById(rootView, id);
      if (textPromotion == null) {
        break missingId;
      }

      id = R.id.text_promotion_discount_percentage;
      TextView textPromotionDiscountPercentage = ViewBindings.findChildViewById(rootView, id);
      if (textPromotionDiscountPercentage == null) {
        break missingId;
      }

      id = R.id.text_promotion_period;
      TextView textPromotionPeriod = ViewBindings.findChildViewById(rootView, id);
      if (textPromotionPeriod == null) {
        break missingId;
      }

      id = R.id.text_type_bonus;
      TextView textTypeBonus = ViewBindings.findChildViewById(rootView, id);
      if (textTypeBonus == null) {
        break missingId;
      }

      id = R.id.text_validity_product_promotion;
      TextView textValidityProductPromotion = ViewBindings.findChildViewById(rootView, id);
      if (textValidityProductPromotion == null) {
        break missingId;
      }

      // viewSeparatorBonus is typed as a plain View, so any widget carrying view_separator_bonus
      // satisfies the lookup.
      id = R.id.view_separator_bonus;
      View viewSeparatorBonus = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorBonus == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded, so no constructor argument is null.
      return new RowProductsPromotionsBinding((LinearLayout) rootView, cvItem, textBasePrice,
          textBonus, textBonusHeader, textInitialAmountPromotion, textMaximumAmountPromotion,
          textPriceToPay, textPromotion, textPromotionDiscountPercentage, textPromotionPeriod,
          textTypeBonus, textValidityProductPromotion, viewSeparatorBonus);
    }
    // The message uses the resource name, so a missing bonus text reports id/text_bonus, not the
    // field name textBonus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
