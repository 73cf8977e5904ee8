/*
 * Gives typed access to four required views of the _activity_new_customer layout under a
 * ConstraintLayout root. inflate builds the tree and defers to bind. bind finds fab_sales,
 * fgFilter, fgFilterSeller and rvCustomer in that order, and builds the binding only when all four
 * exist. The first missing view ends binding with a NullPointerException naming its id.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityNewCustomerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the same fab_sales id as ActivityNewCustomerEditBinding; lookups only search under this
   * binding's root, so the two layouts do not interfere.
   */
  @NonNull
  public final FloatingActionButton fabSales;

  @NonNull
  public final FrameLayout fgFilter;

  @NonNull
  public final FrameLayout fgFilterSeller;

  @NonNull
  public final RecyclerView rvCustomer;

  private ActivityNewCustomerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabSales, @NonNull FrameLayout fgFilter,
      @NonNull FrameLayout fgFilterSeller, @NonNull RecyclerView rvCustomer) {
    this.rootView = rootView;
    this.fabSales = fabSales;
    this.fgFilter = fgFilter;
    this.fgFilterSeller = fgFilterSeller;
    this.rvCustomer = rvCustomer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left off so the inflated view, not parent, is returned and handed to bind.
    View root = inflater.inflate(R.layout._activity_new_customer, parent, false);
    // When true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewCustomerBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // The order of checks sets which id is reported: with fgFilter and rvCustomer both absent, the
    // break at fgFilter leaves id naming fgFilter.
    missingId: {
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

      id = R.id.fgFilterSeller;
      FrameLayout fgFilterSeller = ViewBindings.findChildViewById(rootView, id);
      if (fgFilterSeller == null) {
        break missingId;
      }

      id = R.id.rvCustomer;
      RecyclerView rvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (rvCustomer == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all four lookups, so a missing view is
      // reported before a wrong root type.
      return new ActivityNewCustomerBinding((ConstraintLayout) rootView, fabSales, fgFilter,
          fgFilterSeller, rvCustomer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
