/*
 * Wraps the inflated _row_new_sales layout in an object that holds typed references to its root
 * and twenty-one child views: a check box, a card, a menu button, an image, sixteen text views and
 * a plain status view. inflate builds the tree and delegates to bind, which resolves each child by
 * id in declaration order and passes the complete set to the private constructor. The fields are
 * final and filled once, so callers can read any of them without null checks. If the layout lacks
 * even one of the ids, bind throws rather than return a partial binding.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import com.google.android.material.card.MaterialCardView;

public final class RowNewSalesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSelected;

  @NonNull
  public final MaterialCardView cvRowProspectItem;

  @NonNull
  public final ImageButton ibMenu;

  @NonNull
  public final ImageView ivSpecialRelease;

  @NonNull
  public final TextView tvCorporateName;

  @NonNull
  public final TextView tvDiscountPercent;

  @NonNull
  public final TextView tvFreightAmount;

  @NonNull
  public final TextView tvGeneralTotal;

  @NonNull
  public final TextView tvIssueDate;

  @NonNull
  public final TextView tvNationalCodeLegalEntity;

  @NonNull
  public final TextView tvPaymentConditionDescription;

  @NonNull
  public final TextView tvQuantityTotal;

  @NonNull
  public final TextView tvSalesOrder;

  @NonNull
  public final TextView tvSector;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTotalDiscountAmount;

  @NonNull
  public final TextView tvTotalNet;

  @NonNull
  public final TextView tvTotalNetPlusSt;

  @NonNull
  public final TextView tvTotalSt;

  @NonNull
  public final TextView tvTradeName;

  @NonNull
  public final View vStatus;

  /**
   * Private and called only from bind, so each of the twenty-one views arrives already checked
   * non-null. The argument order must match the order bind passes them: many parameters share the
   * TextView type, so a swap would still compile.
   */
  private RowNewSalesBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelected,
      @NonNull MaterialCardView cvRowProspectItem, @NonNull ImageButton ibMenu,
      @NonNull ImageView ivSpecialRelease, @NonNull TextView tvCorporateName,
      @NonNull TextView tvDiscountPercent, @NonNull TextView tvFreightAmount,
      @NonNull TextView tvGeneralTotal, @NonNull TextView tvIssueDate,
      @NonNull TextView tvNationalCodeLegalEntity,
      @NonNull TextView tvPaymentConditionDescription, @NonNull TextView tvQuantityTotal,
      @NonNull TextView tvSalesOrder, @NonNull TextView tvSector, @NonNull TextView tvStatus,
      @NonNull TextView tvTotalDiscountAmount, @NonNull TextView tvTotalNet,
      @NonNull TextView tvTotalNetPlusSt, @NonNull TextView tvTotalSt,
      @NonNull TextView tvTradeName, @NonNull View vStatus) {
    this.rootView = rootView;
    this.cbSelected = cbSelected;
    this.cvRowProspectItem = cvRowProspectItem;
    this.ibMenu = ibMenu;
    this.ivSpecialRelease = ivSpecialRelease;
    this.tvCorporateName = tvCorporateName;
    this.tvDiscountPercent = tvDiscountPercent;
    this.tvFreightAmount = tvFreightAmount;
    this.tvGeneralTotal = tvGeneralTotal;
    this.tvIssueDate = tvIssueDate;
    this.tvNationalCodeLegalEntity = tvNationalCodeLegalEntity;
    this.tvPaymentConditionDescription = tvPaymentConditionDescription;
    this.tvQuantityTotal = tvQuantityTotal;
    this.tvSalesOrder = tvSalesOrder;
    this.tvSector = tvSector;
    this.tvStatus = tvStatus;
    this.tvTotalDiscountAmount = tvTotalDiscountAmount;
    this.tvTotalNet = tvTotalNet;
    this.tvTotalNetPlusSt = tvTotalNetPlusSt;
    this.tvTotalSt = tvTotalSt;
    this.tvTradeName = tvTradeName;
    this.vStatus = vStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNewSalesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no container layout params until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNewSalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. attachToParent
    // is honoured by the explicit addView, which needs parent to be non-null when it is true.
    View root = inflater.inflate(R.layout._row_new_sales, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNewSalesBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // Each lookup's result type must match the view in the layout. findChildViewById is generic,
      // so if cbSelected were some other widget, the assignment would fail with ClassCastException
      // rather than take the null path.
      id = R.id.cbSelected;
      CheckBox cbSelected = ViewBindings.findChildViewById(rootView, id);
      if (cbSelected == null) {
        break missingId;
      }

      // This is the same id constant as the card in the prospects row. The search is scoped to
      // this rootView, so the two layouts don't collide.
      id = R.id.cvRowProspectItem;
      MaterialCardView cvRowProspectItem = ViewBindings.findChildViewById(rootView, id);
      if (cvRowProspectItem == null) {
        break missingId;
      }

      id = R.id.ibMenu;
      ImageButton ibMenu = ViewBindings.findChildViewById(rootView, id);
      if (ibMenu == null) {
        break missingId;
      }

      // ivSpecialRelease is required like every other child here, so a layout that omits this
      // image fails the whole bind.
      id = R.id.ivSpecialRelease;
      ImageView ivSpecialRelease = ViewBindings.findChildViewById(rootView, id);
      if (ivSpecialRelease == null) {
        break missingId;
      }

      id = R.id.tvCorporateName;
      TextView tvCorporateName = ViewBindings.findChildViewById(rootView, id);
      if (tvCorporateName == null) {
        break missingId;
      }

      id = R.id.tvDiscountPercent;
      TextView tvDiscountPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountPercent == null) {
        break missingId;
      }

      id = R.id.tvFreightAmount;
      TextView tvFreightAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvFreightAmount == null) {
        break missingId;
      }

      id = R.id.tvGeneralTotal;
      TextView tvGeneralTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneralTotal == null) {
        break missingId;
      }

      id = R.id.tvIssueDate;
      TextView tvIssueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueDate == null) {
        break missingId;
      }

      id = R.id.tvNationalCodeLegalEntity;
      TextView tvNationalCodeLegalEntity = ViewBindings.findChildViewById(rootView, id);
      if (tvNationalCodeLegalEntity == null) {
        break missingId;
      }

      id = R.id.tvPaymentConditionDescription;
      TextView tvPaymentConditionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentConditionDescription == null) {
        break missingId;
      }

      id = R.id.tvQuantityTotal;
      TextView tvQuantityTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantityTotal == null) {
        break missingId;
      }

      id = R.id.tvSalesOrder;
      TextView tvSalesOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvSalesOrder == null) {
        break missingId;
      }

      id = R.id.tvSector;
      TextView tvSector = ViewBindings.findChildViewById(rootView, id);
      if (tvSector == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTotalDiscountAmount;
      TextView tvTotalDiscountAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDiscountAmount == null) {
        break missingId;
      }

      id = R.id.tvTotalNet;
      TextView tvTotalNet = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalNet == null) {
        break missingId;
      }

      id = R.id.tvTotalNetPlusSt;
      TextView tvTotalNetPlusSt = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalNetPlusSt == null) {
        break missingId;
      }

      id = R.id.tvTotalSt;
      TextView tvTotalSt = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSt == null) {
        break missingId;
      }

      id = R.id.tvTradeName;
      TextView tvTradeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeName == null) {
        break missingId;
      }

      // vStatus is declared as a plain View, so any widget type carrying this id satisfies the
      // lookup.
      id = R.id.vStatus;
      View vStatus = ViewBindings.findChildViewById(rootView, id);
      if (vStatus == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups found their view. A root that isn't a
      // LinearLayout fails at this cast.
      return new RowNewSalesBinding((LinearLayout) rootView, cbSelected, cvRowProspectItem, ibMenu,
          ivSpecialRelease, tvCorporateName, tvDiscountPercent, tvFreightAmount, tvGeneralTotal,
          tvIssueDate, tvNationalCodeLegalEntity, tvPaymentConditionDescription, tvQuantityTotal,
          tvSalesOrder, tvSector, tvStatus, tvTotalDiscountAmount, tvTotalNet, tvTotalNetPlusSt,
          tvTotalSt, tvTradeName, vStatus);
    }
    // If, say, every view up to tvSector was found but tvStatus was not, id holds R.id.tvStatus
    // and the message ends in id/tvStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
