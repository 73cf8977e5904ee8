/*
 * Gives typed access to a card, a FrameLayout and two TextViews in the
 * _activity_new_product_gallery layout, under a ConstraintLayout root. Both inflate overloads
 * build the tree and pass its root to bind. bind looks up cardHeader, fgSlide, tvProductCode and
 * tvProductDescription in that order, and constructs the binding only when all four are found. A
 * missing view ends binding with a NullPointerException naming the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import com.google.android.material.card.MaterialCardView;

public final class ActivityNewProductGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardHeader;

  @NonNull
  public final FrameLayout fgSlide;

  @NonNull
  public final TextView tvProductCode;

  @NonNull
  public final TextView tvProductDescription;

  /**
   * Private, so only bind creates instances, after each view has passed its null check.
   */
  private ActivityNewProductGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardHeader, @NonNull FrameLayout fgSlide,
      @NonNull TextView tvProductCode, @NonNull TextView tvProductDescription) {
    this.rootView = rootView;
    this.cardHeader = cardHeader;
    this.fgSlide = fgSlide;
    this.tvProductCode = tvProductCode;
    this.tvProductDescription = tvProductDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewProductGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewProductGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the inflated view itself is returned; if attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout._activity_new_product_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewProductGalleryBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // The order here decides the reported id: with fgSlide and tvProductCode both missing, id
    // still holds fgSlide when the block is left.
    missingId: {
      id = R.id.cardHeader;
      MaterialCardView cardHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardHeader == null) {
        break missingId;
      }

      id = R.id.fgSlide;
      FrameLayout fgSlide = ViewBindings.findChildViewById(rootView, id);
      if (fgSlide == null) {
        break missingId;
      }

      id = R.id.tvProductCode;
      TextView tvProductCode = ViewBindings.findChildViewById(rootView, id);
      if (tvProductCode == null) {
        break missingId;
      }

      id = R.id.tvProductDescription;
      TextView tvProductDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDescription == null) {
        break missingId;
      }

      // The root's cast to ConstraintLayout is made only once all four views are found.
      return new ActivityNewProductGalleryBinding((ConstraintLayout) rootView, cardHeader, fgSlide,
          tvProductCode, tvProductDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
