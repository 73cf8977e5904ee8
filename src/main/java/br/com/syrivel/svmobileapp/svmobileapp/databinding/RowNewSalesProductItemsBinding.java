/*
 * Wraps the inflated _row_new_sales_product_items layout, binding its LinearLayout root and its
 * one card, cvRowProductItem. Both inflate overloads end in bind, which resolves that card by id
 * and constructs the binding, or throws if the layout lacks it.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import com.google.android.material.card.MaterialCardView;

public final class RowNewSalesProductItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvRowProductItem;

  private RowNewSalesProductItemsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvRowProductItem) {
    this.rootView = rootView;
    this.cvRowProductItem = cvRowProductItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNewSalesProductItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without container layout params and left unattached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNewSalesProductItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching picks up its layout params. attachToParent is
    // applied by addView, which needs a non-null parent when it is true.
    View root = inflater.inflate(R.layout._row_new_sales_product_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNewSalesProductItemsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.cvRowProductItem;
      MaterialCardView cvRowProductItem = ViewBindings.findChildViewById(rootView, id);
      if (cvRowProductItem == null) {
        break missingId;
      }

      return new RowNewSalesProductItemsBinding((LinearLayout) rootView, cvRowProductItem);
    }
    // Only cvRowProductItem can be missing here, so the message always ends in
    // id/cvRowProductItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
