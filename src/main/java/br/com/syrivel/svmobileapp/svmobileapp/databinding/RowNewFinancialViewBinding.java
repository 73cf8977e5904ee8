/*
 * Gives callers typed, final references to the twenty child views of one row layout: two cards of
 * different card types, a menu button, sixteen text views and a plain status view. Either inflate
 * overload inflates the layout without attaching it and passes the root to bind. bind resolves
 * each child by id in a fixed order and then either constructs the instance or throws on the first
 * id it cannot find. Each view is looked up once, so code that fills the row reads fields instead
 * of searching the view tree each time.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import com.google.android.material.card.MaterialCardView;

public final class RowNewFinancialViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the view it was given.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as androidx CardView, so the lookup accepts a plain CardView or any subclass of it,
   * including MaterialCardView.
   */
  @NonNull
  public final CardView cvNewData;

  /**
   * Declared as MaterialCardView, so a plain CardView carrying this id fails the cast in bind with
   * ClassCastException.
   */
  @NonNull
  public final MaterialCardView cvRowFinancialItem;

  @NonNull
  public final ImageButton ibMenu;

  @NonNull
  public final TextView tvDueDate;

  @NonNull
  public final TextView tvRvAmount;

  @NonNull
  public final TextView tvRvBalanceDue;

  @NonNull
  public final TextView tvRvIssueDate;

  @NonNull
  public final TextView tvRvNewAmount;

  @NonNull
  public final TextView tvRvNewDueDate;

  @NonNull
  public final TextView tvRvNewFees;

  @NonNull
  public final TextView tvRvNewFine;

  @NonNull
  public final TextView tvRvNewFinePercentage;

  @NonNull
  public final TextView tvRvNewTax;

  @NonNull
  public final TextView tvRvNewTitle;

  @NonNull
  public final TextView tvRvNumberTitle;

  @NonNull
  public final TextView tvRvStatus;

  @NonNull
  public final TextView tvRvTotalInteraction;

  @NonNull
  public final TextView tvRvTotalUpdate;

  @NonNull
  public final TextView tvSolicitation;

  /**
   * Typed only as View, so the lookup in bind accepts any widget that carries this id.
   */
  @NonNull
  public final View vStatus;

  /**
   * Private, so bind is the only way to get an instance, and all twenty references are non-null
   * once one exists.
   */
  private RowNewFinancialViewBinding(@NonNull LinearLayout rootView, @NonNull CardView cvNewData,
      @NonNull MaterialCardView cvRowFinancialItem, @NonNull ImageButton ibMenu,
      @NonNull TextView tvDueDate, @NonNull TextView tvRvAmount, @NonNull TextView tvRvBalanceDue,
      @NonNull TextView tvRvIssueDate, @NonNull TextView tvRvNewAmount,
      @NonNull TextView tvRvNewDueDate, @NonNull TextView tvRvNewFees,
      @NonNull TextView tvRvNewFine, @NonNull TextView tvRvNewFinePercentage,
      @NonNull TextView tvRvNewTax, @NonNull TextView tvRvNewTitle,
      @NonNull TextView tvRvNumberTitle, @NonNull TextView tvRvStatus,
      @NonNull TextView tvRvTotalInteraction, @NonNull TextView tvRvTotalUpdate,
      @NonNull TextView tvSolicitation, @NonNull View vStatus) {
    this.rootView = rootView;
    this.cvNewData = cvNewData;
    this.cvRowFinancialItem = cvRowFinancialItem;
    this.ibMenu = ibMenu;
    this.tvDueDate = tvDueDate;
    this.tvRvAmount = tvRvAmount;
    this.tvRvBalanceDue = tvRvBalanceDue;
    this.tvRvIssueDate = tvRvIssueDate;
    this.tvRvNewAmount = tvRvNewAmount;
    this.tvRvNewDueDate = tvRvNewDueDate;
    this.tvRvNewFees = tvRvNewFees;
    this.tvRvNewFine = tvRvNewFine;
    this.tvRvNewFinePercentage = tvRvNewFinePercentage;
    this.tvRvNewTax = tvRvNewTax;
    this.tvRvNewTitle = tvRvNewTitle;
    this.tvRvNumberTitle = tvRvNumberTitle;
    this.tvRvStatus = tvRvStatus;
    this.tvRvTotalInteraction = tvRvTotalInteraction;
    this.tvRvTotalUpdate = tvRvTotalUpdate;
    this.tvSolicitation = tvSolicitation;
    this.vStatus = vStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNewFinancialViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNewFinancialViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true LayoutInflater returns the
    // parent rather than the row root, and bind must receive the root; attaching is done
    // separately just below.
    View root = inflater.inflate(R.layout._row_new_financial_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNewFinancialViewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a break occurs it holds the id of the view that was just
    // checked.
    int id;
    // Any null lookup breaks out of this labeled block to the throw below; reaching the return
    // means every one of the twenty views was found.
    missingId: {
      // The order of these lookups decides which id is reported when several views are missing at
      // once.
      id = R.id.cvNewData;
      // The generic result is cast at this assignment, so a view with this id but of an
      // incompatible type throws ClassCastException here instead of yielding null.
      CardView cvNewData = ViewBindings.findChildViewById(rootView, id);
      if (cvNewData == null) {
        break missingId;
      }

      id = R.id.cvRowFinancialItem;
      MaterialCardView cvRowFinancialItem = ViewBindings.findChildViewById(rootView, id);
      if (cvRowFinancialItem == null) {
        break missingId;
      }

      id = R.id.ibMenu;
      ImageButton ibMenu = ViewBindings.findChildViewById(rootView, id);
      if (ibMenu == null) {
        break missingId;
      }

      id = R.id.tvDueDate;
      TextView tvDueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDueDate == null) {
        break missingId;
      }

      id = R.id.tvRvAmount;
      TextView tvRvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvRvAmount == null) {
        break missingId;
      }

      id = R.id.tvRvBalanceDue;
      TextView tvRvBalanceDue = ViewBindings.findChildViewById(rootView, id);
      if (tvRvBalanceDue == null) {
        break missingId;
      }

      id = R.id.tvRvIssueDate;
      TextView tvRvIssueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvRvIssueDate == null) {
        break missingId;
      }

      id = R.id.tvRvNewAmount;
      TextView tvRvNewAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvRvNewAmount == null) {
        break missingId;
      }

      id = R.id.tvRvNewDueDate;
      TextView tvRvNewDueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvRvNewDueDate == null) {
        break missingId;
      }

      id = R.id.tvRvNewFees;
      TextView tvRvNewFees = ViewBindings.findChildViewById(rootView, id);
      if (tvRvNewFees == null) {
        break missingId;
      }

      id = R.id.tvRvNewFine;
      TextView tvRvNewFine = ViewBindings.findChildViewById(rootView, id);
      if (tvRvNewFine == null) {
        break missingId;
      }

      id = R.id.tvRvNewFinePercentage;
      TextView tvRvNewFinePercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvRvNewFinePercentage == null) {
        break missingId;
      }

      id = R.id.tvRvNewTax;
      TextView tvRvNewTax = ViewBindings.findChildViewById(rootView, id);
      if (tvRvNewTax == null) {
        break missingId;
      }

      id = R.id.tvRvNewTitle;
      TextView tvRvNewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRvNewTitle == null) {
        break missingId;
      }

      id = R.id.tvRvNumberTitle;
      TextView tvRvNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRvNumberTitle == null) {
        break missingId;
      }

      id = R.id.tvRvStatus;
      TextView tvRvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRvStatus == null) {
        break missingId;
      }

      id = R.id.tvRvTotalInteraction;
      TextView tvRvTotalInteraction = ViewBindings.findChildViewById(rootView, id);
      if (tvRvTotalInteraction == null) {
        break missingId;
      }

      id = R.id.tvRvTotalUpdate;
      TextView tvRvTotalUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvRvTotalUpdate == null) {
        break missingId;
      }

      id = R.id.tvSolicitation;
      TextView tvSolicitation = ViewBindings.findChildViewById(rootView, id);
      if (tvSolicitation == null) {
        break missingId;
      }

      id = R.id.vStatus;
      View vStatus = ViewBindings.findChildViewById(rootView, id);
      if (vStatus == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the layout's root is not a LinearLayout.
      return new RowNewFinancialViewBinding((LinearLayout) rootView, cvNewData, cvRowFinancialItem,
          ibMenu, tvDueDate, tvRvAmount, tvRvBalanceDue, tvRvIssueDate, tvRvNewAmount,
          tvRvNewDueDate, tvRvNewFees, tvRvNewFine, tvRvNewFinePercentage, tvRvNewTax, tvRvNewTitle,
          tvRvNumberTitle, tvRvStatus, tvRvTotalInteraction, tvRvTotalUpdate, tvSolicitation,
          vStatus);
    }
    // Example: if tvRvNewFees and tvRvStatus are both absent, id holds R.id.tvRvNewFees here, so
    // only that name appears and tvRvStatus is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName above gives the full package:type/entry name, so the message identifies the
    // resource even though the id itself is just an int.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
