/*
 * Gives typed access to the fab_sales button, the tabLayoutCustomer TabLayout and the
 * viewPagerCustomer ViewPager2 of the _activity_new_customer_edit layout, under a ConstraintLayout
 * root. inflate builds the tree and passes the root to bind. bind requires all three views, in
 * that order, before constructing the binding. Only references are stored; no tab or page setup
 * happens here.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class ActivityNewCustomerEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabSales;

  @NonNull
  public final TabLayout tabLayoutCustomer;

  @NonNull
  public final ViewPager2 viewPagerCustomer;

  private ActivityNewCustomerEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabSales, @NonNull TabLayout tabLayoutCustomer,
      @NonNull ViewPager2 viewPagerCustomer) {
    this.rootView = rootView;
    this.fabSales = fabSales;
    this.tabLayoutCustomer = tabLayoutCustomer;
    this.viewPagerCustomer = viewPagerCustomer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewCustomerEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewCustomerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the inflated view itself comes back; attaching, if asked, is
    // done afterward with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout._activity_new_customer_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewCustomerEditBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Each step records its id before searching, so on a break id names the view that was not
    // found, e.g. viewPagerCustomer when only the pager is absent.
    missingId: {
      id = R.id.fab_sales;
      FloatingActionButton fabSales = ViewBindings.findChildViewById(rootView, id);
      if (fabSales == null) {
        break missingId;
      }

      id = R.id.tabLayoutCustomer;
      TabLayout tabLayoutCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutCustomer == null) {
        break missingId;
      }

      id = R.id.viewPagerCustomer;
      ViewPager2 viewPagerCustomer = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerCustomer == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root's cast to ConstraintLayout is
      // checked last.
      return new ActivityNewCustomerEditBinding((ConstraintLayout) rootView, fabSales,
          tabLayoutCustomer, viewPagerCustomer);
    }
    // Resolves the numeric id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
