/*
 * Gives typed access to the filter header item row: an arrow ImageView and four TextViews inside a
 * ConstraintLayout root. Either inflate overload creates the view tree and forwards the root to
 * bind, which finds the five children by id in a fixed order. The instance is built only when all
 * five are found; otherwise bind names the first absent id in a NullPointerException. Fields are
 * final and set once by the private constructor.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

public final class FragmentNewSalesProductsFilterHeaderItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvFilterSellerFor;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvOrderFor;

  @NonNull
  public final TextView tvShowFor;

  private FragmentNewSalesProductsFilterHeaderItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrow, @NonNull TextView tvFilterSellerFor, @NonNull TextView tvOrder,
      @NonNull TextView tvOrderFor, @NonNull TextView tvShowFor) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvFilterSellerFor = tvFilterSellerFor;
    this.tvOrder = tvOrder;
    this.tvOrderFor = tvOrderFor;
    this.tvShowFor = tvShowFor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewSalesProductsFilterHeaderItemsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root to the parent only when attachToParent is
   * true. That case needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static FragmentNewSalesProductsFilterHeaderItemsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._fragment_new_sales_products_filter_header_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewSalesProductsFilterHeaderItemsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tvFilterSellerFor;
      TextView tvFilterSellerFor = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterSellerFor == null) {
        break missingId;
      }

      id = R.id.tvOrder;
      TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tvOrderFor;
      TextView tvOrderFor = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderFor == null) {
        break missingId;
      }

      id = R.id.tvShowFor;
      TextView tvShowFor = ViewBindings.findChildViewById(rootView, id);
      if (tvShowFor == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast of rootView to ConstraintLayout
      // throws ClassCastException for any other root type.
      return new FragmentNewSalesProductsFilterHeaderItemsBinding((ConstraintLayout) rootView,
          ivArrow, tvFilterSellerFor, tvOrder, tvOrderFor, tvShowFor);
    }
    // For example, with ivArrow and tvFilterSellerFor present and tvOrder absent, the block is
    // left at the third check and the message names the resource of R.id.tvOrder. tvOrderFor and
    // tvShowFor are not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
