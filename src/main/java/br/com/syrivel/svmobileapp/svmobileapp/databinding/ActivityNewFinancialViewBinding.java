/*
 * Gives typed access to eleven required views of the _activity_new_financial_view layout, whose
 * root must be a ConstraintLayout: a nested ConstraintLayout, a button, a FrameLayout, a
 * RecyclerView, a TabLayout and six TextViews. Both inflate overloads build the view tree and hand
 * its root to bind. bind searches for the views in a fixed order and calls the private constructor
 * only after all of them are found, so a built instance has every field non-null. The first view
 * that is absent ends binding with a NullPointerException naming its id.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class ActivityNewFinancialViewBinding implements ViewBinding {
  /**
   * The root, exposed through getRoot; clBottom is a separate ConstraintLayout found by id beneath
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final FloatingActionButton fabFinancialView;

  @NonNull
  public final FrameLayout fgFilter;

  @NonNull
  public final RecyclerView rvFinancial;

  @NonNull
  public final TabLayout tlFinancial;

  @NonNull
  public final TextView tvDueAmount;

  @NonNull
  public final TextView tvDueTitle;

  @NonNull
  public final TextView tvOverdueAmount;

  @NonNull
  public final TextView tvOverdueTitle;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final TextView tvTotalTitle;

  /**
   * Private, so instances come only from bind after its checks; it stores the references as given.
   */
  private ActivityNewFinancialViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull FloatingActionButton fabFinancialView,
      @NonNull FrameLayout fgFilter, @NonNull RecyclerView rvFinancial,
      @NonNull TabLayout tlFinancial, @NonNull TextView tvDueAmount, @NonNull TextView tvDueTitle,
      @NonNull TextView tvOverdueAmount, @NonNull TextView tvOverdueTitle,
      @NonNull TextView tvTotalAmount, @NonNull TextView tvTotalTitle) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.fabFinancialView = fabFinancialView;
    this.fgFilter = fgFilter;
    this.rvFinancial = rvFinancial;
    this.tlFinancial = tlFinancial;
    this.tvDueAmount = tvDueAmount;
    this.tvDueTitle = tvDueTitle;
    this.tvOverdueAmount = tvOverdueAmount;
    this.tvOverdueTitle = tvOverdueTitle;
    this.tvTotalAmount = tvTotalAmount;
    this.tvTotalTitle = tvTotalTitle;
  }

  /**
   * Returns the ConstraintLayout type instead of View, so callers can use it without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewFinancialViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so layout params declared on the layout's root are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewFinancialViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays off so the call returns the inflated view; attaching is then done by addView,
    // which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout._activity_new_financial_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewFinancialViewBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Eleven lookups in this order; the first failure breaks out, so when tvDueAmount and
    // tvTotalTitle are both missing, the message names tvDueAmount.
    missingId: {
      id = R.id.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.fab_financial_view;
      FloatingActionButton fabFinancialView = ViewBindings.findChildViewById(rootView, id);
      if (fabFinancialView == null) {
        break missingId;
      }

      id = R.id.fgFilter;
      // fgFilter is also an id in other layouts; the search is confined to this root, so only this
      // layout's view is found.
      FrameLayout fgFilter = ViewBindings.findChildViewById(rootView, id);
      if (fgFilter == null) {
        break missingId;
      }

      id = R.id.rvFinancial;
      RecyclerView rvFinancial = ViewBindings.findChildViewById(rootView, id);
      if (rvFinancial == null) {
        break missingId;
      }

      id = R.id.tlFinancial;
      TabLayout tlFinancial = ViewBindings.findChildViewById(rootView, id);
      if (tlFinancial == null) {
        break missingId;
      }

      id = R.id.tvDueAmount;
      TextView tvDueAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvDueAmount == null) {
        break missingId;
      }

      id = R.id.tvDueTitle;
      TextView tvDueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDueTitle == null) {
        break missingId;
      }

      id = R.id.tvOverdueAmount;
      TextView tvOverdueAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvOverdueAmount == null) {
        break missingId;
      }

      id = R.id.tvOverdueTitle;
      TextView tvOverdueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOverdueTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalAmount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      id = R.id.tvTotalTitle;
      TextView tvTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all lookups, so a missing child is reported before a
      // wrong root type.
      return new ActivityNewFinancialViewBinding((ConstraintLayout) rootView, clBottom,
          fabFinancialView, fgFilter, rvFinancial, tlFinancial, tvDueAmount, tvDueTitle,
          tvOverdueAmount, tvOverdueTitle, tvTotalAmount, tvTotalTitle);
    }
    // getResourceName turns the int id into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
