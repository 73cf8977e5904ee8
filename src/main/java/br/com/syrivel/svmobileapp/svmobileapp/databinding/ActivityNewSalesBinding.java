/*
 * Binds a layout with a ConstraintLayout root and eight required children: a selection card, a
 * floating action button, a FrameLayout, three image buttons, a RecyclerView and a TextView.
 * Callers either inflate the layout or pass an existing root to bind. bind checks the children one
 * at a time in a fixed order and stops at the first one that is absent. The private constructor is
 * reached only after all eight are found, so no public field of an instance is null.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityNewSalesBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is cast from the view given to bind, so the layout root must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardSelection;

  @NonNull
  public final FloatingActionButton fabSales;

  @NonNull
  public final FrameLayout fgFilter;

  @NonNull
  public final ImageButton ibCheckAll;

  @NonNull
  public final ImageButton ibInvert;

  @NonNull
  public final ImageButton ibUnCheckAll;

  @NonNull
  public final RecyclerView rvCustomer;

  @NonNull
  public final TextView tvItemsSelected;

  private ActivityNewSalesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardSelection, @NonNull FloatingActionButton fabSales,
      @NonNull FrameLayout fgFilter, @NonNull ImageButton ibCheckAll,
      @NonNull ImageButton ibInvert, @NonNull ImageButton ibUnCheckAll,
      @NonNull RecyclerView rvCustomer, @NonNull TextView tvItemsSelected) {
    this.rootView = rootView;
    this.cardSelection = cardSelection;
    this.fabSales = fabSales;
    this.fgFilter = fgFilter;
    this.ibCheckAll = ibCheckAll;
    this.ibInvert = ibInvert;
    this.ibUnCheckAll = ibUnCheckAll;
    this.rvCustomer = rvCustomer;
    this.tvItemsSelected = tvItemsSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewSalesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that addView below decides attachment. This requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout._activity_new_sales, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewSalesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The checks run in this order: cardSelection, fab_sales, fgFilter, ibCheckAll, ibInvert,
      // ibUnCheckAll, rvCustomer, tvItemsSelected. The first absent one ends the block.
      id = R.id.cardSelection;
      MaterialCardView cardSelection = ViewBindings.findChildViewById(rootView, id);
      if (cardSelection == null) {
        break missingId;
      }

      // The resource id is fab_sales, while the field is fabSales. A lookup by the field name
      // would not match.
      id = R.id.fab_sales;
      FloatingActionButton fabSales = ViewBindings.findChildViewById(rootView, id);
      if (fabSales == null) {
        break missingId;
      }

      id = R.id.fgFilter;
      FrameLayout fgFilter = ViewBindings.findChildViewById(rootView, id);
      if (fgFilter == null) {
        break missingId;
      }

      id = R.id.ibCheckAll;
      ImageButton ibCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (ibCheckAll == null) {
        break missingId;
      }

      id = R.id.ibInvert;
      ImageButton ibInvert = ViewBindings.findChildViewById(rootView, id);
      if (ibInvert == null) {
        break missingId;
      }

      id = R.id.ibUnCheckAll;
      ImageButton ibUnCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (ibUnCheckAll == null) {
        break missingId;
      }

      // A view found under this id with a type other than RecyclerView makes the typed assignment
      // fail with a ClassCastException rather than a null.
      id = R.id.rvCustomer;
      RecyclerView rvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (rvCustomer == null) {
        break missingId;
      }

      id = R.id.tvItemsSelected;
      TextView tvItemsSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvItemsSelected == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. The arguments follow the
      // constructor's parameter order, not the lookup order.
      return new ActivityNewSalesBinding((ConstraintLayout) rootView, cardSelection, fabSales,
          fgFilter, ibCheckAll, ibInvert, ibUnCheckAll, rvCustomer, tvItemsSelected);
    }
    // For example, if the first five views exist but ibUnCheckAll does not, id equals
    // R.id.ibUnCheckAll here. Its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
