/*
 * Binds the R.layout._fragment_filter_seller_expandable layout under a ConstraintLayout root and
 * exposes seven required children as public final fields. Each of the seven ids is also bound by
 * FragmentFilterExpandableBinding, which adds ten more. inflate builds the tree and passes its
 * root to bind. bind finds every child and then calls the private constructor, so a returned
 * instance has no null field, and a missing child raises NullPointerException naming its id.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import com.google.android.material.card.MaterialCardView;

public final class FragmentFilterSellerExpandableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardFilterExpandable;

  @NonNull
  public final MaterialCardView cardFilterHeader;

  @NonNull
  public final LinearLayout cardRgFilters;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RadioGroup rgFilterSeller;

  @NonNull
  public final TextView tvExpFiltro;

  @NonNull
  public final TextView tvFilterSellerFor;

  /**
   * Private so only bind creates instances; the two MaterialCardView and two TextView parameters
   * share types, so swapping them would compile yet bind the wrong views.
   */
  private FragmentFilterSellerExpandableBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardFilterExpandable, @NonNull MaterialCardView cardFilterHeader,
      @NonNull LinearLayout cardRgFilters, @NonNull ImageView ivArrow,
      @NonNull RadioGroup rgFilterSeller, @NonNull TextView tvExpFiltro,
      @NonNull TextView tvFilterSellerFor) {
    this.rootView = rootView;
    this.cardFilterExpandable = cardFilterExpandable;
    this.cardFilterHeader = cardFilterHeader;
    this.cardRgFilters = cardRgFilters;
    this.ivArrow = ivArrow;
    this.rgFilterSeller = rgFilterSeller;
    this.tvExpFiltro = tvExpFiltro;
    this.tvFilterSellerFor = tvFilterSellerFor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterSellerExpandableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterSellerExpandableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for LayoutParams and never attaches here, so the returned root is the
    // layout's own view that bind expects.
    View root = inflater.inflate(R.layout._fragment_filter_seller_expandable, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; a null parent then fails with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterSellerExpandableBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Each failed lookup breaks out with id already set to it. When cardFilterExpandable,
    // cardFilterHeader and cardRgFilters are found but ivArrow is not, the message names ivArrow.
    missingId: {
      id = R.id.cardFilterExpandable;
      MaterialCardView cardFilterExpandable = ViewBindings.findChildViewById(rootView, id);
      if (cardFilterExpandable == null) {
        break missingId;
      }

      id = R.id.cardFilterHeader;
      MaterialCardView cardFilterHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardFilterHeader == null) {
        break missingId;
      }

      id = R.id.cardRgFilters;
      LinearLayout cardRgFilters = ViewBindings.findChildViewById(rootView, id);
      if (cardRgFilters == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.rgFilterSeller;
      RadioGroup rgFilterSeller = ViewBindings.findChildViewById(rootView, id);
      if (rgFilterSeller == null) {
        break missingId;
      }

      id = R.id.tvExpFiltro;
      TextView tvExpFiltro = ViewBindings.findChildViewById(rootView, id);
      if (tvExpFiltro == null) {
        break missingId;
      }

      id = R.id.tvFilterSellerFor;
      TextView tvFilterSellerFor = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterSellerFor == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views; a root that is not a ConstraintLayout
      // fails this cast with ClassCastException.
      return new FragmentFilterSellerExpandableBinding((ConstraintLayout) rootView,
          cardFilterExpandable, cardFilterHeader, cardRgFilters, ivArrow, rgFilterSeller,
          tvExpFiltro, tvFilterSellerFor);
    }
    // Reads the failing id's resource name from rootView's resources for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
