/*
 * Binds the products filter header layout, which has one required child, a MaterialCardView, under
 * a ConstraintLayout root. inflate builds the view tree, and bind looks the card up by id. bind
 * returns an instance holding both the root and the card, or throws if the card is absent.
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

import br.com.syrivel.svmobileapp.svmobileapp.R;

import com.google.android.material.card.MaterialCardView;

public final class FragmentNewSalesProductsFilterHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardFilterHeader;

  private FragmentNewSalesProductsFilterHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardFilterHeader) {
    this.rootView = rootView;
    this.cardFilterHeader = cardFilterHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewSalesProductsFilterHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches to the parent by hand only when attachToParent is true, which then requires a
   * non-null parent.
   */
  @NonNull
  public static FragmentNewSalesProductsFilterHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._fragment_new_sales_products_filter_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewSalesProductsFilterHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view that is not found.
    int id;
    missingId: {
      id = R.id.cardFilterHeader;
      MaterialCardView cardFilterHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardFilterHeader == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a different root type fails with
      // ClassCastException.
      return new FragmentNewSalesProductsFilterHeaderBinding((ConstraintLayout) rootView,
          cardFilterHeader);
    }
    // With a single lookup, the only id that can reach here is R.id.cardFilterHeader, and its
    // resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
