/*
 * Binds the views of the purchase-order dialog layout to final, non-null fields: an input field
 * with its surrounding input layout, a back image, cancel and OK buttons, a title text and two
 * plain views. The inflate overloads inflate the layout and pass its root to bind. bind looks up
 * all eight children in order and builds the object only when every one is found; otherwise it
 * throws a NullPointerException naming the first missing id. getRoot returns the ConstraintLayout
 * root.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentNewSalesInformationCustumerPurchaseOrderDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The edit text and its TextInputLayout are each found from the root, so the input field is
   * reachable directly without going through the layout's getEditText.
   */
  @NonNull
  public final TextInputEditText etCustomerPurchaseOrder;

  @NonNull
  public final ImageView imgButtomBack;

  @NonNull
  public final TextInputLayout ltCustomerPurchaseOrder;

  @NonNull
  public final Button tbCancel;

  @NonNull
  public final Button tbOk;

  @NonNull
  public final TextView tvDlgTitle;

  /**
   * vBottom and vTitle are typed as plain View, so bind accepts a view of any type under these
   * ids.
   */
  @NonNull
  public final View vBottom;

  @NonNull
  public final View vTitle;

  private FragmentNewSalesInformationCustumerPurchaseOrderDialogBinding(
      @NonNull ConstraintLayout rootView, @NonNull TextInputEditText etCustomerPurchaseOrder,
      @NonNull ImageView imgButtomBack, @NonNull TextInputLayout ltCustomerPurchaseOrder,
      @NonNull Button tbCancel, @NonNull Button tbOk, @NonNull TextView tvDlgTitle,
      @NonNull View vBottom, @NonNull View vTitle) {
    this.rootView = rootView;
    this.etCustomerPurchaseOrder = etCustomerPurchaseOrder;
    this.imgButtomBack = imgButtomBack;
    this.ltCustomerPurchaseOrder = ltCustomerPurchaseOrder;
    this.tbCancel = tbCancel;
    this.tbOk = tbOk;
    this.tvDlgTitle = tvDlgTitle;
    this.vBottom = vBottom;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewSalesInformationCustumerPurchaseOrderDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewSalesInformationCustumerPurchaseOrderDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here for the same reason as in the information binding: the parent
    // only supplies layout parameters, and addView below does any attaching, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout._fragment_new_sales_information_custumer_purchase_order_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewSalesInformationCustumerPurchaseOrderDialogBinding bind(
      @NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id set to that view's id. Example: if tbCancel is found but
    // tbOk is not, the message names tbOk, and tvDlgTitle, vBottom and vTitle are never searched.
    missingId: {
      id = R.id.etCustomerPurchaseOrder;
      TextInputEditText etCustomerPurchaseOrder = ViewBindings.findChildViewById(rootView, id);
      if (etCustomerPurchaseOrder == null) {
        break missingId;
      }

      id = R.id.imgButtomBack;
      ImageView imgButtomBack = ViewBindings.findChildViewById(rootView, id);
      if (imgButtomBack == null) {
        break missingId;
      }

      id = R.id.ltCustomerPurchaseOrder;
      TextInputLayout ltCustomerPurchaseOrder = ViewBindings.findChildViewById(rootView, id);
      if (ltCustomerPurchaseOrder == null) {
        break missingId;
      }

      id = R.id.tbCancel;
      Button tbCancel = ViewBindings.findChildViewById(rootView, id);
      if (tbCancel == null) {
        break missingId;
      }

      id = R.id.tbOk;
      Button tbOk = ViewBindings.findChildViewById(rootView, id);
      if (tbOk == null) {
        break missingId;
      }

      id = R.id.tvDlgTitle;
      TextView tvDlgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgTitle == null) {
        break missingId;
      }

      id = R.id.vBottom;
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.vTitle;
      View vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      // The cast requires the dialog layout's root to be a ConstraintLayout; a different root type
      // throws a ClassCastException, but only after all eight lookups have succeeded.
      return new FragmentNewSalesInformationCustumerPurchaseOrderDialogBinding((ConstraintLayout) rootView,
          etCustomerPurchaseOrder, imgButtomBack, ltCustomerPurchaseOrder, tbCancel, tbOk,
          tvDlgTitle, vBottom, vTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
