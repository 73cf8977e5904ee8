/*
 * Wraps the inflated _row_new_sales_items layout: its LinearLayout root and its only bound child,
 * the card cvRowSalesItem. inflate delegates to bind, which looks up that one id and either builds
 * the binding or throws with the id's resource name.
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

public final class RowNewSalesItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvRowSalesItem;

  private RowNewSalesItemsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvRowSalesItem) {
    this.rootView = rootView;
    this.cvRowSalesItem = cvRowSalesItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNewSalesItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNewSalesItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout params here. Attaching is left to addView, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout._row_new_sales_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNewSalesItemsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.cvRowSalesItem;
      MaterialCardView cvRowSalesItem = ViewBindings.findChildViewById(rootView, id);
      if (cvRowSalesItem == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout. With a single lookup, a
      // thrown message always names cvRowSalesItem.
      return new RowNewSalesItemsBinding((LinearLayout) rootView, cvRowSalesItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
