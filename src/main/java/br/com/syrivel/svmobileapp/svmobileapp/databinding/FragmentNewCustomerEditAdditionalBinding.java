/*
 * Binds the views of the _fragment_new_customer_edit_additional layout to typed fields, so callers
 * reach each TextView without their own lookups. Both inflate overloads end in bind, and bind can
 * also be called directly on a view tree that already exists. bind looks up every required id
 * under the root in a fixed order and stops at the first one that is absent. Otherwise it hands
 * the root and twenty-six TextViews to the private constructor. A binding holds only final
 * references and shares no state with other bindings, and each successful bind call returns a new
 * one.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

/**
 * Implements ViewBinding, so getRoot exposes the bound root. The constructor is private, so
 * instances come only from bind, directly or through inflate.
 */
public final class FragmentNewCustomerEditAdditionalBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to FrameLayout there; it is never reassigned.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The fields come in pairs: a view and its Title counterpart, each found under its own id in
   * bind. Every field is non-null after construction, because bind calls the constructor only once
   * all twenty-six lookups have succeeded.
   */
  @NonNull
  public final TextView tvCustomerAdditionalAddressAddress;

  @NonNull
  public final TextView tvCustomerAdditionalAddressAddressTitle;

  @NonNull
  public final TextView tvCustomerAdditionalAddressCity;

  @NonNull
  public final TextView tvCustomerAdditionalAddressCityTitle;

  @NonNull
  public final TextView tvCustomerAdditionalAddressNeighborhood;

  @NonNull
  public final TextView tvCustomerAdditionalAddressNeighborhoodTitle;

  @NonNull
  public final TextView tvCustomerAdditionalAddressZipCode;

  @NonNull
  public final TextView tvCustomerAdditionalAddressZipCodeTitle;

  @NonNull
  public final TextView tvCustomerAdditionalBuyerEmail;

  @NonNull
  public final TextView tvCustomerAdditionalBuyerEmailTitle;

  @NonNull
  public final TextView tvCustomerAdditionalCreditLimit;

  @NonNull
  public final TextView tvCustomerAdditionalCreditLimitAvailable;

  @NonNull
  public final TextView tvCustomerAdditionalCreditLimitAvailableTitle;

  @NonNull
  public final TextView tvCustomerAdditionalCreditLimitTitle;

  @NonNull
  public final TextView tvCustomerAdditionalCreditLimitUsed;

  @NonNull
  public final TextView tvCustomerAdditionalCreditLimitUsedTitle;

  @NonNull
  public final TextView tvCustomerAdditionalDateLastPurchase;

  @NonNull
  public final TextView tvCustomerAdditionalDateLastPurchaseTitle;

  @NonNull
  public final TextView tvCustomerAdditionalDueFinancialAmount;

  @NonNull
  public final TextView tvCustomerAdditionalDueFinancialAmountTitle;

  @NonNull
  public final TextView tvCustomerAdditionalFinancialAmount;

  @NonNull
  public final TextView tvCustomerAdditionalFinancialAmountTitle;

  @NonNull
  public final TextView tvCustomerAdditionalInvoiceEmail;

  @NonNull
  public final TextView tvCustomerAdditionalInvoiceEmailTitle;

  @NonNull
  public final TextView tvCustomerAdditionalOverdueFinancialAmount;

  @NonNull
  public final TextView tvCustomerAdditionalOverdueFinancialAmountTitle;

  /**
   * The arguments are positional and all but the first are TextView, so swapping two of them in
   * bind's call still compiles but binds each field to the wrong view. Keep the parameter order,
   * the assignments and the call in bind in step when a view is added or removed.
   */
  private FragmentNewCustomerEditAdditionalBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvCustomerAdditionalAddressAddress,
      @NonNull TextView tvCustomerAdditionalAddressAddressTitle,
      @NonNull TextView tvCustomerAdditionalAddressCity,
      @NonNull TextView tvCustomerAdditionalAddressCityTitle,
      @NonNull TextView tvCustomerAdditionalAddressNeighborhood,
      @NonNull TextView tvCustomerAdditionalAddressNeighborhoodTitle,
      @NonNull TextView tvCustomerAdditionalAddressZipCode,
      @NonNull TextView tvCustomerAdditionalAddressZipCodeTitle,
      @NonNull TextView tvCustomerAdditionalBuyerEmail,
      @NonNull TextView tvCustomerAdditionalBuyerEmailTitle,
      @NonNull TextView tvCustomerAdditionalCreditLimit,
      @NonNull TextView tvCustomerAdditionalCreditLimitAvailable,
      @NonNull TextView tvCustomerAdditionalCreditLimitAvailableTitle,
      @NonNull TextView tvCustomerAdditionalCreditLimitTitle,
      @NonNull TextView tvCustomerAdditionalCreditLimitUsed,
      @NonNull TextView tvCustomerAdditionalCreditLimitUsedTitle,
      @NonNull TextView tvCustomerAdditionalDateLastPurchase,
      @NonNull TextView tvCustomerAdditionalDateLastPurchaseTitle,
      @NonNull TextView tvCustomerAdditionalDueFinancialAmount,
      @NonNull TextView tvCustomerAdditionalDueFinancialAmountTitle,
      @NonNull TextView tvCustomerAdditionalFinancialAmount,
      @NonNull TextView tvCustomerAdditionalFinancialAmountTitle,
      @NonNull TextView tvCustomerAdditionalInvoiceEmail,
      @NonNull TextView tvCustomerAdditionalInvoiceEmailTitle,
      @NonNull TextView tvCustomerAdditionalOverdueFinancialAmount,
      @NonNull TextView tvCustomerAdditionalOverdueFinancialAmountTitle) {
    this.rootView = rootView;
    this.tvCustomerAdditionalAddressAddress = tvCustomerAdditionalAddressAddress;
    this.tvCustomerAdditionalAddressAddressTitle = tvCustomerAdditionalAddressAddressTitle;
    this.tvCustomerAdditionalAddressCity = tvCustomerAdditionalAddressCity;
    this.tvCustomerAdditionalAddressCityTitle = tvCustomerAdditionalAddressCityTitle;
    this.tvCustomerAdditionalAddressNeighborhood = tvCustomerAdditionalAddressNeighborhood;
    this.tvCustomerAdditionalAddressNeighborhoodTitle = tvCustomerAdditionalAddressNeighborhoodTitle;
    this.tvCustomerAdditionalAddressZipCode = tvCustomerAdditionalAddressZipCode;
    this.tvCustomerAdditionalAddressZipCodeTitle = tvCustomerAdditionalAddressZipCodeTitle;
    this.tvCustomerAdditionalBuyerEmail = tvCustomerAdditionalBuyerEmail;
    this.tvCustomerAdditionalBuyerEmailTitle = tvCustomerAdditionalBuyerEmailTitle;
    this.tvCustomerAdditionalCreditLimit = tvCustomerAdditionalCreditLimit;
    this.tvCustomerAdditionalCreditLimitAvailable = tvCustomerAdditionalCreditLimitAvailable;
    this.tvCustomerAdditionalCreditLimitAvailableTitle = tvCustomerAdditionalCreditLimitAvailableTitle;
    this.tvCustomerAdditionalCreditLimitTitle = tvCustomerAdditionalCreditLimitTitle;
    this.tvCustomerAdditionalCreditLimitUsed = tvCustomerAdditionalCreditLimitUsed;
    this.tvCustomerAdditionalCreditLimitUsedTitle = tvCustomerAdditionalCreditLimitUsedTitle;
    this.tvCustomerAdditionalDateLastPurchase = tvCustomerAdditionalDateLastPurchase;
    this.tvCustomerAdditionalDateLastPurchaseTitle = tvCustomerAdditionalDateLastPurchaseTitle;
    this.tvCustomerAdditionalDueFinancialAmount = tvCustomerAdditionalDueFinancialAmount;
    this.tvCustomerAdditionalDueFinancialAmountTitle = tvCustomerAdditionalDueFinancialAmountTitle;
    this.tvCustomerAdditionalFinancialAmount = tvCustomerAdditionalFinancialAmount;
    this.tvCustomerAdditionalFinancialAmountTitle = tvCustomerAdditionalFinancialAmountTitle;
    this.tvCustomerAdditionalInvoiceEmail = tvCustomerAdditionalInvoiceEmail;
    this.tvCustomerAdditionalInvoiceEmailTitle = tvCustomerAdditionalInvoiceEmailTitle;
    this.tvCustomerAdditionalOverdueFinancialAmount = tvCustomerAdditionalOverdueFinancialAmount;
    this.tvCustomerAdditionalOverdueFinancialAmountTitle = tvCustomerAdditionalOverdueFinancialAmountTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewCustomerEditAdditionalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewCustomerEditAdditionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attachToRoot set to true, LayoutInflater
    // returns the parent instead of the inflated view, and bind needs the layout's own root.
    // Passing parent still lets the inflater build layout params suited to that container.
    View root = inflater.inflate(R.layout._fragment_new_customer_edit_additional, parent, false);
    if (attachToParent) {
      // Attaching happens here, after inflation, so that root still refers to the layout's root
      // when it is handed to bind.
      parent.addView(root);
    }
    // bind runs after any attach, so a layout missing a required view throws even though its root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentNewCustomerEditAdditionalBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    // The block can leave the method normally only through the return at its end. Any break falls
    // through to the throw after the block, with id still holding the value assigned just before
    // that break.
    missingId: {
      // Because the lookups run in this order, only the first missing view in the sequence is
      // reported. For example, if the city and zip code views are both absent, the break fires on
      // tv_customer_additional_address_city, and the zip code id is never assigned.
      id = R.id.tv_customer_additional_address_address;
      // ViewBindings.findChildViewById searches the root's children and their subtrees, not the
      // root itself. It returns null when the id is absent or when the root is not a ViewGroup.
      TextView tvCustomerAdditionalAddressAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerAdditionalAddressAddress == null) {
        break missingId;
      }

      id = R.id.tv_customer_additional_address_address_title;
      TextView tvCustomerAdditionalAddressAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerAdditionalAddressAddressTitle == null) {
        break missingId;
      }

      id = R.id.tv_customer_additional_address_city;
      TextView tvCustomerAdditionalAddressCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerAdditionalAddressCity == null) {
        break missingId;
      }

      id = R.id.tv_customer_additional_address_city_title;
      TextView tvCustomerAdditionalAddressCityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerAdditionalAddressCityTitle == null) {
        break missingId;
      }

      id = R.id.tv_customer_additional_address_neighborhood;
      TextView tvCustomerAdditionalAddressNeighborhood = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerAdditionalAddressNeighborhood == null) {
        break missingId;
      }

      id = R.id.tv_customer_additional_address_neighborhood_title;
      TextView tvCustomerAdditionalAddressNeighborhoodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerAdditionalAddressNeighborhoodTitle == null) {
        break missingId;
      }

      id = R.id.tv_customer_additional_address_zip_code;
      TextView tvCustomerAdditionalAddressZipCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerAdditionalAddressZipCode == null) {
        break missingId;
      }

      id = R.id.tv_customer_additional_address_zip_code_title;
      TextView tvCustomerAdditionalAddressZipCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerAdditionalAddressZipCodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_customer_additional_buyer_email;
      TextView tvCustomerAdditionalBuyerEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerAdditionalBuyerEmail == null) {
        break missingId;
      }

      id = R.id.tv_customer_additional_buyer_email_title;
      TextView tvCustomerAdditionalBuyerEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerAdditionalBuyerEmailTitle == null) {
        break missingId;
      }

      id = R.id.tv_customer_additional_credit_limit;
      TextView tvCustomerAdditionalCreditLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerAdditionalCreditLimit == null) {
        break missingId;
      }

      id = R.id.tv_customer_additional_credit_limit_available;
      TextView tvCustomerAdditionalCreditLimitAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerAdditionalCreditLimitAvailable == null) {
        break missingId;
      }

      id = R.id.tv_customer_additional_credit_limit_available_title;
      TextView tvCustomerAdditionalCreditLimitAvailableTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerAdditionalCreditLimitAvailableTitle == null) {
        break missingId;
      }

      id = R.id.tv_customer_additional_credit_limit_title;
      TextView tvCustomerAdditionalCreditLimitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerAdditionalCreditLimitTitle == null) {
        break missingId;
      }

      id = R.id.tv_customer_additional_credit_limit_used;
      TextView tvCustomerAdditionalCreditLimitUsed = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerAdditionalCreditLimitUsed == null) {
        break missingId;
      }

      id = R.id.tv_customer_additional_credit_limit_used_title;
      TextView tvCustomerAdditionalCreditLimitUsedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerAdditionalCreditLimitUsedTitle == null) {
        break missingId;
      }

      id = R.id.tv_customer_additional_date_last_purchase;
      TextView tvCustomerAdditionalDateLastPurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerAdditionalDateLastPurchase == null) {
        break missingId;
      }

      id = R.id.tv_customer_additional_date_last_purchase_title;
      TextView tvCustomerAdditionalDateLastPurchaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerAdditionalDateLastPurchaseTitle == null) {
        break missingId;
      }

      id = R.id.tv_customer_additional_due_financial_amount;
      TextView tvCustomerAdditionalDueFinancialAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerAdditionalDueFinancialAmount == null) {
        break missingId;
      }

      id = R.id.tv_customer_additional_due_financial_amount_title;
      TextView tvCustomerAdditionalDueFinancialAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerAdditionalDueFinancialAmountTitle == null) {
        break missingId;
      }

      id = R.id.tv_customer_additional_financial_amount;
      TextView tvCustomerAdditionalFinancialAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerAdditionalFinancialAmount == null) {
        break missingId;
      }

      id = R.id.tv_customer_additional_financial_amount_title;
      TextView tvCustomerAdditionalFinancialAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerAdditionalFinancialAmountTitle == null) {
        break missingId;
      }

      id = R.id.tv_customer_additional_invoice_email;
      TextView tvCustomerAdditionalInvoiceEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerAdditionalInvoiceEmail == null) {
        break missingId;
      }

      id = R.id.tv_customer_additional_invoice_email_title;
      TextView tvCustomerAdditionalInvoiceEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerAdditionalInvoiceEmailTitle == null) {
        break missingId;
      }

      id = R.id.tv_customer_additional_overdue_financial_amount;
      TextView tvCustomerAdditionalOverdueFinancialAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerAdditionalOverdueFinancialAmount == null) {
        break missingId;
      }

      id = R.id.tv_customer_additional_overdue_financial_amount_title;
      TextView tvCustomerAdditionalOverdueFinancialAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerAdditionalOverdueFinancialAmountTitle == null) {
        break missingId;
      }

      // This cast is the only check on the root's type, and it comes after all the child lookups.
      return new FragmentNewCustomerEditAdditionalBinding((FrameLayout) rootView,
          tvCustomerAdditionalAddressAddress, tvCustomerAdditionalAddressAddressTitle,
          tvCustomerAdditionalAddressCity, tvCustomerAdditionalAddressCityTitle,
          tvCustomerAdditionalAddressNeighborhood, tvCustomerAdditionalAddressNeighborhoodTitle,
          tvCustomerAdditionalAddressZipCode, tvCustomerAdditionalAddressZipCodeTitle,
          tvCustomerAdditionalBuyerEmail, tvCustomerAdditionalBuyerEmailTitle,
          tvCustomerAdditionalCreditLimit, tvCustomerAdditionalCreditLimitAvailable,
          tvCustomerAdditionalCreditLimitAvailableTitle, tvCustomerAdditionalCreditLimitTitle,
          tvCustomerAdditionalCreditLimitUsed, tvCustomerAdditionalCreditLimitUsedTitle,
          tvCustomerAdditionalDateLastPurchase, tvCustomerAdditionalDateLastPurchaseTitle,
          tvCustomerAdditionalDueFinancialAmount, tvCustomerAdditionalDueFinancialAmountTitle,
          tvCustomerAdditionalFinancialAmount, tvCustomerAdditionalFinancialAmountTitle,
          tvCustomerAdditionalInvoiceEmail, tvCustomerAdditionalInvoiceEmailTitle,
          tvCustomerAdditionalOverdueFinancialAmount,
          tvCustomerAdditionalOverdueFinancialAmountTitle);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown, not a checked exception, so callers of bind and inflate
    // need no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
