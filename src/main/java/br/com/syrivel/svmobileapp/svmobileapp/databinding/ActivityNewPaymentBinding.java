/*
 * Gives typed access to the fgFilter and rvPayment views of the _activity_new_payment layout,
 * under a ConstraintLayout root. inflate builds the tree and passes the root to bind. bind finds
 * fgFilter and then rvPayment, and constructs the binding only if both exist; otherwise it throws
 * a NullPointerException that names the first missing id.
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

public final class ActivityNewPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fgFilter;

  @NonNull
  public final RecyclerView rvPayment;

  private ActivityNewPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fgFilter, @NonNull RecyclerView rvPayment) {
    this.rootView = rootView;
    this.fgFilter = fgFilter;
    this.rvPayment = rvPayment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays off so the inflated view, not parent, is returned; addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout._activity_new_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewPaymentBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // fgFilter is checked first, so if both views are missing the message names fgFilter.
    missingId: {
      id = R.id.fgFilter;
      FrameLayout fgFilter = ViewBindings.findChildViewById(rootView, id);
      if (fgFilter == null) {
        break missingId;
      }

      id = R.id.rvPayment;
      RecyclerView rvPayment = ViewBindings.findChildViewById(rootView, id);
      if (rvPayment == null) {
        break missingId;
      }

      return new ActivityNewPaymentBinding((ConstraintLayout) rootView, fgFilter, rvPayment);
    }
    // Converts the id to its resource name, for example one ending in :id/rvPayment when only the
    // list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
