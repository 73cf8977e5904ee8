/*
 * Binds a layout whose ConstraintLayout root holds two required FrameLayouts, with the ids
 * fgListProducts and fgProductEdit. inflate creates the root and calls bind. bind finds both
 * FrameLayouts before it calls the private constructor, so an instance never lacks either one. If
 * a FrameLayout is missing, bind throws a NullPointerException that names its id.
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

public final class ActivityNewSalesEditBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to ConstraintLayout, so the layout root must be
   * one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fgListProducts;

  @NonNull
  public final FrameLayout fgProductEdit;

  private ActivityNewSalesEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fgListProducts, @NonNull FrameLayout fgProductEdit) {
    this.rootView = rootView;
    this.fgListProducts = fgListProducts;
    this.fgProductEdit = fgProductEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewSalesEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSalesEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false, so attachment happens only through addView. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout._activity_new_sales_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewSalesEditBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fgListProducts;
      // fgListProducts is checked first. If both containers are missing, it is the one reported.
      FrameLayout fgListProducts = ViewBindings.findChildViewById(rootView, id);
      if (fgListProducts == null) {
        break missingId;
      }

      id = R.id.fgProductEdit;
      // Reaching this lookup means fgListProducts was found.
      FrameLayout fgProductEdit = ViewBindings.findChildViewById(rootView, id);
      if (fgProductEdit == null) {
        break missingId;
      }

      return new ActivityNewSalesEditBinding((ConstraintLayout) rootView, fgListProducts,
          fgProductEdit);
    }
    // For example, a layout holding only fgListProducts arrives here with id equal to
    // R.id.fgProductEdit. That resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
