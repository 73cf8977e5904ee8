/*
 * Gives callers typed, final references to the thirteen child views of one row layout: a card, a
 * menu button, ten text views and a plain status view. Either inflate overload inflates the layout
 * without attaching it and passes the root to bind. bind resolves each child by id in a fixed
 * order and then either builds the instance or throws on the first id it cannot find. Views are
 * resolved once, so code that fills the row reads fields instead of searching the view tree.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import com.google.android.material.card.MaterialCardView;

public final class RowNewCustomerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the view it was given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvRowCustomerItem;

  @NonNull
  public final ImageButton ibMenu;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCorporateName;

  @NonNull
  public final TextView tvCreditLimit;

  @NonNull
  public final TextView tvDueFinancialamount;

  @NonNull
  public final TextView tvNationalCodeLegalEntity;

  @NonNull
  public final TextView tvOverdueFinancialAmount;

  @NonNull
  public final TextView tvSeller;

  @NonNull
  public final TextView tvSolicitation;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTradeName;

  /**
   * Typed only as View, so the lookup in bind accepts any widget that carries this id.
   */
  @NonNull
  public final View vStatus;

  /**
   * Private, so bind is the only way to get an instance, and every field is non-null once one
   * exists.
   */
  private RowNewCustomerBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvRowCustomerItem, @NonNull ImageButton ibMenu,
      @NonNull TextView tvAddress, @NonNull TextView tvCorporateName,
      @NonNull TextView tvCreditLimit, @NonNull TextView tvDueFinancialamount,
      @NonNull TextView tvNationalCodeLegalEntity, @NonNull TextView tvOverdueFinancialAmount,
      @NonNull TextView tvSeller, @NonNull TextView tvSolicitation, @NonNull TextView tvStatus,
      @NonNull TextView tvTradeName, @NonNull View vStatus) {
    this.rootView = rootView;
    this.cvRowCustomerItem = cvRowCustomerItem;
    this.ibMenu = ibMenu;
    this.tvAddress = tvAddress;
    this.tvCorporateName = tvCorporateName;
    this.tvCreditLimit = tvCreditLimit;
    this.tvDueFinancialamount = tvDueFinancialamount;
    this.tvNationalCodeLegalEntity = tvNationalCodeLegalEntity;
    this.tvOverdueFinancialAmount = tvOverdueFinancialAmount;
    this.tvSeller = tvSeller;
    this.tvSolicitation = tvSolicitation;
    this.tvStatus = tvStatus;
    this.tvTradeName = tvTradeName;
    this.vStatus = vStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNewCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNewCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true LayoutInflater returns the
    // parent rather than the row root, and bind must receive the root; attaching is done
    // separately just below.
    View root = inflater.inflate(R.layout._row_new_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNewCustomerBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so when a break occurs it holds the id of the view that was
    // being checked.
    int id;
    // Any null lookup breaks out of this labeled block to the throw below; reaching the return
    // means all thirteen views were found.
    missingId: {
      id = R.id.cvRowCustomerItem;
      // The generic result is cast at this assignment, so a view with this id but of another type
      // throws ClassCastException here instead of yielding null.
      MaterialCardView cvRowCustomerItem = ViewBindings.findChildViewById(rootView, id);
      if (cvRowCustomerItem == null) {
        break missingId;
      }

      id = R.id.ibMenu;
      ImageButton ibMenu = ViewBindings.findChildViewById(rootView, id);
      if (ibMenu == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvCorporateName;
      TextView tvCorporateName = ViewBindings.findChildViewById(rootView, id);
      if (tvCorporateName == null) {
        break missingId;
      }

      id = R.id.tvCreditLimit;
      TextView tvCreditLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditLimit == null) {
        break missingId;
      }

      id = R.id.tvDueFinancialamount;
      TextView tvDueFinancialamount = ViewBindings.findChildViewById(rootView, id);
      if (tvDueFinancialamount == null) {
        break missingId;
      }

      id = R.id.tvNationalCodeLegalEntity;
      TextView tvNationalCodeLegalEntity = ViewBindings.findChildViewById(rootView, id);
      if (tvNationalCodeLegalEntity == null) {
        break missingId;
      }

      id = R.id.tvOverdueFinancialAmount;
      TextView tvOverdueFinancialAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvOverdueFinancialAmount == null) {
        break missingId;
      }

      id = R.id.tvSeller;
      TextView tvSeller = ViewBindings.findChildViewById(rootView, id);
      if (tvSeller == null) {
        break missingId;
      }

      id = R.id.tvSolicitation;
      TextView tvSolicitation = ViewBindings.findChildViewById(rootView, id);
      if (tvSolicitation == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTradeName;
      TextView tvTradeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeName == null) {
        break missingId;
      }

      id = R.id.vStatus;
      View vStatus = ViewBindings.findChildViewById(rootView, id);
      if (vStatus == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the layout's root is not a LinearLayout.
      return new RowNewCustomerBinding((LinearLayout) rootView, cvRowCustomerItem, ibMenu, tvAddress,
          tvCorporateName, tvCreditLimit, tvDueFinancialamount, tvNationalCodeLegalEntity,
          tvOverdueFinancialAmount, tvSeller, tvSolicitation, tvStatus, tvTradeName, vStatus);
    }
    // Only the first missing view is reported: if both tvSeller and tvStatus are absent, id equals
    // R.id.tvSeller here and tvStatus is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
