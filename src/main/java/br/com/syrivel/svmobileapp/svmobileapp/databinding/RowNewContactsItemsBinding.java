/*
 * Gives callers typed, final references to the card and two text views of one row layout, so rows
 * are filled without repeated view searches. Either inflate overload inflates the layout and hands
 * its root to bind, which resolves each child once by id; bind can also be called directly on a
 * view that is already inflated.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import com.google.android.material.card.MaterialCardView;

public final class RowNewContactsItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvRowSalesItem;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  private RowNewContactsItemsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvRowSalesItem, @NonNull TextView tvName,
      @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.cvRowSalesItem = cvRowSalesItem;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNewContactsItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNewContactsItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true LayoutInflater returns the
    // parent rather than the row root, and bind needs the row root.
    View root = inflater.inflate(R.layout._row_new_contacts_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNewContactsItemsBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it holds the id of the view that was missing.
    int id;
    missingId: {
      id = R.id.cvRowSalesItem;
      MaterialCardView cvRowSalesItem = ViewBindings.findChildViewById(rootView, id);
      if (cvRowSalesItem == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new RowNewContactsItemsBinding((LinearLayout) rootView, cvRowSalesItem, tvName, tvPhone
      );
    }
    // Example: if tvName is absent, id still equals R.id.tvName here, so the message names that
    // resource and tvPhone is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
