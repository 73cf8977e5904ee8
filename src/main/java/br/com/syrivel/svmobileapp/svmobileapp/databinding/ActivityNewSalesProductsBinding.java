/*
 * Binds a layout whose ConstraintLayout root holds three required FrameLayouts: fgFilter,
 * fgListProducts and fgProductEdit. inflate builds the root and passes it to bind. bind looks up
 * the three ids in that order and calls the private constructor only if all are found. The first
 * missing id ends bind with a NullPointerException naming it, so each public field of an instance
 * refers to a found view.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

public final class ActivityNewSalesProductsBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is cast from the bind argument, so the root must be a ConstraintLayout
   * or the cast throws a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fgFilter;

  @NonNull
  public final FrameLayout fgListProducts;

  @NonNull
  public final FrameLayout fgProductEdit;

  private ActivityNewSalesProductsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fgFilter, @NonNull FrameLayout fgListProducts,
      @NonNull FrameLayout fgProductEdit) {
    this.rootView = rootView;
    this.fgFilter = fgFilter;
    this.fgListProducts = fgListProducts;
    this.fgProductEdit = fgProductEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewSalesProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSalesProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. addView attaches on request, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout._activity_new_sales_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewSalesProductsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fgFilter;
      // fgFilter comes first in this layout, so with several containers missing, the error names
      // fgFilter.
      FrameLayout fgFilter = ViewBindings.findChildViewById(rootView, id);
      if (fgFilter == null) {
        break missingId;
      }

      id = R.id.fgListProducts;
      // Only reached after fgFilter was found. A missing fgListProducts is reported next.
      FrameLayout fgListProducts = ViewBindings.findChildViewById(rootView, id);
      if (fgListProducts == null) {
        break missingId;
      }

      id = R.id.fgProductEdit;
      // The last check. Passing it means all three containers exist under rootView.
      FrameLayout fgProductEdit = ViewBindings.findChildViewById(rootView, id);
      if (fgProductEdit == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which here matches the lookup
      // order.
      return new ActivityNewSalesProductsBinding((ConstraintLayout) rootView, fgFilter,
          fgListProducts, fgProductEdit);
    }
    // For example, if fgFilter and fgListProducts exist but fgProductEdit does not, id holds
    // R.id.fgProductEdit. getResourceName returns its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
