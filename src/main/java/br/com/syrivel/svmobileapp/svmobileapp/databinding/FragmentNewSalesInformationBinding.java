/*
 * Binds the views of the new-sales information layout to typed, non-null fields, so calling code
 * can read and update them without doing its own lookups. A caller either inflates the layout
 * through one of the two inflate overloads, which both end in bind, or passes an already inflated
 * root straight to bind. bind looks up every required child by id in a fixed order and builds the
 * object only when all of them are present. The first missing child stops the search and raises a
 * NullPointerException naming that id. The fields are final, so each instance stays tied to the
 * one view tree it was built from.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Instances come only from bind, because the constructor is private; every field below is assigned
 * once there and never changes afterwards.
 */
public final class FragmentNewSalesInformationBinding implements ViewBinding {
  /**
   * The layout's root, which bind casts to ScrollView; getRoot returns it, and it is the view that
   * inflate adds to a parent when asked to attach.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialCardView cardCustomer;

  @NonNull
  public final MaterialCardView cardCustomerPurchaseOrder;

  @NonNull
  public final MaterialCardView cardObservation;

  @NonNull
  public final MaterialCardView cardPaymentCondition;

  /**
   * Bound alongside cardPaymentCondition, but bind finds it from the root rather than from the
   * card, so its exact position in the hierarchy does not matter as long as it lies below the
   * root.
   */
  @NonNull
  public final ConstraintLayout clPaymentCondition;

  @NonNull
  public final CircularProgressIndicator cpbPaymentCondition;

  /**
   * The three image views are typed as plain ImageView, so any ImageView subclass placed in the
   * layout under these ids still satisfies the lookup.
   */
  @NonNull
  public final ImageView lvSearchCustomerPurchaseOrder;

  @NonNull
  public final ImageView lvSearchObservation;

  @NonNull
  public final ImageView lvSearchPaymentCondition;

  /**
   * From here on the text views mostly come in value/title pairs (tvX and tvXTitle). Both halves
   * of each pair are required, so removing only a title from the layout makes bind throw even if
   * no code ever touches that title.
   */
  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvCustomerPurchaseOrder;

  /**
   * The one purchase-order text view beyond the value/title pair; it is required like all the
   * others.
   */
  @NonNull
  public final TextView tvCustomerPurchaseOrderHelper;

  @NonNull
  public final TextView tvCustomerPurchaseOrderTitle;

  @NonNull
  public final TextView tvCustomerTitle;

  @NonNull
  public final TextView tvErrorRejectionUpload;

  @NonNull
  public final TextView tvErrorRejectionUploadTitle;

  @NonNull
  public final TextView tvFreightAmount;

  @NonNull
  public final TextView tvFreightTitle;

  @NonNull
  public final TextView tvIssueDate;

  @NonNull
  public final TextView tvIssueDateTitle;

  @NonNull
  public final TextView tvLowerSaleLimit;

  @NonNull
  public final TextView tvLowerSaleLimitTitle;

  @NonNull
  public final TextView tvNationalLegalEntityCodeNewRegistration;

  @NonNull
  public final TextView tvNationalLegalEntityCodeNewRegistrationTitle;

  @NonNull
  public final TextView tvObservation;

  @NonNull
  public final TextView tvObservationTitle;

  @NonNull
  public final TextView tvPaymentCondition;

  @NonNull
  public final TextView tvPaymentConditionTitle;

  @NonNull
  public final TextView tvPriceTable;

  @NonNull
  public final TextView tvPriceTableTitle;

  @NonNull
  public final TextView tvSalesOrder;

  @NonNull
  public final TextView tvSalesOrderTitle;

  @NonNull
  public final TextView tvSpecialRelease;

  @NonNull
  public final TextView tvSpecialReleaseTitle;

  @NonNull
  public final TextView tvTradeName;

  @NonNull
  public final TextView tvTradeNameTitle;

