/*
 * Gives callers typed, final references to the nine child views of one row layout: a card, seven
 * text views and a plain status view. Either inflate overload inflates the layout without
 * attaching it and passes the root to bind. bind resolves each child by id in a fixed order and
 * then either constructs the instance or throws on the first id it cannot find.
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

public final class RowNewPaymentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the view it was given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvRowPaymentItem;

  @NonNull
  public final TextView tvPaymentAveragePeriod;

  @NonNull
  public final TextView tvPaymentCode;

  @NonNull
  public final TextView tvPaymentDescription;

  @NonNull
  public final TextView tvPaymentExtraConfigurationValue;

  @NonNull
  public final TextView tvPaymentLowerSaleLimit;

  @NonNull
  public final TextView tvPaymentRule;

  @NonNull
  public final TextView tvPaymentStatus;

  /**
   * Typed only as View, so the lookup in bind accepts any widget that carries this id.
   */
  @NonNull
  public final View vPaymentStatus;

  /**
   * Private, so bind is the only way to get an instance, and all nine references are non-null once
   * one exists.
   */
  private RowNewPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvRowPaymentItem, @NonNull TextView tvPaymentAveragePeriod,
      @NonNull TextView tvPaymentCode, @NonNull TextView tvPaymentDescription,
      @NonNull TextView tvPaymentExtraConfigurationValue,
      @NonNull TextView tvPaymentLowerSaleLimit, @NonNull TextView tvPaymentRule,
      @NonNull TextView tvPaymentStatus, @NonNull View vPaymentStatus) {
    this.rootView = rootView;
    this.cvRowPaymentItem = cvRowPaymentItem;
    this.tvPaymentAveragePeriod = tvPaymentAveragePeriod;
    this.tvPaymentCode = tvPaymentCode;
    this.tvPaymentDescription = tvPaymentDescription;
    this.tvPaymentExtraConfigurationValue = tvPaymentExtraConfigurationValue;
    this.tvPaymentLowerSaleLimit = tvPaymentLowerSaleLimit;
    this.tvPaymentRule = tvPaymentRule;
    this.tvPaymentStatus = tvPaymentStatus;
    this.vPaymentStatus = vPaymentStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNewPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNewPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true LayoutInflater returns the
    // parent rather than the row root, and bind must receive the root; attaching is done
    // separately just below.
    View root = inflater.inflate(R.layout._row_new_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNewPaymentBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a break occurs it holds the id of the view that was just
    // checked.
    int id;
    // Any null lookup breaks out of this labeled block to the throw below; reaching the return
    // means all nine views were found.
    missingId: {
      id = R.id.cvRowPaymentItem;
      // The generic result is cast at this assignment, so a view with this id but of another type
      // throws ClassCastException here instead of yielding null.
      MaterialCardView cvRowPaymentItem = ViewBindings.findChildViewById(rootView, id);
      if (cvRowPaymentItem == null) {
        break missingId;
      }

      id = R.id.tvPaymentAveragePeriod;
      TextView tvPaymentAveragePeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentAveragePeriod == null) {
        break missingId;
      }

      id = R.id.tvPaymentCode;
      TextView tvPaymentCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentCode == null) {
        break missingId;
      }

      id = R.id.tvPaymentDescription;
      TextView tvPaymentDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentDescription == null) {
        break missingId;
      }

      id = R.id.tvPaymentExtraConfigurationValue;
      TextView tvPaymentExtraConfigurationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentExtraConfigurationValue == null) {
        break missingId;
      }

      id = R.id.tvPaymentLowerSaleLimit;
      TextView tvPaymentLowerSaleLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentLowerSaleLimit == null) {
        break missingId;
      }

      id = R.id.tvPaymentRule;
      TextView tvPaymentRule = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentRule == null) {
        break missingId;
      }

      id = R.id.tvPaymentStatus;
      TextView tvPaymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentStatus == null) {
        break missingId;
      }

      id = R.id.vPaymentStatus;
      View vPaymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (vPaymentStatus == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the layout's root is not a LinearLayout.
      return new RowNewPaymentBinding((LinearLayout) rootView, cvRowPaymentItem,
          tvPaymentAveragePeriod, tvPaymentCode, tvPaymentDescription,
          tvPaymentExtraConfigurationValue, tvPaymentLowerSaleLimit, tvPaymentRule,
          tvPaymentStatus, vPaymentStatus);
    }
    // Example: if tvPaymentRule and vPaymentStatus are both absent, id holds R.id.tvPaymentRule
    // here, so only that resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
