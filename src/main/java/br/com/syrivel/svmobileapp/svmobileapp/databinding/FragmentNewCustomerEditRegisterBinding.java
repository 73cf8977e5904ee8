/*
 * Turns the customer register editing layout into a typed set of views: inflate expands the layout
 * and passes its root to bind, which looks up twenty-six required TextViews by id and passes them,
 * with the root, to the private constructor. The lookups, the fields and the constructor
 * parameters all follow the same alphabetical order of ids. The views come in thirteen pairs, each
 * a value view and a view whose id adds _title. A binding is returned only when every view was
 * found, so its public fields can be read without null checks, and the root must be a FrameLayout
 * because bind casts it to one.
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
 * Holds view references only; it sets no text and keeps no state beyond the views found by bind.
 */
public final class FragmentNewCustomerEditRegisterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each field is final and set once in the constructor, so a binding always points at the views
   * it was built from; a new layout needs a new call to bind.
   */
  @NonNull
  public final TextView tvCustomerRegisterBank;

  @NonNull
  public final TextView tvCustomerRegisterBankTitle;

  @NonNull
  public final TextView tvCustomerRegisterCell;

  @NonNull
  public final TextView tvCustomerRegisterCellTitle;

  @NonNull
  public final TextView tvCustomerRegisterCode;

  @NonNull
  public final TextView tvCustomerRegisterCodeTitle;

  @NonNull
  public final TextView tvCustomerRegisterCorporateName;

  @NonNull
  public final TextView tvCustomerRegisterCorporateNameTitle;

  @NonNull
  public final TextView tvCustomerRegisterLowerSaleLimit;

  @NonNull
  public final TextView tvCustomerRegisterLowerSaleLimitTitle;

  @NonNull
  public final TextView tvCustomerRegisterNationalLegalEntityCode;

  @NonNull
  public final TextView tvCustomerRegisterNationalLegalEntityCodeTitle;

  @NonNull
  public final TextView tvCustomerRegisterPaymentCondition;

  @NonNull
  public final TextView tvCustomerRegisterPaymentConditionTitle;

  @NonNull
  public final TextView tvCustomerRegisterPriceTable;

  @NonNull
  public final TextView tvCustomerRegisterPriceTableTitle;

  @NonNull
  public final TextView tvCustomerRegisterStateRegistration;

  @NonNull
  public final TextView tvCustomerRegisterStateRegistrationTitle;

  @NonNull
  public final TextView tvCustomerRegisterStatus;

  @NonNull
  public final TextView tvCustomerRegisterStatusTitle;

  @NonNull
  public final TextView tvCustomerRegisterTelephone;

  @NonNull
  public final TextView tvCustomerRegisterTelephoneTitle;

  @NonNull
  public final TextView tvCustomerRegisterTradeName;

  @NonNull
  public final TextView tvCustomerRegisterTradeNameTitle;

  @NonNull
  public final TextView tvCustomerRegisterType;

  @NonNull
  public final TextView tvCustomerRegisterTypeTitle;

  /**
   * Private, so bind is the only way to get an instance. Every parameter is a TextView, so
   * arguments are matched purely by position, and a swapped pair at the call in bind would still
   * compile and put views in the wrong fields.
   */
  private FragmentNewCustomerEditRegisterBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvCustomerRegisterBank, @NonNull TextView tvCustomerRegisterBankTitle,
      @NonNull TextView tvCustomerRegisterCell, @NonNull TextView tvCustomerRegisterCellTitle,
      @NonNull TextView tvCustomerRegisterCode, @NonNull TextView tvCustomerRegisterCodeTitle,
      @NonNull TextView tvCustomerRegisterCorporateName,
      @NonNull TextView tvCustomerRegisterCorporateNameTitle,
      @NonNull TextView tvCustomerRegisterLowerSaleLimit,
      @NonNull TextView tvCustomerRegisterLowerSaleLimitTitle,
      @NonNull TextView tvCustomerRegisterNationalLegalEntityCode,
      @NonNull TextView tvCustomerRegisterNationalLegalEntityCodeTitle,
      @NonNull TextView tvCustomerRegisterPaymentCondition,
      @NonNull TextView tvCustomerRegisterPaymentConditionTitle,
      @NonNull TextView tvCustomerRegisterPriceTable,
      @NonNull TextView tvCustomerRegisterPriceTableTitle,
      @NonNull TextView tvCustomerRegisterStateRegistration,
      @NonNull TextView tvCustomerRegisterStateRegistrationTitle,
      @NonNull TextView tvCustomerRegisterStatus, @NonNull TextView tvCustomerRegisterStatusTitle,
      @NonNull TextView tvCustomerRegisterTelephone,
      @NonNull TextView tvCustomerRegisterTelephoneTitle,
      @NonNull TextView tvCustomerRegisterTradeName,
      @NonNull TextView tvCustomerRegisterTradeNameTitle, @NonNull TextView tvCustomerRegisterType,
      @NonNull TextView tvCustomerRegisterTypeTitle) {
    // Each reference is copied straight across; the order of these assignments has no effect
    // because nothing reads the fields during construction.
    this.rootView = rootView;
    this.tvCustomerRegisterBank = tvCustomerRegisterBank;
    this.tvCustomerRegisterBankTitle = tvCustomerRegisterBankTitle;
    this.tvCustomerRegisterCell = tvCustomerRegisterCell;
    this.tvCustomerRegisterCellTitle = tvCustomerRegisterCellTitle;
    this.tvCustomerRegisterCode = tvCustomerRegisterCode;
    this.tvCustomerRegisterCodeTitle = tvCustomerRegisterCodeTitle;
    this.tvCustomerRegisterCorporateName = tvCustomerRegisterCorporateName;
    this.tvCustomerRegisterCorporateNameTitle = tvCustomerRegisterCorporateNameTitle;
    this.tvCustomerRegisterLowerSaleLimit = tvCustomerRegisterLowerSaleLimit;
    this.tvCustomerRegisterLowerSaleLimitTitle = tvCustomerRegisterLowerSaleLimitTitle;
    this.tvCustomerRegisterNationalLegalEntityCode = tvCustomerRegisterNationalLegalEntityCode;
    this.tvCustomerRegisterNationalLegalEntityCodeTitle = tvCustomerRegisterNationalLegalEntityCodeTitle;
    this.tvCustomerRegisterPaymentCondition = tvCustomerRegisterPaymentCondition;
    this.tvCustomerRegisterPaymentConditionTitle = tvCustomerRegisterPaymentConditionTitle;
    this.tvCustomerRegisterPriceTable = tvCustomerRegisterPriceTable;
    this.tvCustomerRegisterPriceTableTitle = tvCustomerRegisterPriceTableTitle;
    this.tvCustomerRegisterStateRegistration = tvCustomerRegisterStateRegistration;
    this.tvCustomerRegisterStateRegistrationTitle = tvCustomerRegisterStateRegistrationTitle;
    this.tvCustomerRegisterStatus = tvCustomerRegisterStatus;
    this.tvCustomerRegisterStatusTitle = tvCustomerRegisterStatusTitle;
    this.tvCustomerRegisterTelephone = tvCustomerRegisterTelephone;
    this.tvCustomerRegisterTelephoneTitle = tvCustomerRegisterTelephoneTitle;
    this.tvCustomerRegisterTradeName = tvCustomerRegisterTradeName;
    this.tvCustomerRegisterTradeNameTitle = tvCustomerRegisterTradeNameTitle;
    this.tvCustomerRegisterType = tvCustomerRegisterType;
    this.tvCustomerRegisterTypeTitle = tvCustomerRegisterTypeTitle;
  }

  /**
   * Implements ViewBinding, so code holding only the interface can still reach the root.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the view bind received, typed as FrameLayout after the cast in bind.
    return rootView;
  }

  @NonNull
  public static FragmentNewCustomerEditRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no layout parameters from a
    // container; callers that need those should use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewCustomerEditRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply layout parameters for the root while inflate still
    // returns the inflated root rather than parent. bind needs that root, since it looks up ids
    // beneath it and casts it to FrameLayout.
    View root = inflater.inflate(R.layout._fragment_new_customer_edit_register, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a required view is missing, the exception is thrown while
    // the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentNewCustomerEditRegisterBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Each lookup sets id first and breaks out of this block on the first null, so the code after
    // the block always sees the id of the view that failed. Only that first missing view is
    // reported, even if several are absent.
    missingId: {
      id = R.id.tv_customer_register_bank;
      // findChildViewById skips rootView itself and searches only below it, so an id placed on the
      // root would not count as found.
      TextView tvCustomerRegisterBank = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerRegisterBank == null) {
        break missingId;
      }

      id = R.id.tv_customer_register_bank_title;
      TextView tvCustomerRegisterBankTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerRegisterBankTitle == null) {
        break missingId;
      }

      id = R.id.tv_customer_register_cell;
      TextView tvCustomerRegisterCell = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerRegisterCell == null) {
        break missingId;
      }

      id = R.id.tv_customer_register_cell_title;
      TextView tvCustomerRegisterCellTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerRegisterCellTitle == null) {
        break missingId;
      }

      // tv_customer_register_code and tv_customer_register_code_title are separate ids, so a
      // layout holding only one view of a pair still fails at the other.
      id = R.id.tv_customer_register_code;
      TextView tvCustomerRegisterCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerRegisterCode == null) {
        break missingId;
      }

      id = R.id.tv_customer_register_code_title;
      TextView tvCustomerRegisterCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerRegisterCodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_customer_register_corporate_name;
      TextView tvCustomerRegisterCorporateName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerRegisterCorporateName == null) {
        break missingId;
      }

      id = R.id.tv_customer_register_corporate_name_title;
      TextView tvCustomerRegisterCorporateNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerRegisterCorporateNameTitle == null) {
        break missingId;
      }

      // This ninth lookup runs only if the eight before it succeeded, keeping the same order as
      // the fields.
      id = R.id.tv_customer_register_lower_sale_limit;
      TextView tvCustomerRegisterLowerSaleLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerRegisterLowerSaleLimit == null) {
        break missingId;
      }

      id = R.id.tv_customer_register_lower_sale_limit_title;
      TextView tvCustomerRegisterLowerSaleLimitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerRegisterLowerSaleLimitTitle == null) {
        break missingId;
      }

      id = R.id.tv_customer_register_national_legal_entity_code;
      TextView tvCustomerRegisterNationalLegalEntityCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerRegisterNationalLegalEntityCode == null) {
        break missingId;
      }

      // Lookups are searches by id under rootView, so if the layout held two views with this id,
      // the first one the search reached would be bound.
      id = R.id.tv_customer_register_national_legal_entity_code_title;
      TextView tvCustomerRegisterNationalLegalEntityCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerRegisterNationalLegalEntityCodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_customer_register_payment_condition;
      TextView tvCustomerRegisterPaymentCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerRegisterPaymentCondition == null) {
        break missingId;
      }

      id = R.id.tv_customer_register_payment_condition_title;
      TextView tvCustomerRegisterPaymentConditionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerRegisterPaymentConditionTitle == null) {
        break missingId;
      }

      id = R.id.tv_customer_register_price_table;
      TextView tvCustomerRegisterPriceTable = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerRegisterPriceTable == null) {
        break missingId;
      }

      id = R.id.tv_customer_register_price_table_title;
      TextView tvCustomerRegisterPriceTableTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerRegisterPriceTableTitle == null) {
        break missingId;
      }

      id = R.id.tv_customer_register_state_registration;
      TextView tvCustomerRegisterStateRegistration = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerRegisterStateRegistration == null) {
        break missingId;
      }

      id = R.id.tv_customer_register_state_registration_title;
      TextView tvCustomerRegisterStateRegistrationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerRegisterStateRegistrationTitle == null) {
        break missingId;
      }

      // A missing status view is reported here only when the eighteen lookups before it succeeded;
      // any earlier missing view hides it.
      id = R.id.tv_customer_register_status;
      TextView tvCustomerRegisterStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerRegisterStatus == null) {
        break missingId;
      }

      id = R.id.tv_customer_register_status_title;
      TextView tvCustomerRegisterStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerRegisterStatusTitle == null) {
        break missingId;
      }

      id = R.id.tv_customer_register_telephone;
      TextView tvCustomerRegisterTelephone = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerRegisterTelephone == null) {
        break missingId;
      }

      id = R.id.tv_customer_register_telephone_title;
      TextView tvCustomerRegisterTelephoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerRegisterTelephoneTitle == null) {
        break missingId;
      }

      id = R.id.tv_customer_register_trade_name;
      TextView tvCustomerRegisterTradeName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerRegisterTradeName == null) {
        break missingId;
      }

      id = R.id.tv_customer_register_trade_name_title;
      TextView tvCustomerRegisterTradeNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerRegisterTradeNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_customer_register_type;
      TextView tvCustomerRegisterType = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerRegisterType == null) {
        break missingId;
      }

      // This is the twenty-sixth and last lookup; getting past it means every view was found.
      id = R.id.tv_customer_register_type_title;
      TextView tvCustomerRegisterTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerRegisterTypeTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-six views are non-null. A root that is not a FrameLayout
      // throws ClassCastException here, after all the lookups have run.
      return new FragmentNewCustomerEditRegisterBinding((FrameLayout) rootView,
          tvCustomerRegisterBank, tvCustomerRegisterBankTitle, tvCustomerRegisterCell,
          tvCustomerRegisterCellTitle, tvCustomerRegisterCode, tvCustomerRegisterCodeTitle,
          tvCustomerRegisterCorporateName, tvCustomerRegisterCorporateNameTitle,
          tvCustomerRegisterLowerSaleLimit, tvCustomerRegisterLowerSaleLimitTitle,
          tvCustomerRegisterNationalLegalEntityCode, tvCustomerRegisterNationalLegalEntityCodeTitle,
          tvCustomerRegisterPaymentCondition, tvCustomerRegisterPaymentConditionTitle,
          tvCustomerRegisterPriceTable, tvCustomerRegisterPriceTableTitle,
          tvCustomerRegisterStateRegistration, tvCustomerRegisterStateRegistrationTitle,
          tvCustomerRegisterStatus, tvCustomerRegisterStatusTitle, tvCustomerRegisterTelephone,
          tvCustomerRegisterTelephoneTitle, tvCustomerRegisterTradeName,
          tvCustomerRegisterTradeNameTitle, tvCustomerRegisterType, tvCustomerRegisterTypeTitle);
    }
    // getResourceName turns the stored int id back into a name of the form package:id/entry. For
    // example, it gives package:id/tv_customer_register_price_table when that view was the first
    // one missing, so the message shows which id the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException rather than a null return, which keeps the @NonNull
    // promise of bind; no partial binding is ever created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