  /**
   * Takes the found views in the same order bind looks them up and stores them unchanged. It
   * performs no checks of its own, so the non-null guarantee rests on bind being its only caller.
   */
  private FragmentNewSalesInformationBinding(@NonNull ScrollView rootView,
      @NonNull MaterialCardView cardCustomer, @NonNull MaterialCardView cardCustomerPurchaseOrder,
      @NonNull MaterialCardView cardObservation, @NonNull MaterialCardView cardPaymentCondition,
      @NonNull ConstraintLayout clPaymentCondition,
      @NonNull CircularProgressIndicator cpbPaymentCondition,
      @NonNull ImageView lvSearchCustomerPurchaseOrder, @NonNull ImageView lvSearchObservation,
      @NonNull ImageView lvSearchPaymentCondition, @NonNull TextView tvCustomer,
      @NonNull TextView tvCustomerPurchaseOrder,
      @NonNull TextView tvCustomerPurchaseOrderHelper,
      @NonNull TextView tvCustomerPurchaseOrderTitle, @NonNull TextView tvCustomerTitle,
      @NonNull TextView tvErrorRejectionUpload, @NonNull TextView tvErrorRejectionUploadTitle,
      @NonNull TextView tvFreightAmount, @NonNull TextView tvFreightTitle,
      @NonNull TextView tvIssueDate, @NonNull TextView tvIssueDateTitle,
      @NonNull TextView tvLowerSaleLimit, @NonNull TextView tvLowerSaleLimitTitle,
      @NonNull TextView tvNationalLegalEntityCodeNewRegistration,
      @NonNull TextView tvNationalLegalEntityCodeNewRegistrationTitle,
      @NonNull TextView tvObservation, @NonNull TextView tvObservationTitle,
      @NonNull TextView tvPaymentCondition, @NonNull TextView tvPaymentConditionTitle,
      @NonNull TextView tvPriceTable, @NonNull TextView tvPriceTableTitle,
      @NonNull TextView tvSalesOrder, @NonNull TextView tvSalesOrderTitle,
      @NonNull TextView tvSpecialRelease, @NonNull TextView tvSpecialReleaseTitle,
      @NonNull TextView tvTradeName, @NonNull TextView tvTradeNameTitle) {
    this.rootView = rootView;
    this.cardCustomer = cardCustomer;
    this.cardCustomerPurchaseOrder = cardCustomerPurchaseOrder;
    this.cardObservation = cardObservation;
    this.cardPaymentCondition = cardPaymentCondition;
    this.clPaymentCondition = clPaymentCondition;
    this.cpbPaymentCondition = cpbPaymentCondition;
    this.lvSearchCustomerPurchaseOrder = lvSearchCustomerPurchaseOrder;
    this.lvSearchObservation = lvSearchObservation;
    this.lvSearchPaymentCondition = lvSearchPaymentCondition;
    this.tvCustomer = tvCustomer;
    this.tvCustomerPurchaseOrder = tvCustomerPurchaseOrder;
    this.tvCustomerPurchaseOrderHelper = tvCustomerPurchaseOrderHelper;
    this.tvCustomerPurchaseOrderTitle = tvCustomerPurchaseOrderTitle;
    this.tvCustomerTitle = tvCustomerTitle;
    this.tvErrorRejectionUpload = tvErrorRejectionUpload;
    this.tvErrorRejectionUploadTitle = tvErrorRejectionUploadTitle;
    this.tvFreightAmount = tvFreightAmount;
    this.tvFreightTitle = tvFreightTitle;
    this.tvIssueDate = tvIssueDate;
    this.tvIssueDateTitle = tvIssueDateTitle;
    this.tvLowerSaleLimit = tvLowerSaleLimit;
    this.tvLowerSaleLimitTitle = tvLowerSaleLimitTitle;
    this.tvNationalLegalEntityCodeNewRegistration = tvNationalLegalEntityCodeNewRegistration;
    this.tvNationalLegalEntityCodeNewRegistrationTitle = tvNationalLegalEntityCodeNewRegistrationTitle;
    this.tvObservation = tvObservation;
    this.tvObservationTitle = tvObservationTitle;
    this.tvPaymentCondition = tvPaymentCondition;
    this.tvPaymentConditionTitle = tvPaymentConditionTitle;
    this.tvPriceTable = tvPriceTable;
    this.tvPriceTableTitle = tvPriceTableTitle;
    this.tvSalesOrder = tvSalesOrder;
    this.tvSalesOrderTitle = tvSalesOrderTitle;
    this.tvSpecialRelease = tvSpecialRelease;
    this.tvSpecialReleaseTitle = tvSpecialReleaseTitle;
    this.tvTradeName = tvTradeName;
    this.tvTradeNameTitle = tvTradeNameTitle;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers get the concrete root without
   * casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attachment: the view comes back detached, and without a
   * container the inflater has no parent from which to build the root's layout parameters.
   */
  @NonNull
  public static FragmentNewSalesInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because it is used
   * directly to add the view.
   */
  @NonNull
  public static FragmentNewSalesInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false even when attaching is requested. The parent then
    // only supplies layout parameters, and the returned view is the layout root rather than the
    // parent; any attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout._fragment_new_sales_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Searches the root's descendants with ViewBindings.findChildViewById and returns a binding only
   * when every one of the 36 required children is found.
   */
  @NonNull
  public static FragmentNewSalesInformationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block replaces a chain of nested ifs: any break skips the return at its end and
    // falls through to the throw below, with id still holding the lookup that failed. Example: if
    // the first three cards are found but cardPaymentCondition is not, id equals
    // R.id.cardPaymentCondition at the break, and none of the later views are searched.
    missingId: {
      id = R.id.cardCustomer;
      MaterialCardView cardCustomer = ViewBindings.findChildViewById(rootView, id);
      if (cardCustomer == null) {
        break missingId;
      }

      id = R.id.cardCustomerPurchaseOrder;
      MaterialCardView cardCustomerPurchaseOrder = ViewBindings.findChildViewById(rootView, id);
      if (cardCustomerPurchaseOrder == null) {
        break missingId;
      }

      id = R.id.cardObservation;
      MaterialCardView cardObservation = ViewBindings.findChildViewById(rootView, id);
      if (cardObservation == null) {
        break missingId;
      }

      id = R.id.cardPaymentCondition;
      MaterialCardView cardPaymentCondition = ViewBindings.findChildViewById(rootView, id);
      if (cardPaymentCondition == null) {
        break missingId;
      }

      id = R.id.clPaymentCondition;
      ConstraintLayout clPaymentCondition = ViewBindings.findChildViewById(rootView, id);
      if (clPaymentCondition == null) {
        break missingId;
      }

      // This resource id is written with underscores while the field uses camel case, so renaming
      // either side must keep this R.id reference in step.
      id = R.id.cpb_payment_condition;
      CircularProgressIndicator cpbPaymentCondition = ViewBindings.findChildViewById(rootView, id);
      if (cpbPaymentCondition == null) {
        break missingId;
      }

      id = R.id.lvSearchCustomerPurchaseOrder;
      ImageView lvSearchCustomerPurchaseOrder = ViewBindings.findChildViewById(rootView, id);
      if (lvSearchCustomerPurchaseOrder == null) {
        break missingId;
      }

      id = R.id.lvSearchObservation;
      ImageView lvSearchObservation = ViewBindings.findChildViewById(rootView, id);
      if (lvSearchObservation == null) {
        break missingId;
      }

      id = R.id.lvSearchPaymentCondition;
      ImageView lvSearchPaymentCondition = ViewBindings.findChildViewById(rootView, id);
      if (lvSearchPaymentCondition == null) {
        break missingId;
      }

      id = R.id.tvCustomer;
      TextView tvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tvCustomerPurchaseOrder;
      TextView tvCustomerPurchaseOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerPurchaseOrder == null) {
        break missingId;
      }

      id = R.id.tvCustomerPurchaseOrderHelper;
      TextView tvCustomerPurchaseOrderHelper = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerPurchaseOrderHelper == null) {
        break missingId;
      }

      id = R.id.tvCustomerPurchaseOrderTitle;
      TextView tvCustomerPurchaseOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerPurchaseOrderTitle == null) {
        break missingId;
      }

      id = R.id.tvCustomerTitle;
      TextView tvCustomerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerTitle == null) {
        break missingId;
      }

      id = R.id.tvErrorRejectionUpload;
      TextView tvErrorRejectionUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorRejectionUpload == null) {
        break missingId;
      }

      id = R.id.tvErrorRejectionUploadTitle;
      TextView tvErrorRejectionUploadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorRejectionUploadTitle == null) {
        break missingId;
      }

      id = R.id.tvFreightAmount;
      TextView tvFreightAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvFreightAmount == null) {
        break missingId;
      }

      id = R.id.tvFreightTitle;
      TextView tvFreightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFreightTitle == null) {
        break missingId;
      }

      id = R.id.tvIssueDate;
      TextView tvIssueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueDate == null) {
        break missingId;
      }

      id = R.id.tvIssueDateTitle;
      TextView tvIssueDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueDateTitle == null) {
        break missingId;
      }

      id = R.id.tvLowerSaleLimit;
      TextView tvLowerSaleLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvLowerSaleLimit == null) {
        break missingId;
      }

      id = R.id.tvLowerSaleLimitTitle;
      TextView tvLowerSaleLimitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLowerSaleLimitTitle == null) {
        break missingId;
      }

      id = R.id.tvNationalLegalEntityCodeNewRegistration;
      TextView tvNationalLegalEntityCodeNewRegistration = ViewBindings.findChildViewById(rootView, id);
      if (tvNationalLegalEntityCodeNewRegistration == null) {
        break missingId;
      }

      id = R.id.tvNationalLegalEntityCodeNewRegistrationTitle;
      TextView tvNationalLegalEntityCodeNewRegistrationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNationalLegalEntityCodeNewRegistrationTitle == null) {
        break missingId;
      }

      id = R.id.tvObservation;
      TextView tvObservation = ViewBindings.findChildViewById(rootView, id);
      if (tvObservation == null) {
        break missingId;
      }

      id = R.id.tvObservationTitle;
      TextView tvObservationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvObservationTitle == null) {
        break missingId;
      }

      id = R.id.tvPaymentCondition;
      TextView tvPaymentCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentCondition == null) {
        break missingId;
      }

      id = R.id.tvPaymentConditionTitle;
      TextView tvPaymentConditionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentConditionTitle == null) {
        break missingId;
      }

      id = R.id.tvPriceTable;
      TextView tvPriceTable = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTable == null) {
        break missingId;
      }

      id = R.id.tvPriceTableTitle;
      TextView tvPriceTableTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTableTitle == null) {
        break missingId;
      }

      id = R.id.tvSalesOrder;
      TextView tvSalesOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvSalesOrder == null) {
        break missingId;
      }

      id = R.id.tvSalesOrderTitle;
      TextView tvSalesOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSalesOrderTitle == null) {
        break missingId;
      }

      id = R.id.tvSpecialRelease;
      TextView tvSpecialRelease = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialRelease == null) {
        break missingId;
      }

      id = R.id.tvSpecialReleaseTitle;
      TextView tvSpecialReleaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialReleaseTitle == null) {
        break missingId;
      }

      id = R.id.tvTradeName;
      TextView tvTradeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeName == null) {
        break missingId;
      }

      // The last lookup. The order of the lookups only decides which id is reported when several
      // views are missing; it does not change the result when all are found.
      id = R.id.tvTradeNameTitle;
      TextView tvTradeNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeNameTitle == null) {
        break missingId;
      }

      // Reached only when all 36 lookups succeeded. The cast requires the layout root to be a
      // ScrollView; any other root type fails here with a ClassCastException instead of the
      // missing-view error.
      return new FragmentNewSalesInformationBinding((ScrollView) rootView, cardCustomer,
          cardCustomerPurchaseOrder, cardObservation, cardPaymentCondition, clPaymentCondition,
          cpbPaymentCondition, lvSearchCustomerPurchaseOrder, lvSearchObservation,
          lvSearchPaymentCondition, tvCustomer, tvCustomerPurchaseOrder,
          tvCustomerPurchaseOrderHelper, tvCustomerPurchaseOrderTitle, tvCustomerTitle,
          tvErrorRejectionUpload, tvErrorRejectionUploadTitle, tvFreightAmount, tvFreightTitle,
          tvIssueDate, tvIssueDateTitle, tvLowerSaleLimit, tvLowerSaleLimitTitle,
          tvNationalLegalEntityCodeNewRegistration, tvNationalLegalEntityCodeNewRegistrationTitle,
          tvObservation, tvObservationTitle, tvPaymentCondition, tvPaymentConditionTitle,
          tvPriceTable, tvPriceTableTitle, tvSalesOrder, tvSalesOrderTitle, tvSpecialRelease,
          tvSpecialReleaseTitle, tvTradeName, tvTradeNameTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view instead of showing a number. This call itself throws Resources.NotFoundException if the
    // view's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the @NonNull return contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
